/*
 * When invoked on sending voice data, tells the application's shared insuranceClient to stop
 * recognition; nothing is returned.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication

/**
 * 发送语音数据时的回调
 */
class SendVoiceDataCallbackImpl : VoiceView.SendVoiceDataCallback {
    override fun invoke() {
        InsuranceApplication.insuranceClient.stopRecognize()
    }
}
