/*
 * Speech-recognition listener that gathers recognized text and reports errors to a web page. Final
 * chunks are appended to a buffer cleared at each new utterance, while the latest partial chunk is
 * held apart; result joins both. On error, if setCallback gave a name, a JSON reason is sent to a
 * JavaScript Callback entry on the UI thread in each WebView supplied.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.webkit.WebView
import com.ralnevex.common.R
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * 语音识别监听器
 */
internal class VoiceRecognizerBridge(
        private val activity: Activity?,
        private val webView: WebView?,
        private val x5WebView: com.tencent.smtt.sdk.WebView?
) : SpeechRecognizerListener {

    /** 最终结果  */
    private val resultBuilder = StringBuilder()
    /** 实时结果  */
    private var partialResult: String? = null
    /** 识别回调函数  */
    private var callbackName: String? = null

    override fun onVolumeUpdate(newVolume: Int) {}

    override fun onBeginningOfSpeech() {
        // Resets the buffer so result covers only the current utterance.
        resultBuilder.clear()
        ToastUtil2.showDebug("onBeginningOfSpeech", "123123")
    }

    override fun onResults(result: String?, wavFileName: String?, isLast: Boolean) {
        ToastUtil2.showDebug("result:$result" + "isLast:$isLast", "123123")
        if (isLast) {
            resultBuilder.append(result)
            // Dropping the partial text keeps result from showing a chunk twice once it is final.
            partialResult = null
        } else {
            // Replaces rather than appends: each partial chunk supersedes the previous one.
            partialResult = result
        }
    }

    override fun onCancel() {
        ToastUtil2.showDebug("onCancel", "123123")
    }

    override fun onEndOfSpeech() {
        ToastUtil2.showDebug("onEndOfSpeech", "123123")
    }

    override fun onError(errCode: Int) {
        ToastUtil2.showDebug("onError:$errCode", "123123")
        // With no callback name set, only the debug toast appears.
        callbackName?.let { callback ->
            val errorMessage: String? = when (errCode) {
                10002 -> activity?.getString(R.string.br_voice_hint4)
                10003 -> activity?.getString(R.string.br_speech_server_full)
                10004 -> activity?.getString(R.string.br_speech_recognition_engine)
                else -> activity?.getString(com.ralnevex.utils.R.string.lib_utils_net_error)
            }
            val resultJson = Gson().toJson(
                    mapOf(
                            "reason" to mapOf(
                                    "code" to errCode,
                                    "desc" to errorMessage
                            ))
            )

            // Gson turns the name into a quoted, escaped JSON string for the bracket lookup, e.g.
            // abc becomes "abc".
            val callbackLiteral = Gson().toJson(callback)

            // loadUrl 方法必须在主线程中执行
            UiDispatcher.runOnUiThread {
                webView?.let {
                    val execJs = "javascript: Callback[$callbackLiteral]('$resultJson')"
                    JSHookAop.loadUrl(it, execJs)
                    it.loadUrl(execJs)
                }
                x5WebView?.let {
                    val execJs = "javascript: Callback[$callbackLiteral]('$resultJson')"
                    JSHookAop.loadUrl(it, execJs)
                    it.loadUrl(execJs)
                }
            }
        }
    }

    /** 获取最终的结果  */
    val result: String
        get() {
            // Example: final chunks "hello " and partial "wor" give "hello wor".
            if (!partialResult.isNullOrEmpty()) {
                return resultBuilder.toString() + partialResult
            }
            return resultBuilder.toString()
        }

    fun setCallback(callbackName: String?) {
        this.callbackName = callbackName
    }
}
