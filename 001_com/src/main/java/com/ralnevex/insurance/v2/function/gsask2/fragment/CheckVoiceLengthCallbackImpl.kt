/*
 * Hands the voice length check for the given string to the application's shared insuranceClient
 * and returns its answer unchanged.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication

class CheckVoiceLengthCallbackImpl : VoiceView.CheckVoiceLengthCallback {
    override fun onCheckVoiceLength(str: String): Boolean {
        return InsuranceApplication.insuranceClient.checkVoiceLength(str)
    }

}
