/*
 * Drives one Lottie view through numbered chat animation states. Most play methods skip a request
 * for the state they are already in, then hand playAnim a state number, a JaneAnimCatalog entity
 * and a loop flag. playAnim records these and starts the clip only when not paused. pause and
 * resume stop and replay the recorded request, and the listener registered in init returns
 * finished one-shot clips to the looping idle state 3. State 4, speech recognition, blocks several
 * of the other methods until it is cancelled.
 */
package com.ralnevex.insurance.customer

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

/**
 * 聊天过程动画类
 */
class JaneAnimHelper(view: LottieAnimationView) {
    private val animView = view

    /**
     * 当前状态：0 默认，1 欢迎，3 无人，4 识别中，5 识别取消，6 发送中，7 发送成功，8 后端识别失败，
     * 9 请求失败，10 没有说话，11 分享，12 吼动画，13 没有机会，14 礼品未领
     */
    private var state = 0
    private var currentAnim: JaneAnimEntity? = null
    private var pendingAnim: JaneAnimEntity? = null
    private var loop = false
    /**
     * Starts true, so nothing plays until resume is called; until then playAnim only records each
     * request.
     */
    private var paused: Boolean = true

    init {
        animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // 一次性动画播放结束后回到无人状态
            override fun onAnimationEnd(animation: Animator) {
                // States 0, 1, 2, 3, 5 and 11 to 14 fall back to the looping state 3 through
                // playNone(true), which bypasses its already-idle guard. States 4 and 6 to 10 are
                // left as they are.
                when (state) {
                    0, 1, 2, 3, 5 -> {
                        playNone(true)
                    }
                    11, 12, 13, 14 -> {
                        playNone(true)
                    }
                    else -> {
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }


    /**
     * 没人说话动画
     */
    fun playNoTalk() {
        if (state == 10) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playNoTalk没有说话")
        playAnim(10, JaneAnimCatalog.noTalk(), true)
    }

    fun playAnim(state: Int, data: JaneAnimEntity, loop: Boolean = false) {
        this.state = state
        this.currentAnim = data
        this.loop = loop
        // State, entity and loop are saved before this check so that resume can replay the latest
        // request.
        if (paused) {
            return
        }

        animView.run {
            // Cancelling first stops the previous clip before the new JSON and image folder are
            // loaded, and playback then restarts from the beginning.
            cancelAnimation()
            setAnimation(data.jsonFileName)
            // -1 表示无限循环
            setRepeatCount(if (loop) -1 else 0)
            setImageAssetsFolder(data.directoryPath)
            playAnimation()
        }
    }

    /**
     * 播放分享-不可用
     */
    fun playShareUnavailable() {
        if (state == 13) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playHouShare 吼一吼没有机会")
        playAnim(13, JaneAnimCatalog.shareUnavailable(), false)
    }

    /**
     * 服务失败
     */
    fun playServerFailure() {
        Logger.withTag("MainJaneAnimHelper").log("playSendServerFail请求失败")
        // The log is written before the guard, so repeated calls still log while state 9 is kept.
        if (state == 9) {
            return
        }
        playAnim(9, JaneAnimCatalog.serverFailure(), true)
    }

    /**
     * 播放识别中的动画
     */
    fun startSpeechRecognition() {
        if (state == 4) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playSpeechRecognition识别中")
        // The recognition entity is cached in pendingAnim and reused on later starts until
        // cancelSpeechRecognition clears it.
        pendingAnim = pendingAnim ?: JaneAnimCatalog.speechRecognition()
        playAnim(4, pendingAnim!!, true)
    }

    /**
     * 播放分享完成
     */
    fun playShareDone() {
        if (state == 11) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playHouShare 吼一吼分享")
        playAnim(11, JaneAnimCatalog.shareDone(), false)
    }

    /**
     * 正在发送数据到服务器中
     */
    fun playSendingToServer() {
        Logger.withTag("MainJaneAnimHelper").log("playSendServer发送至后台")
        // Only the state changes here; the running animation keeps playing, and the end listener
        // takes no action for state 6.
        state = 6
    }

    /**
     * 吼一吼动画
     */
    fun playShareMotion() {
        if (state == 12) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playHouShare 吼一吼 吼动画")

        playAnim(12, JaneAnimCatalog.shareMotion(), false)
    }

    /**
     * 暂停所有动画
     */
    fun pause() {
        paused = true
        animView.cancelAnimation()
    }

    /**
     * 动画恢复
     */
    fun resume() {
        paused = false
        //恢复动画
        currentAnim?.let {
            playAnim(state, it, loop)
        }
    }

    /**
     * 播放欢迎动画
     */
    fun playWakeUp() {
        // While state 4 is active, the wake-up, default, none, semantic-failure and send-success
        // methods all return early. Recognition can then be left only through
        // cancelSpeechRecognition or one of the methods without this check.
        if (isRecognizing()) {
            return
        }
        if (state == 1) {
            return
        }
        playAnim(1, JaneAnimCatalog.wakeUp(), false)
    }

    /**
     * 播放吼一吼礼品没领动画
     */
    fun playGiftNotReceived() {
        if (state == 14) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playHouShare 吼一吼礼品未领")
        playAnim(14, JaneAnimCatalog.giftNotReceived(), false)
    }

    /**
     * 识别文本信息，解析失败
     */
    fun playSemanticFailure() {
        if (isRecognizing()) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playSemanticRecognitionFailure后端识别失败")
        if (state == 8) {
            return
        }
        playAnim(8, JaneAnimCatalog.semanticFailure(), true)
    }

    /**
     * 播放取消识别的动画
     */
    fun cancelSpeechRecognition() {
        // Acts only while recognizing; clearing pendingAnim makes the next startSpeechRecognition
        // fetch a new entity from JaneAnimCatalog.
        if (isRecognizing()) {
            if (state == 5) {
                return
            }
            Logger.withTag("MainJaneAnimHelper").log("playSpeechRecognitionCancel识别取消")
            this.pendingAnim = null
            playAnim(5, JaneAnimCatalog.speechCancel(), false)
        }
    }

    fun playDefault() {
        if (isRecognizing()) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playHi默认状态")
        playAnim(0, JaneAnimCatalog.defaultState(), false)
    }

    /**
     * 回到无人状态
     *
     * @param loop 为 false 时，若已处于无人或欢迎等状态则不重新播放
     */
    fun playNone(loop: Boolean = false) {
        if (isRecognizing()) {
            return
        }

        if (!loop) {
            when (state) {
                3, 2, 1 -> {
                    return
                }
                else -> {
                }
            }
        }
        Logger.withTag("MainJaneAnimHelper").log("playNone默认状态 loop:$loop")
        // Whatever the argument, state 3 always plays looped.
        playAnim(3, JaneAnimCatalog.none(), true)
    }

    /**
     * 执行语音播报
     */
    fun playSendServerSuccess() {
        if (isRecognizing()) {
            return
        }
        Logger.withTag("MainJaneAnimHelper").log("playSendServerSuccess执行语音播报")
        if (state == 7) {
            return
        }
        playAnim(7, JaneAnimCatalog.sendServerSuccess(), true)
    }

    fun isRecognizing(): Boolean {
        return state == 4
    }

    fun release() {
    }
}
