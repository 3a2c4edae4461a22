/*
 * A singleton that runs a two-slot overlay: a top FrameLayout holds a HouActionView panel, and a
 * bottom FrameLayout holds a HouBottomTipView keyword tip. showPanel fills both slots and wires
 * the button, close and share listeners. closePanel, clearPanels and the close listener tear the
 * slots down, either at once or through a 300 ms scale-out animation, and report progress to an
 * ActionListener through integer codes. Keyword data come from hotList, recentList and one stored
 * keyword kept as JSON in SpHelper; getAllKeywords merges them with the stored keyword first.
 * panelState, panelInfo, shareHelper and dismissCallbackRef are shared object state that showPanel
 * sets before any close path reads them. sendPendingVoiceData moves a PCM recording on a
 * background executor, converts it to WAV, uploads it and reports the uploaded key.
 */
package com.ralnevex.main.function.main.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.util.AndroidRuntimeException
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.HrefButtonInfo
import com.ralnevex.insurance.customer.KeywordInfo
import com.ralnevex.insurance.customer.LayoutContextWrapper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PanelInfo
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.TtsManager
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.WavUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.health.phonedoctor.activity.PhoneDoctorOpenActivity
import com.ralnevex.main.function.main.widget.HouActionView
import com.ralnevex.main.function.main.widget.HouBottomTipView
import com.ralnevex.main.function.upgrade.service.CheckUpdateService
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.lang.ref.WeakReference

object HouActionHelper {
    /**
     * -1 means no keyword is selected. showBottomKeywordTip falls back to this id when it is
     * called without an activityId.
     */
    var currentKeywordId: Long = -1
    var panelInfo: PanelInfo? = null
    var hotList = mutableListOf<KeywordInfo>()
    var recentList = mutableListOf<KeywordInfo>()
    /**
     * Loaded lazily from SpHelper by getStoredKeywords. saveKeyword clears it before adding, so in
     * practice it holds at most one keyword.
     */
    private val storedKeywords = mutableListOf<KeywordInfo>()
    /**
     * Rebuilt in place on every getAllKeywords call, so any held reference changes contents
     * whenever keywords are read again.
     */
    val mergedList = mutableListOf<KeywordInfo>()
    /**
     * Set to 2 while a panel is shown; set to 0 by every close path and by reset.
     */
    var panelState = 0
    /**
     * Keyed by activityId.toInt() and read by the popType 2 click handler: a nonzero value in
     * either array routes the click through ActivationChecker first. Both arrays are cleared in
     * reset.
     */
    val topPanelFlags = SparseIntArray()
    val bottomPanelFlags = SparseIntArray()
    var shareHelper: ShareHelper? = null
    /**
     * Held weakly, so a callback whose owner has been collected is skipped at dismissal instead of
     * being kept alive by this object.
     */
    private var dismissCallbackRef: WeakReference<(() -> Unit)>? = null

    // 上报已上传的语音文件
    fun reportAward(id: Long, key: String, remindType: Int, activityId: Long) {
        // Without a network the report is dropped, not queued. The local WAV has already been
        // deleted by the upload callback either way.
        if (!NetworkUtils.isNetworkAvailable(MainApplication.application)) return
        FeedbackApi.uploadHouAudio(key, id, remindType, activityId)
    }

    fun setBottomVoiceAnimVisible(bottomParent: FrameLayout, isVisible: Boolean) {
        val bottomTip = bottomParent.getChildAt(0)
        if (bottomTip != null && bottomTip is HouBottomTipView) {
            bottomTip.setVoiceAnimVisible(isVisible)
        }
    }

