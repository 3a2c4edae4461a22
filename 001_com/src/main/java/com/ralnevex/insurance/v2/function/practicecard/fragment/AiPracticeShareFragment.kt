/*
 * A bottom-anchored dialog that shares a practice card, either inside the app or to outside social
 * platforms. show() stores the card id, the share permission and the share text, image and link as
 * fragment arguments. onActivityCreated then hides the outside options when needed, wires the
 * clicks and tags the link with the current user once. Each option click records an analytics
 * event, then either opens SelectLocationActivity or passes a ShareVideo to the share controller,
 * and dismisses the dialog. When the controller reports an outcome, the share is saved through
 * ApiClient with a channel code and the card id is posted as an event.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.activity.SelectLocationActivity
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.Base64Encoder
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.CardIdHolder
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContentInfo
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventPoster
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareListenerAdapter
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentWithDefault
import kotterknife.bindView

/**
 * Registers itself with ShareHelper.create as a listener, but all of those callbacks are empty.
 * Share outcomes arrive through the adapter passed to shareWith in shareToMedia instead.
 */
class AiPracticeShareFragment : BasePresenterDialogFragment<DialogViewModel>(),
    View.OnClickListener, ShareHelper.Listener {

    private val mVbg by bindView<View>(R.id.v_bg)

    private val mLlClose by bindView<View>(R.id.ll_close)

    private val mLlInside by bindView<View>(R.id.ll_share_inside)

    private val mLlPy by bindView<View>(R.id.ll_share_py)

    private val mLlWx by bindView<View>(R.id.ll_share_wx)

    private val mLlQq by bindView<View>(R.id.ll_share_qq)

    private val mVSpace1 by bindView<View>(R.id.v_space_1)

    private val mVSpace2 by bindView<View>(R.id.v_space_2)

    private val mVSpace3 by bindView<View>(R.id.v_space_3)

    private val mVSpace4 by bindView<View>(R.id.v_space_4)

    private val mVSpace5 by bindView<View>(R.id.v_space_5)

    /**
     * Falls back to 0L when show() did not set it. This value is sent to the server, posted in
     * CardIdHolder and handed to SelectLocationActivity.
     */
    private var mCardId by argumentWithDefault(0L)

    /**
     * When false, only the in-app option and the close controls stay visible.
     */
    private var mCanShareToOther by argumentWithDefault(true)

    private var mShareTitle by argumentNullable<String>()

    private var mShareContent by argumentNullable<String>()

    private var mShareImg by argumentNullable<String>()

    /**
     * Reassigned in onActivityCreated through the argument delegate. The savedInstanceState check
     * there keeps the query from being appended a second time when the fragment is recreated.
     */
    private var mShareUrl by argumentNullable<String>()

    /**
     * Feeds the analytics properties. When null, the event is tracked with an empty map, which
     * also means no share_position.
     */
    private var mContentInfo by argumentNullable<ContentInfo>()

    companion object {
        fun show(
            manager: FragmentManager,
            contentInfo: ContentInfo?,
            cardId: Long,
            canShareToOther: Boolean,
            shareTitle: String?,
            shareContent: String?,
            shareImg: String?,
            shareUrl: String?
        ) {
            // The fields are assigned before show(), so the values are in the arguments before the
            // fragment attaches.
            AiPracticeShareFragment().apply {
                this.mContentInfo = contentInfo
                this.mCardId = cardId
                this.mCanShareToOther = canShareToOther
                this.mShareTitle = shareTitle
                this.mShareContent = shareContent
                this.mShareImg = shareImg
                this.mShareUrl = shareUrl
            }.show(manager, "AiPracticeShareFragment")
        }
    }

    override fun getLayoutId3() = R.layout.br_m_insurance_fragment_ai_practice_share

    override fun getGravity() = Gravity.BOTTOM

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers this fragment with ShareHelper for the host activity before any click can
        // start a share.
        activity?.let { ShareHelper.create(it, this) }
        // One flag drives three buttons and five spacers, so the row collapses to the in-app
        // option alone.
        mLlPy?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mLlWx?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mLlQq?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mVSpace1?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mVSpace2?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mVSpace3?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mVSpace4?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        mVSpace5?.visibility = if (mCanShareToOther) View.VISIBLE else View.GONE
        // Together with the background view's click handler, a tap outside the content closes the
        // dialog.
        cancelOnTouchOutside = true
        mVbg?.setOnClickListener(this)
        mLlClose?.setOnClickListener(this)
        mLlInside?.setOnClickListener(this)
        mLlPy?.setOnClickListener(this)
        mLlWx?.setOnClickListener(this)
        mLlQq?.setOnClickListener(this)
        // Append the encoded current user id to the share link
        if (savedInstanceState == null) mShareUrl = mShareUrl?.let {
            // For example, with userId 42 the string "42" is encoded and appended as u=<encoded>.
            // A null link stays null, and shareToMedia then sends "".
            it.appendQuery("u=${Base64Encoder.encode(AccountSession.getCurrentUser().userId.toString())}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before the dialog is built, which is required for setStyle to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, WidgetR.style.br_lib_widget_DialogFragment_transparent)
    }

    override fun onClick(v: View?) {
        // Throttled taps are dropped entirely, including taps on close and on the background.
        if (!ClickGuard.allowClick()) return
        when (v) {
            mLlClose, mVbg -> dismiss()
            mLlInside -> {
                // The event is recorded even when no activity is attached, in which case
                // navigation is skipped but the dialog still dismisses.
                trackShareFinished("站内")
                activity?.let {
                    // The card id and the remaining literal arguments are passed as they stand,
                    // with this fragment as the last argument.
                    SelectLocationActivity.start(it, mCardId, true, true, true, 1, this)
                }
                dismiss()
            }
            mLlPy -> {
                trackShareFinished("朋友圈")
                // The dialog dismisses right after handing off. The outcome callback later reads
                // only mCardId, which it can still reach.
                shareToMedia(SocializeMedia.WEIXIN_MONMENT)
                dismiss()
            }
            mLlWx -> {
                trackShareFinished("微信")
                shareToMedia(SocializeMedia.WEIXIN)
                dismiss()
            }
            mLlQq -> {
                trackShareFinished("QQ")
                shareToMedia(SocializeMedia.QQ)
                dismiss()
            }
        }
    }

    private fun trackShareFinished(sharePosition: String) {
        // Properties are filled only when mContentInfo is present. Optional fields that are null
        // are left out rather than stored as null.
        val props = hashMapOf<String, Any?>().apply {
            mContentInfo?.let { info ->
                put("content_source", info.contentSource)
                info.id?.let { put("content_id", it.toString()) }
                put("content_type", info.contentType)
                info.title?.let { put("content_title", it) }
                info.codeList?.let { authors ->
                    authors.getOrNull(0)?.name?.let { put("authort_province_name", it) }
                    authors.getOrNull(1)?.name?.let { put("authort_city_name", it) }
                }
                // publishTime is converted with toLong before being stored.
                info.publishTime?.let { put("publish_time", it.toLong()) }
                put("share_position", sharePosition)
            }
        }
        AnalyticsTracker.track("ShareCardFinished", props)
    }

    private fun shareToMedia(media: SocializeMedia) {
        activity?.let {
            // Null title, content and link become empty strings. The image value is passed to
            // ShareImage as it is, even if null.
            val shareVideo = ShareVideo(mShareTitle ?: "", mShareContent ?: "", mShareUrl ?: "").apply {
                setImage(ShareImage(mShareImg, BrAppInitHelper.getAppState()))
            }
            ShareHelper.createController().shareWith(
                it, media, shareVideo,
                object : ShareListenerAdapter() {
                    // The start notice (201) is no outcome: without this one share was submitted
                    // twice. A failed or cancelled share is still submitted and still posts the card id.
                    override fun notifyOutcome(media: SocializeMedia?, status: Int, throwable: Throwable?) {
                        if (status == 201) return
                        // Channel code reported to the server for the chosen platform
                        val channelNo = when (media) {
                            // For example, a WeChat chat maps to 2, WeChat moments to 3, and QQ or
                            // any other media to 1.
                            SocializeMedia.WEIXIN -> 2
                            SocializeMedia.WEIXIN_MONMENT -> 3
                            else -> 1
                        }
                        submitShare(channelNo)
                        // Posted right after the request is started, without waiting for its
                        // result.
                        EventPoster.post(CardIdHolder(mCardId))
                    }
                }
            )
        }
    }

    private fun submitShare(shareChannel: Int) {
        // The three nulls and the 1 are passed as given. Neither callback does anything, so the
        // dialog and its state are unaffected by the response.
        ApiClient.saveCardShare(mCardId, null, null, null, 1, shareChannel, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(data: ApiResponse<Any>?) {}
            override fun onError(code: Int, message: String?) {}
        })
    }

    /**
     * Returns null because the share content is built directly in shareToMedia.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? = null

    override fun onShareStart(helper: ShareHelper) {}

    override fun onShareClick(helper: ShareHelper) {}

    /**
     * Left empty; results are handled by the adapter in shareToMedia.
     */
    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, which: Int) {}
}
