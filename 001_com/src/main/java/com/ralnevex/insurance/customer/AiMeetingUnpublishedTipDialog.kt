/*
 * Shows a tip dialog for a cached, unpublished meeting and sets what its edit and delete buttons
 * do from the cached data. The companion stores the data on the dialog before showing it.
 * onActivityCreated then fills in the image and sign-in count and tries three cases in order:
 * enough sign-ins with a sign-in URL, a sign-in window that has passed, or the default. Each of
 * the first two cases sets its own listeners and returns early, so later cases cannot overwrite
 * them. Deletes that need confirmation go through showDeleteConfirmDialog, whose confirm button
 * clears the shared SmallMeetingCache.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.FragmentManager

import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingSignInActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.SmallMeetingCreateActivity

import kotterknife.bindView

class AiMeetingUnpublishedTipDialog : BaseDialogFragment<DialogViewModel>() {
    private var mData: CacheData by argumentOrNothing()

    companion object {
        fun show(manager: FragmentManager, flag: Boolean = false, data: CacheData) {
            val dialog = AiMeetingUnpublishedTipDialog()
            // The data is assigned before show so it is already in place when onActivityCreated
            // reads it.
            dialog.mData = data
            dialog.show(manager, "AiMeetingUnpublishedTipDialogFragment")
        }
    }

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_ai_meeting_unpublished_tip

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userVisibleHint = true

        val cache = SmallMeetingCache
        val title = cache.getDisplayTitle(mData)
        
        // A null or empty title hides the image instead of loading it with the transparent
        // placeholder.
        if (title.isNullOrEmpty()) {
             mMeetingImage?.visibility = View.GONE
        } else {
             mMeetingImage?.visibility = View.VISIBLE
             mMeetingImage?.loadImagePlaceholder(title, R.drawable.br_bg_transparent)
        }

        mClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                 dismiss()
            }
        }

        mDelete?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                 val cache = SmallMeetingCache
                 // This uses the same open-then-clear order as the confirm handler in
                 // showDeleteConfirmDialog.
                 cache.openCachedMeeting()
                 cache.clearCache()
                 dismiss()
            }
        }

        // A missing count is treated as zero, which hides the count label and skips the publish
        // branch.
        val signCount = mData.signCount ?: 0
        val url = mData.signUrl

        mSignedCount?.apply {
            text = "已有${signCount}人签到"
            visibility = if (signCount > 0) View.VISIBLE else View.GONE
        }

        // A missing threshold becomes Int.MAX_VALUE, so this branch is taken only when a threshold
        // is configured; for example, 5 sign-ins against a threshold of 3 enters it, but 2 does
        // not.
        if (signCount > 0 && signCount >= (mData.configEntity?.signCountCheck ?: Int.MAX_VALUE)) {
            // Without a sign-in URL, the code falls through to the expiry check below.
            if (!url.isNullOrEmpty()) {
                mEdit?.text = "去发布"
                mEdit?.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        // If meetingId or signEndTime is null, return@let leaves the block without
                        // starting the activity or dismissing, so the dialog stays open.
                        context?.let { ctx ->
                             val signInData = MeetingSignInDataEntity(
                                 mData.meetingId ?: return@let,
                                 url,
                                 System.currentTimeMillis(),
                                 mData.configEntity?.meetingType?.typeName ?: "",
                                 mData.configEntity?.signCountCheck,
                                 mData.meetingScope ?: 0,
                                 mData.configEntity?.getTopicNames(mData.topicIds ?: arrayListOf()),
                                 mData.signEndTime ?: return@let
                             )
                             AiMeetingSignInActivity.start(ctx, signInData)
                             dismiss()
                        }
                    }
                }
                
                // The warning is shown in red because people have already signed in.
                mDelete?.setOnClickListener {
                     if (ClickGuard.allowClick()) {
                         val content = buildSpannedString {
                            color(Color.parseColor("#ff3232")) {
                                append("已有${signCount}人签到，请谨慎删除")
                            }
                         }
                         showDeleteConfirmDialog(content)
                     }
                }
                // Returning here keeps the expiry and default cases from replacing these
                // listeners.
                return
            }
        }
        
        val signEndTime = mData.signEndTime
        // When the sign-in window has passed, edit still leads to the sign-in screen but is greyed
        // out, and a missing URL is passed as an empty string.
        if (signEndTime != null && System.currentTimeMillis() > signEndTime) {
             mEdit?.text = "去发布"
             mEdit?.setTextColor(Color.parseColor("#969696"))
             
             mEdit?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    context?.let { ctx ->
                         val signInData = MeetingSignInDataEntity(
                             mData.meetingId ?: return@let,
                             url ?: "",
                             System.currentTimeMillis(),
                             mData.configEntity?.meetingType?.typeName ?: "",
                             mData.configEntity?.signCountCheck,
                             mData.meetingScope ?: 0,
                             mData.configEntity?.getTopicNames(mData.topicIds ?: arrayListOf()),
                             mData.signEndTime ?: return@let
                         )
                         AiMeetingSignInActivity.start(ctx, signInData)
                         dismiss()
                    }
                }
            }
            mDelete?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    val content = buildSpannedString {
                        color(ContextCompat.getColor(context!!, R.color.br_color_323232)) {
                            append("确定要删除吗？")
                        }
                    }
                    showDeleteConfirmDialog(content)
                }
            }
            // Returning here keeps the default listeners below from replacing these.
            return
        }

        // Default
        mEdit?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                 // enterSource is taken from the host only when it is an AiMeetingActivity;
                 // otherwise it is 0.
                 SmallMeetingCreateActivity.launchWithCache(context, (context as? AiMeetingActivity)?.enterSource ?: 0, mData)
                 dismiss()
            }
        }
        
        mDelete?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                 val content = buildSpannedString {
                     // The red sign-in prefix appears only when at least one person has signed in.
                     if (signCount > 0) {
                         color(Color.parseColor("#ff3232")) {
                             append("已有${signCount}人签到，")
                         }
                     }
                     color(ContextCompat.getColor(context!!, R.color.br_color_323232)) {
                         append("确定要删除吗？\n删除后数据不可恢复")
                     }
                 }
                 showDeleteConfirmDialog(content)
            }
        }
    }
    
    private fun showDeleteConfirmDialog(content: CharSequence) {
        // Without a context no confirm dialog can be built, so the tip is simply closed.
        val ctx = context ?: run {
            dismiss()
            return
        }
        DialogUtils.showConfirmDialog(
            ctx,
            message = content,
            btnConfirm = "确定删除",
            btnCancel = "取消操作",
            onCancelListener = {},
            okClickListener = {
                val cache = SmallMeetingCache
                cache.openCachedMeeting()
                cache.clearCache()
                dismiss()
            }
        ).setOkTextColor(R.color.br_color_335dff)
    }

    /**
     * Views are looked up lazily by id through bindView and may be null, which is why every use
     * above goes through a safe call.
     */
    private val mClose: View? by bindView(R.id.iv_close)

    private val mMeetingImage: ImageView? by bindView(R.id.meetingImage)

    private val mDelete: TextView? by bindView(R.id.delete)

    private val mEdit: TextView? by bindView(R.id.edit)

    private val mSignedCount: TextView? by bindView(R.id.signedCount)
}
