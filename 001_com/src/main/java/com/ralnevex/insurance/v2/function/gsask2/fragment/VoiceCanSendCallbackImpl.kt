/*
 * Answers whether voice can be sent by asking the application's shared insuranceClient on every
 * call.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication

/**
 * 判断是否可以提交
 */
class VoiceCanSendCallbackImpl : VoiceView.VoiceCanSendCallback {
    override fun invoke(): Boolean {
        return InsuranceApplication.insuranceClient.canSendVoice()
    }
}
