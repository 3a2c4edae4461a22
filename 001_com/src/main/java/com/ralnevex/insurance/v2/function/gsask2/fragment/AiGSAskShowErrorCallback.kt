/*
 * Shows the error content as a toast, then speaks the same text once through TtsManager using the
 * application context; code and detail are ignored.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager

/**
 * 显示并播报错误内容
 */
class AiGSAskShowErrorCallback : VoiceView.ShowErrorCallback {
    override fun onShowError(code: Int, content: String, detail: String) {
        ToastUtil.showToast(content)
        TtsManager.speakOnce(InsuranceApplication.application, content)
    }
}
