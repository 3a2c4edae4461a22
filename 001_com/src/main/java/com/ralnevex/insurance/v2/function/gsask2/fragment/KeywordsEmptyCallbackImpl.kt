/*
 * Reports whether the keywords are empty by asking the application's shared insuranceClient each
 * time; nothing is cached.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication

/**
 * 判断关键词是否为空
 */
class KeywordsEmptyCallbackImpl : VoiceView.KeywordsEmptyCallback {
    override fun isEmpty(): Boolean {
        return InsuranceApplication.insuranceClient.isKeywordsEmpty()
    }
}