    /**
     * 网络可用时上报，不处理结果
     */
    fun reportKeywordHit(activityId: Long, getSmsKeyword: Long, type: Int) {
        if (!NetworkUtils.isNetworkAvailable(MainApplication.application)) return
        // Both callbacks are empty, so success and failure are treated the same and nothing is
        // retried.
        FeedbackApi.sharePopPanel(activityId, getSmsKeyword, type, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(response: ApiResponse<Any>) {
            }

            override fun onError(code: Int, message: String) {
            }
        })
    }

    fun clearPanels(topParent: FrameLayout, bottomParent: FrameLayout, actionListener: ActionListener) {
        // The bottom tip is removed at once and its slot hidden, with no animation.
        if (bottomParent.childCount > 0) {
            bottomParent.removeAllViews()
            bottomParent.visibility = View.GONE
        }
        val itemAtBottom = bottomParent.getChildAt(0)
        if (itemAtBottom != null) {
            animateOutAndClear(bottomParent, itemAtBottom)
        }
        // An existing top panel is animated out with needInitView true, so onAction(2) arrives
        // after about 300 ms and the dismiss callback is not invoked. With no panel, onAction(2)
        // is sent right away.
        val itemAtTop = topParent.getChildAt(0)
        if (itemAtTop != null) {
            panelState = 0
            animateOutWithCallback(topParent, itemAtTop, actionListener, true)
        } else {
            actionListener.onAction(2)
        }
        TtsManager.stop()
    }

    /**
     * 清除底部面板内容并触发回调动作
     * @param bottomParent FrameLayout 底部父容器，用于承载和管理特定子视图
     * @param actionListener ActionListener 操作监听器，用于在视图清理完成后触发指定动作
     */
    fun clearBottomPanel(bottomParent: FrameLayout, actionListener: ActionListener) {
        val itemAtBottom = bottomParent.getChildAt(0)
        if (itemAtBottom != null) {
            animateOutAndClear(bottomParent, itemAtBottom)
        }
        // Sent at once, before the 300 ms bottom animation has finished removing the view.
        actionListener.onAction(4)
    }

    fun containsKeyword(activityId: Long): Boolean {
        // The emptiness check avoids rebuilding mergedList when every keyword source is empty.
        return (!isKeywordListEmpty()) && getAllKeywords().any { it.activityId == activityId }
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun sendPendingVoiceData(activityId: Long, responseId: Long, remindType: Int) {
        val application = MainApplication.application
        val file =
            File(FileUtil.getExternalFilesPath(application) + "/Safety/gsjk/baiduASR", "outfile.pcm")
        if (NetworkUtils.isNetworkAvailable(application) && file.exists() && file.isFile) {
            TaskExecutor2.getInstance().execute {
                uploadVoiceFile(file, activityId, responseId, remindType)
            }
        }
    }

    private fun uploadVoiceFile(file: File, activityId: Long, responseId: Long, remindType: Int) {
        // A millisecond timestamp prefix gives each moved recording its own name, so uploads from
        // separate calls do not overwrite each other's object key.
        val fileNamePCM = "${System.currentTimeMillis()}audio.pcm"
        val fileNameWav = "${System.currentTimeMillis()}audio.wav"
        val application = MainApplication.application
        val targetPcmFile =
            File(FileUtil.getExternalFilesPath(application) + "/Safety/gsjk/baiduASR", fileNamePCM)
        val targetWavFile =
            File(FileUtil.getExternalFilesPath(application) + "/Safety/gsjk/baiduASR", fileNameWav)
        // Renaming moves outfile.pcm out of the fixed path, so a later sendPendingVoiceData call
        // will not find the same recording again. The Boolean result is not checked.
        file.renameTo(targetPcmFile)
        val pcmPath = targetPcmFile.absolutePath
        val wavPath = targetWavFile.absolutePath
        WavUtils.pcmToWav(pcmPath, wavPath)
        // The object key has the form lejian/activity/{activityId}/member/{uid}/{wav name}. The
        // same key is later passed to reportAward as the uploaded location.
        val host = "lejian/activity/" + activityId + File.separator + "member" + File.separator +
                AccountSession.currentUser.uid + File.separator + fileNameWav
        try {
            // The callback deletes the local WAV on both outcomes. On success it reports the key
            // with responseId as the id; on failure it only shows the message.
            BrOssHelper.uploadFile(host, wavPath, ossCallback = { isSuccess, message ->
                if (isSuccess) {
                    reportAward(responseId, host, remindType, activityId)
                    targetWavFile.delete()
                } else {
                    ToastUtil.show(message)
                    targetWavFile.delete()
                }
            })
            // The PCM is deleted as soon as uploadFile returns, without waiting for the upload
            // callback.
            targetPcmFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            targetWavFile.delete()
            targetPcmFile.delete()
        }
    }

    // 处理底部关键词提示
    fun showBottomKeywordTip(
        bottomParent: FrameLayout, actionListener: ActionListener,
        canTts: Boolean = false, activityId: Long? = null,
    ) {
        // A null activityId keeps the previous currentKeywordId, which lets the last tip be shown
        // again.
        if (activityId != null) {
            currentKeywordId = activityId
        }
        // When no keyword matches, or the match has no keywordTip, nothing changes and any
        // existing tip stays.
        getAllKeywords().firstOrNull { it.activityId == currentKeywordId }?.let { keyword ->
            if (keyword.keywordTip != null) {
                // A replaced tip is reported with onAction(1) before the new one is added, and the
                // new tip is then reported with onAction(3).
                if (bottomParent.childCount > 0) {
                    bottomParent.removeAllViews()
                    actionListener.onAction(1)
                }
                bottomParent.addView(
                    HouBottomTipView(bottomParent.context).also {
                        it.bindKeywordInfo(canTts, keyword)
                    },
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                bottomParent.visibility = View.VISIBLE
                actionListener.onAction(3)
            }
        }
    }

    /**
     * A null id clears the stored keyword unconditionally. Otherwise it clears only if the stored
     * keyword's activityId matches; for example, stored id 7 with info 8 leaves the cache
     * untouched.
     */
    fun updateKeywordCache(info: Long? = null) {
        if (info == null) {
            getStoredKeywords().clear()
            SpHelper.getDefault().remove("sp_site_activity_hou_keyword_info")
        } else if (getStoredKeywords().any { it.activityId == info }) {
            getStoredKeywords().clear()
            SpHelper.getDefault().remove("sp_site_activity_hou_keyword_info")
        }
    }

    fun showPanel(
            panelInfo: PanelInfo,
            topParent: FrameLayout,
            bottomParent: FrameLayout,
            actionListener: ActionListener,
            canSpeak: Boolean,
            canTts: Boolean,
            viewDismissCallback: () -> Unit
    ) {
        // The previous dismiss callback is replaced here without being invoked.
        HouActionHelper.panelInfo = panelInfo
        dismissCallbackRef = WeakReference(viewDismissCallback)
        
        // This is computed before the removals, so onAction(1) reports that an earlier panel or
        // tip was replaced.
        val hasChildren = topParent.childCount > 0 || bottomParent.childCount > 0
        if (topParent.childCount > 0) topParent.removeAllViews()
        if (bottomParent.childCount > 0) bottomParent.removeAllViews()

        if (hasChildren) {
            actionListener.onAction(1)
        }

        val actionView = HouActionView(
            context = topParent.context,
            newPanel = panelInfo.popNewFlag == true
        ).apply {
            setViewDismissCallback(viewDismissCallback)
        }

        panelState = 2
        actionView.setButtonListener(View.OnClickListener {
            // popType 2 runs a network-gated action, and popType 1 opens the share popup. Any
            // other value only records the tracking event.
            when (panelInfo.popType) {
                2 -> {
                    if (NetworkUtils.isNetworkAvailable(MainApplication.application)) {
                        panelState = 0
                        // SparseIntArray returns 0 for a missing key, so an activity with no flag
                        // skips the activation check. The Long id is narrowed with toInt() before
                        // lookup.
                        if (topPanelFlags[panelInfo.activityId.toInt()] != 0 ||
                            bottomPanelFlags[panelInfo.activityId.toInt()] != 0) {
                            // If the activation check fails, no action runs, but the panel is
                            // still closed below.
                            if (ActivationChecker.checkActivation()) {
                                handleActionClick(topParent, panelInfo.hrefButtonInfo)
                            }
                        } else {
                            handleActionClick(topParent, panelInfo.hrefButtonInfo)
                        }
                        TtsManager.stop()
                        // The panel closes without animation, so onAction(1) and the dismiss
                        // callback fire immediately.
                        closePanel(topParent, bottomParent, actionListener, false)
                    } else {
                        ToastUtil.showNoNetwork()
                    }
                }

                1 -> {
                    TtsManager.stop()
                    // shareHelper is assigned further down when popType is 1, before the view is
                    // attached, so it is normally set by the time a click arrives.
                    shareHelper?.showAt(actionView)
                }
            }
            // The click is tracked for every popType, including when the network is unavailable.
            EventTracker.trackEventMap(
                100245,
                mapOf("panelid" to panelInfo.id)
            )
        })

        // The close button animates both slots out. onAction(1) and the dismiss callback follow
        // only from the top animation, so nothing is reported when the top slot is already empty.
        actionView.setCloseListener(View.OnClickListener {
            TtsManager.stop()
            panelState = 0
            val itemAtBottom = bottomParent.getChildAt(0)
            if (itemAtBottom != null) {
                animateOutAndClear(bottomParent, itemAtBottom)
            }
            val itemAtTop = topParent.getChildAt(0)
            if (itemAtTop != null) {
                animateOutWithCallback(topParent, itemAtTop, actionListener)
            }
            EventTracker.trackEventMap(
                100261,
                mapOf("panelid" to panelInfo.id)
            )
        })

        // Starting a share closes both slots at once, without animation.
        actionView.setShareStartListener(View.OnClickListener {
            closePanel(topParent, bottomParent, actionListener, false)
        })

        actionView.setData(panelInfo)

        if (panelInfo.popType == 1) {
            // LayoutContextWrapper is unwrapped to reach the FragmentActivity. Any other
            // non-activity context fails the cast with ClassCastException.
            shareHelper = if (topParent.context is LayoutContextWrapper) {
                ShareHelper.newShareHelper((topParent.context as LayoutContextWrapper).baseContext as FragmentActivity, actionView)
            } else {
                ShareHelper.newShareHelper(topParent.context as FragmentActivity, actionView)
            }
        }

        // A keyword tip is attached only when keywordDisplayStatus is 1 and some keyword carries
        // the panel's activityId.
        val keywordInfo = if (panelInfo.keywordDisplayStatus == 1) {
            getAllKeywords().find { it.activityId == panelInfo.activityId }
        } else null

        if (keywordInfo != null) {
            val bottomTip = HouBottomTipView(bottomParent.context)
            bottomTip.bindKeywordInfo(canTts, keywordInfo)
            bottomParent.addView(bottomTip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bottomParent.visibility = View.VISIBLE
        }

        topParent.addView(actionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        topParent.visibility = View.VISIBLE

        // onAction(0) is sent only after both slots are attached and visible, and it carries the
        // panel's motionType.
        actionListener.onAction(0, panelInfo.motionType)

        // TTS plays only when the caller allows speech and the panel has tts text.
        if (canSpeak) {
            panelInfo.tts?.let { TtsManager.speakOnce(topParent.context, it) }
        }
    }

    /**
     * With needAnim false, each occupied slot is cleared at once and each invokes the dismiss
     * callback, so it can fire twice. With needAnim true, removal and notification wait for the
     * animations. An empty top slot still sends onAction(1) immediately.
     */
    private fun closePanel(
        topParent: FrameLayout, bottomParent: FrameLayout, actionListener: ActionListener,
        needAnim: Boolean,
    ) {
        val itemAtBottom = bottomParent.getChildAt(0)
        if (itemAtBottom != null) {
            if (needAnim) {
                animateOutAndClear(bottomParent, itemAtBottom)
            } else {
                bottomParent.removeAllViews()
                bottomParent.visibility = View.GONE
                dismissCallbackRef?.get()?.invoke()
            }
        }
        val itemAtTop = topParent.getChildAt(0)
        if (itemAtTop != null) {
            panelState = 0
            if (needAnim) {
                animateOutWithCallback(topParent, itemAtTop, actionListener)
            } else {
                topParent.removeAllViews()
                topParent.visibility = View.GONE
                actionListener.onAction(1)
                dismissCallbackRef?.get()?.invoke()
            }
        } else {
            actionListener.onAction(1)
        }
        TtsManager.stop()
        // Both calls run after the slots are cleared, so any share popup opened from this panel is
        // refreshed and then dismissed.
        shareHelper?.updatePopup()
        shareHelper?.dismiss()
    }

    private fun animateOutWithCallback(
        topParent: FrameLayout, child: View, listener: ActionListener, needInitView: Boolean = false
    ) {
        // Scales the child from 1 to 0 on both axes over 300 ms. The end and cancel callbacks do
        // the same teardown, posted through UiDispatcher so it runs after the animator callback
        // returns.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(child, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(child, "scaleY", 1f, 0f)
            )
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    UiDispatcher.post {
                        child.clearAnimation()
                        topParent.removeAllViews()
                        topParent.visibility = View.GONE
                        // needInitView true sends onAction(2) without the dismiss callback; false
                        // sends onAction(1) and invokes the callback.
                        if (needInitView) {
                            listener.onAction(2)
                        } else {
                            listener.onAction(1)
                            dismissCallbackRef?.get()?.invoke()
                        }
                    }
                }
                override fun onAnimationCancel(p0: Animator) {
                    UiDispatcher.post {
                        child.clearAnimation()
                        topParent.removeAllViews()
                        topParent.visibility = View.GONE
                        if (needInitView) {
                            listener.onAction(2)
                        } else {
                            listener.onAction(1)
                            dismissCallbackRef?.get()?.invoke()
                        }
                    }
                }
                override fun onAnimationRepeat(p0: Animator) {}
            })
            start()
        }
    }

    private fun animateOutAndClear(layout: FrameLayout, child: View) {
        // Uses the same 300 ms scale-out as animateOutWithCallback, but only clears and hides the
        // layout, without notifying anyone.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(child, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(child, "scaleY", 1f, 0f)
            )
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    UiDispatcher.post {
                        child.clearAnimation()
                        layout.removeAllViews()
                        layout.visibility = View.GONE
                    }
                }
                override fun onAnimationCancel(p0: Animator) {
                    UiDispatcher.post {
                        child.clearAnimation()
                        layout.removeAllViews()
                        layout.visibility = View.GONE
                    }
                }
                override fun onAnimationRepeat(p0: Animator) {}
            })
            start()
        }
    }

    private fun handleActionClick(view: View, item: HrefButtonInfo?) {
        // A positive jumpType opens a native screen, where 1 is the AI page, 2 is the phone doctor
        // screen and any other positive value runs an update check. Zero or null opens buttonUrl
        // in OperateActivity.
        if ((item?.jumpType ?: 0) > 0) {
            when(item?.jumpType) {
                1 -> MainApplication.getMainClient().openAiInsuranceAct(BrAppInitHelper.currentActivity, "AI_resource")
                // With no current activity, the click does nothing.
                2 -> PhoneDoctorOpenActivity.start(BrAppInitHelper.currentActivity ?: return)
                else -> {
                    ToastUtil.showRes(R.string.br_version_update_hint)
                    val application = MainApplication.application
                    if (NetworkUtils.isNetworkAvailable(application)) {
                        // Check records are cleared before the check starts, so this forces a
                        // fresh update check.
                        CheckUpdateService.clearCheckRecords()
                        CheckUpdateService.startCheckIfNetworkAvailable(application)
                    } else ToastUtil.showNoNetwork()
                }
            }
        } else {
            val buttonUrl = item?.buttonUrl
            if (buttonUrl != null) {
                // enter_source=7 is appended to the URL. If appendQuery returns null, nothing
                // opens.
                val url = buttonUrl.appendQuery("enter_source=7")
                if (url != null) {
                    try {
                        view.context.startActivity(OperateActivity.buildProgressIntent(view.context, url))
                    } catch (e: AndroidRuntimeException) {
                        val intent = OperateActivity.buildProgressIntent(view.context, url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view.context.startActivity(intent)
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }
    }

    fun saveKeyword(keyword: KeywordInfo) {
        // This replaces the single stored keyword both in memory and in the persisted JSON.
        getStoredKeywords().clear()
        getStoredKeywords().add(keyword)
        SpHelper.getDefault().putString(
            "sp_site_activity_hou_keyword_info",
            Gson().toJson(keyword)
        )
    }

    fun getAllKeywords(): MutableList<KeywordInfo> {
        // The stored keyword goes first, then hot, then recent. For example, stored [S], hot [H1,
        // H2] and recent [R] give [S, H1, H2, R]. Duplicates are kept, so lookups by activityId
        // find the stored keyword first.
        return mergedList.apply {
            clear()
            addAll(hotList)
            addAll(recentList)
            addAll(0, getStoredKeywords())
        }
    }

    fun getStoredKeywords(): MutableList<KeywordInfo> {
        // The preference is reread only while the list is empty. When it holds no parsable
        // keyword, nothing is added and the read repeats on the next call.
        if (storedKeywords.isEmpty()) {
            val json = SpHelper.getDefault().getString("sp_site_activity_hou_keyword_info", "")
            Gson().fromJson<KeywordInfo>(json, object : TypeToken<KeywordInfo>() {}.type)
                ?.let { storedKeywords.add(it) }
        }
        return storedKeywords
    }

    // 只检查第一个带关键词列表的条目
    fun handleKeywordMessage(msg: String): Boolean {
        // An entry with a null keywordList is skipped. The message must equal a list element
        // exactly; a match shows that entry's activityTip and returns true.
        if (isKeywordListEmpty()) return false
        var matched = false
        for (item in getAllKeywords()) {
            val keywordList = item.keywordList ?: continue
            if (keywordList.contains(msg)) {
                ToastUtil.show(item.activityTip)
                matched = true
            }
            break
        }
        return matched
    }

    /**
     * Calling this may load the stored keyword from SpHelper as a side effect.
     */
    fun isKeywordListEmpty() = recentList.isEmpty() && hotList.isEmpty() && getStoredKeywords().isEmpty()

    fun reset() {
        panelState = 0
        panelInfo = null
        topPanelFlags.clear()
        bottomPanelFlags.clear()
        hotList.clear()
        recentList.clear()
        // Only the in-memory copy is cleared. The persisted JSON stays, so the next
        // getStoredKeywords call loads it again.
        getStoredKeywords().clear()
        getAllKeywords().clear()
    }

    /**
     * The codes used in this object are: 0 for a panel shown (with motionType), 1 for a panel
     * removed or replaced, 2 for clearPanels finished, 3 for a bottom tip shown, and 4 for the
     * bottom slot cleared.
     */
    interface ActionListener {
        fun onAction(type: Int, motionType: Int? = null)
    }
}
