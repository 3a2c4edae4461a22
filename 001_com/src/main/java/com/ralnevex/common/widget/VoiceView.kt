/*
 * A voice input overlay that starts capture on the shared speech recognizer as soon as it is built
 * and reports each event back through the constructor callbacks, tagged with createTime. The
 * listener is registered with the recognizer when the view attaches and removed when it detaches.
 * Its events push partial and final text to contentCallback, turn error codes into a possibly
 * delayed error popup, and on the final result may send the voice data before closing.
 * setCreateTime starts a new session on the same view. The isStopped flag, set by cancel and
 * cleared by startRecognition, mutes cancel, error and result events.
 */
package com.ralnevex.common.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.SpeechRecognizerListener
import com.ralnevex.insurance.customer.ToastUtils

class VoiceView(context: Context,
                private var createTime: Long,
                private val closeCallback: CloseCallback,//展示完需要关闭
                private val cancelCallback: CancelCallback,//取消了但是不展示
                private val contentCallback: ContentCallback,//识别结果内容
                private val showErrorCallback: ShowErrorCallback,//错误弹窗
                private val volumeCallback: VolumeCallback,//音量变化回调
                private val voiceCanSendCallback: VoiceCanSendCallback,//该语音是否需要发送数据封装
                private val checkVoiceLengthCallback: CheckVoiceLengthCallback,//检测语音长度
                private val keywordsEmptyCallback: KeywordsEmptyCallback,//关键词为空
                private val sendVoiceDataCallback: SendVoiceDataCallback//上传封装好的数据
) : RelativeLayout(context) {

    private var hintView: TextView? = null

    private var recognizeListener: SpeechRecognizerListener? = null

    /**
     * While true, onCancel, onError, onResults and any pending error task do nothing.
     */
    private var isStopped = false

    private var isHidden = false


    init {
        initView()
    }

    fun initView() {
        isClickable = true
        isFocusable = true
        LayoutInflater.from(context).inflate(R.layout.br_view_voice, this)
        hintView = findViewById(R.id.tv_voice_hint)

        // Sends empty, non-final content for the first createTime, so the consumer starts from a
        // blank entry before any result arrives.
        contentCallback.onContent(createTime, "", false)

        // The listener is built here but handed to the recognizer only in onAttachedToWindow, even
        // though capture starts at the end of this method.
        recognizeListener = object : SpeechRecognizerListener {
            override fun onBeginningOfSpeech() {
                AudioFocusManager.requestDefaultFocus()
                Logger.withTag("VoiceView").logMessage("onBeginningOfSpeech")
            }

            override fun onCancel() {
                if (isStopped) {
                    return
                }

                // Cancel is reported before close, both with the current session time.
                cancelCallback.onCancel2(createTime)
                closeCallback.onClose(createTime)

                Logger.withTag("VoiceView").logMessage("onCancel")
            }

            override fun onEndOfSpeech() {
                Logger.withTag("VoiceView").logMessage("onEndOfSpeech")
            }

            override fun onError(errCode: Int) {
                if (isStopped) {
                    return
                }

                // Mapping: 10002 gives hint4, type 1 and no delay; 10003 gives the server-full
                // text, type 2 and a random delay of 1 to 5 seconds; 10004 gives the engine text,
                // type 2; any other code gives the default hint3, type 2 and no delay.
                val defaultError = resources.getString(R.string.br_voice_hint3)
                var error = defaultError
                var type = 2
                var resetSeconds = 0

                when (errCode) {
                    10002 -> {
                        error = resources.getString(R.string.br_voice_hint4)
                        type = 1
                    }
                    10003 -> {
                        error = resources.getString(R.string.br_speech_server_full)
                        resetSeconds = (1..5).random()
                    }

                    10004 -> {
                        error = resources.getString(R.string.br_speech_recognition_engine)
                    }
                }

                // For example, resetSeconds 3 gives 3000 ms. Zero still posts, so the popup runs
                // on a later turn of the message loop.
                val delayMills = resetSeconds * 1000L

                // The session time is captured so that, if setCreateTime starts a new session
                // before the delayed task runs, the stale error is dropped and does not close the
                // new one.
                val errorTime = createTime
                postDelayed(
                    {
                        if (isStopped || createTime != errorTime) {
                            return@postDelayed
                        }
                        showErrorCallback.onShowError(type, error, error)
                        cancelCallback.onCancel2(errorTime)
                        closeCallback.onClose(errorTime)
                    }, delayMills
                )


                Logger.withTag("VoiceView").logMessage("errCode=${errCode}")
            }

            override fun onResults(
                result: String?,
                wavFileName: String?,
                isLast: Boolean
            ) {
                if (isStopped) {
                    return
                }
                Logger.withTag("VoiceView").logMessage("onResults:${result}")
                // A null result becomes an empty string, and isLast is passed as the isBodyData
                // flag.
                contentCallback.onContent(createTime, result ?: "", isLast)

                if (isLast) {
                    AudioFocusManager.abandonAudioFocus()

                    // An empty final result shows a type-1 hint. Otherwise data is sent only when
                    // both the can-send and length checks pass. In every case close follows, after
                    // any send.
                    if (result.isNullOrEmpty()) {
                        val hint = resources.getString(R.string.br_voice_hint4)
                        showErrorCallback.onShowError(1, hint, hint)
                    } else if (voiceCanSendCallback.invoke()
                        && checkVoiceLengthCallback.onCheckVoiceLength(result)
                    ) {
                        sendVoiceDataCallback.invoke()//先发送语音文件再关闭
                    }

                    closeCallback.onClose(createTime)


                }
            }

            override fun onVolumeUpdate(newVolume: Int) {
                Logger.withTag("VoiceView").logMessage("newVolume=${newVolume}")

                volumeCallback.onVolumeChanged(newVolume)
            }

        }

        startRecognition()
    }


    /**
     * 更新语音状态
     */
    fun updateHint(isCancel: Boolean) {
        hintView?.setText(if (isCancel) R.string.br_xj_move_cancel_tip else R.string.br_xj_move_tip)
    }

    /**
     * 关闭
     */
    fun close() {
        // Only notifies the callback; it neither stops capture nor removes the listener.
        closeCallback.onClose(createTime)
    }

    /**
     * 重新开始
     */
    fun setCreateTime(time: Long) {
        // Reuses this view for a new session: blank content is sent for the new time, then capture
        // restarts.
        createTime = time
        contentCallback.onContent(time, "", false)
        startRecognition()
    }

    /**
     * 隐藏
     */
    fun hide() {
        // Stops capture but leaves isStopped false, so, unlike cancel, late results or errors
        // still reach the callbacks.
        isHidden = true
        hintView?.visibility = View.GONE
        RecognizeManager.getInstance().stopCapture()
    }

    /**
     * 取消
     */
    fun cancel() {
        // The flag is set before stopCapture, so events the recognizer emits afterwards are
        // ignored. Cancel is reported here directly, and close is not called.
        isStopped = true
        RecognizeManager.getInstance().stopCapture()
        cancelCallback.onCancel2(createTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册语音识别监听
        RecognizeManager.getInstance().setCallback(recognizeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener here keeps the shared recognizer from calling into a detached
        // view.
        unregisterRecognizeListener()
    }

    fun startRecognition() {
        // Clearing the flag lets a cancelled view capture again.
        isStopped = false
        hintView?.visibility = View.VISIBLE
        // Voice is opened when the data can be sent or when keywords exist; only if neither holds
        // is false passed.
        val openVoice = voiceCanSendCallback.invoke() || !keywordsEmptyCallback.isEmpty()
        val ret = RecognizeManager.getInstance().startCapture(openVoice)

        // If capture fails to start, a restart toast is shown and the session closes through the
        // callback.
        if (!ret) {
            ToastUtils.show(R.string.br_voice_service_restart_tip)
            close()
        }
    }

    fun unregisterRecognizeListener() {
        recognizeListener?.let {
            RecognizeManager.getInstance().removeCallback(it)
        }
    }

    /**
     * 取消的回调
     */
    fun interface CancelCallback {
        fun onCancel2(time: Long)
    }

    /**
     * 关闭的回调
     */
    fun interface CloseCallback {
        fun onClose(time: Long)
    }

    /**
     * 识别内容的回调
     */
    fun interface ContentCallback {
        /**
         * isBodyData carries the recognizer's isLast flag; it is false for the blank content sent
         * at start and on restart.
         */
        fun onContent(createTime: Long, content: String, isBodyData: Boolean)
    }

    /**
     * 展示错误信息的回调
     */
    fun interface ShowErrorCallback {
        /**
         * Here type 1 marks the no-speech hint (code 10002 or an empty final result) and type 2
         * every other error; errorMsg and title are always passed the same text.
         */
        fun onShowError(type: Int, errorMsg: String, title: String)
    }

    /**
     * 音量变化的回调
     */
    fun interface VolumeCallback {
        fun onVolumeChanged(newVolume: Int)
    }

    /**
     * 检测语音长度的回调
     */
    fun interface CheckVoiceLengthCallback {
        /**
         * Returning false skips sending the voice data for a non-empty final result, though the
         * view still closes.
         */
        fun onCheckVoiceLength(finalResnltStr: String): Boolean
    }

    /**
     * 语音是否可以发送
     */
    fun interface VoiceCanSendCallback {
        fun invoke(): Boolean
    }

    /**
     * 关键词是否为空
     */
    fun interface KeywordsEmptyCallback {
        fun isEmpty(): Boolean
    }

    /**
     * 上传语音数据
     */
    fun interface SendVoiceDataCallback {
        fun invoke()
    }
}
