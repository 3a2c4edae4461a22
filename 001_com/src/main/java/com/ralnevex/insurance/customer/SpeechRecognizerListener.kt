/*
 * Callbacks a speech recognizer invokes with volume changes, speech start and end, results flagged
 * last or not, cancellation and error codes.
 */
package com.ralnevex.insurance.customer

/**
 * 语音识别回调
 */
interface SpeechRecognizerListener {
    /**
     * 音量变化回调
     */
    fun onVolumeUpdate(newVolume: Int)

    /**
     * 取消语音监听
     */
    fun onCancel()

    /**
     * 识别结果回调
     */
    fun onResults(result: String?, wavFileName: String?, isLast: Boolean)

    fun onEndOfSpeech()

    /**
     * 开始说话
     */
    fun onBeginningOfSpeech()

    fun onError(errCode: Int)
}
