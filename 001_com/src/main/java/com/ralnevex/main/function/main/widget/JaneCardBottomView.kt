/*
 * Drives the bottom button row of a card (like, share, more and close) and hands almost every
 * decision to a JaneCardState installed through setDelegate. The private getters re-read that
 * delegate on every access, so a swapped delegate takes effect for all callbacks at once; while
 * none is set, like and share content fall back to the default handlers and the other callbacks
 * are null. A like passes through several guards in performLike and then goes to the request
 * handler, whose default calls FeedbackApi and may start AwardService. A share opens ShareHelper,
 * which calls back into prepareContent, onShareStart, onShareClick and onShareResult;
 * prepareContent records the chosen media so that awardShareReward can later grant a reward once
 * per share.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.service.AwardService
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.sparkbutton.SparkButton
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.CardLikeResultEntity
import com.ralnevex.insurance.customer.CardShareEntity
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.JaneCardState
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.isAppActive
import kotterknife.bindView

/**
Describe：卡片底部的点赞、分享、更多和关闭按钮
 */
class JaneCardBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ShareHelper.Listener {

    /**
     * Views are bound lazily by lookup, so they resolve only on first use, after init has inflated
     * the layout.
     */
    private val mClose: LinearLayout by bindView(R.id.ll_close)
    private val mShare: ImageView by bindView(R.id.iv_share)
    private val mLike: SparkButton by bindView(R.id.sb_like)
    private val mMore: ImageView by bindView(R.id.iv_more)
    /**
     * Padding applied to the like and more buttons in both layouts; it stays 0 unless set before
     * setDelegate picks a layout.
     */
    var padding = 0
    /**
     * likeIconSize is used by the large layout and smallIconSize by the small one; iconPadding
     * only pads the more button in the small layout.
     */
    val likeIconSize =
        context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x40)
    val iconPadding =
        context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x6)
    val smallIconSize =
        context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x44)

    /**
     * Stays null until setDelegate; the getters below then give null callbacks or the default
     * handlers.
     */
    private var delegate: JaneCardState? = null

    private val mShareTypeData: CardLikeRequestData?
        get() = delegate?.item

    private val mLikeDataProvideListener: (() -> CardLikeRequestData)?
        get() = delegate?.itemProvider

    /**
     * Unlike most of the callbacks here, the like handler is never null: it falls back to the
     * default FeedbackApi request.
     */
    private val mLikeRequestHandler: (CardLikeRequestData) -> Unit
        get() = delegate?.onItemAction ?: mDefaultLikeRequestHandler

    private val mMoreClickListener: (() -> Unit)?
        get() = delegate?.onCloseCallback

    private val mShareClickListener: ((ShareLauncher) -> Unit)?
        get() = delegate?.onCardAction

    private val mShareCompleteListener: ShareCompleteListener?
        get() = delegate?.actionType

    private val mCloseClickListener: (() -> Unit)?
        get() = delegate?.onCancelCallback

    private val mShareDismissListener: ShareDismissListener?
        get() = delegate?.shareCallback

    private val mShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent
        get() = delegate?.shareAction ?: mDefaultShareContentProvider

    /**
     * Null when the context is not a FragmentActivity; in that case ShareLauncher.launch does
     * nothing.
     */
    private val shareHelper: ShareHelper? =
        (context as? FragmentActivity)?.let { ShareHelper.create(it, this) }

    /**
     * Kotlin initializes properties in source order, so the default handlers and shareAction below
     * are not set yet while init runs; the click lambdas read them only on a click, after
     * construction has finished.
     */
    init {
        removeAllViews()
        val horizontalPadding =
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x10)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        setGravity(Gravity.CENTER_VERTICAL)
        // Attaches the bottom-bar layout to this view; the bound views above can only be found
        // after this call.
        inflate2(R.layout.view_jane_card_bottom, true)
        mMore.setOnClickListener { notifyMoreClick() }
        mLike.setOnClickListener { performLike() }
        mShare.setOnClickListener { performShare() }
        mClose.setOnClickListener { notifyCloseClick() }
    }

    /**
     * Sends the item's type and content, and starts the award service only when the response
     * succeeds and its nested result is true; errors are ignored.
     */
    private val mDefaultLikeRequestHandler: (CardLikeRequestData) -> Unit = { data ->
        FeedbackApi.likeFeature(data.type, data.content,
            object : ApiCallback<BaseEntity3<CardLikeResultEntity>>() {
                override fun onSuccess(response: BaseEntity3<CardLikeResultEntity>?) {
                    if (response?.isSuccess == true && response.result?.result == true) {
                        AwardService.start(MainApplication.application)
                    }
                }

                override fun onError(code: Int, message: String?) = Unit
            })
    }
    /**
     * Must be declared after shareHelper so that it captures the created helper rather than an
     * unset null.
     */
    private val shareAction: ShareLauncher = ShareLauncher(shareHelper, this)
    private val mDefaultShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent =
        { _, _ -> ShareContent("", "") }
    /**
     * Written by prepareContent and read, then cleared, by awardShareReward.
     */
    private var pendingMedia: SocializeMedia? = null


    fun setShareVisible(isVisible: Boolean) {
        mShare.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置点赞、分享、更多按钮是否显示
     */
    fun updateButtonVisibility(
        isShareEnabled: Boolean,
        isCommentEnabled: Boolean,
        isLikeEnabled: Boolean,
        isFavEnabled: Boolean
    ) {
        // The flags map crosswise: isShareEnabled shows like, isLikeEnabled shows more, and share
        // needs both isFavEnabled and isCommentEnabled. For example, (true, false, false, true)
        // shows only the like button.
        mLike.visibility = if (isShareEnabled) View.VISIBLE else View.GONE

        val canShare = isFavEnabled && isCommentEnabled
        mShare.visibility = if (canShare) View.VISIBLE else View.GONE
        mMore.visibility = if (isLikeEnabled) View.VISIBLE else View.GONE
    }

    override suspend fun prepareContent(
        helper: ShareHelper?,
        media: SocializeMedia?,
    ): ShareContent? {
        // Stored before the null checks, so a call with a null helper or media still overwrites
        // pendingMedia and returns null.
        pendingMedia = media
        return mShareContentProvider.invoke(helper ?: return null, media ?: return null)
    }

    /**
     * All three buttons become likeIconSize squares; share only changes its image, with no padding
     * or background change.
     */
    private fun applyLargeLayout() {
        mLike.layoutParams = mLike.layoutParams.also {
            it.height = likeIconSize
            it.width = likeIconSize
        }
        mLike.setPadding(padding, padding, padding, padding)
        mLike.setActiveImage(R.mipmap.ic_jane_card_like_press)
        mLike.setInactiveImage(R.mipmap.ic_jane_card_like_normal)
        mLike.setBackgroundColor(Color.TRANSPARENT)

        mMore.layoutParams = mMore.layoutParams.also {
            it.height = likeIconSize
            it.width = likeIconSize
        }
        mMore.setPadding(padding, padding, padding, padding)
        mMore.setBackgroundColor(Color.TRANSPARENT)

        mShare.layoutParams = mShare.layoutParams.also {
            it.height = likeIconSize
            it.width = likeIconSize
        }
        mShare.setImageResource(R.drawable.ic_jane_card_share)
    }

    /**
     * 分享
     */
    private fun performShare() {
        // A delegate callback, when present, takes over and gets the launcher so it can decide
        // whether and when to open the panel.
        val listener = mShareClickListener
        if (listener != null) {
            mShareClickListener?.invoke(shareAction)
            return
        }
        shareAction.launch()
    }

    private fun requestShareTypeData() {
        // Skips the request when there is no item or no network.
        val typeData = mShareTypeData?.takeIf { NetworkUtils.isNetworkAvailable(context) }
            ?: return
        FeedbackApi.fetchCardShareInfo(typeData.type,
            object : ApiCallback<BaseEntity3<CardShareEntity>>() {
                override fun onSuccess(response: BaseEntity3<CardShareEntity>?) {
                    if (response?.isSuccess != true || response.result == null) return
                    response.result?.status
                }

                override fun onError(code: Int, message: String?) = Unit
            })
    }

    /**
     * Calling again with the same delegate does nothing. State carries over only when both
     * delegates have an equal, non-null shareText: a null current delegate or a null shareText
     * makes the let result null, and null == true is false.
     */
    fun setDelegate(delegate: JaneCardState) {
        val current = this.delegate
        if (current == delegate) return
        val shouldInheritVisibility = current?.shareText?.let { currentText ->
            currentText == delegate.shareText
        } == true
        if (shouldInheritVisibility) {
            val previous = current
            delegate.isVisible = previous!!.isVisible
            delegate.isShareVisible = previous.isShareVisible
        }
        syncLikeState()
        this.delegate?.clearView()
        this.delegate = delegate
        updateButtonVisibility(delegate.isShareEnabled, delegate.isCommentEnabled, delegate.isLikeEnabled, delegate.isFavEnabled)
        // isDownloadEnabled selects the small layout; otherwise the large one is used.
        if(delegate.isDownloadEnabled){ //使用小尺寸布局
            applySmallLayout()
        }else{
            applyLargeLayout()
        }
        // Unlike syncLikeState, this does not check isVisible.
        mLike.setChecked(delegate.isShareVisible)
        // Called last, so the delegate sees a view that already has its visibility and layout
        // applied.
        delegate.bindView(this)
    }

    /**
     * 检查是否需要给分享奖励
     */
    fun awardShareReward() {
        // Both reward branches clear pendingMedia, so a single share can grant only one reward; a
        // WeChat reward also needs the WeChat app installed. Any other media leaves pendingMedia
        // as it is.
        when (pendingMedia) {
            SocializeMedia.WEIXIN, SocializeMedia.WEIXIN_MONMENT -> {
                pendingMedia = null
                if (BrAppInitHelper.wxApi.isWXAppInstalled) {
                    AwardService.start(MainApplication.application)
                }
            }

            SocializeMedia.QQ -> {
                AwardService.start(MainApplication.application)
                pendingMedia = null
            }

            else -> {}
        }
    }

    /**
     * Like and more become smallIconSize squares, while share becomes a wide button of width x282
     * and height smallIconSize.
     */
    private fun applySmallLayout() {
        mLike.layoutParams = mLike.layoutParams.also {
            it.height = smallIconSize
            it.width = smallIconSize
        }
        mLike.setPadding(padding, padding, padding, padding)
        mLike.setActiveImage(R.mipmap.ic_jane_card_like_little_press)
        mLike.setInactiveImage(R.mipmap.ic_jane_card_like_little_normal)
        mLike.setBackgroundColor(Color.TRANSPARENT)

        mMore.layoutParams = mMore.layoutParams.also {
            it.height = smallIconSize
            it.width = smallIconSize
        }
        mMore.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        mMore.setBackgroundResource(R.drawable.bg_health_card_icon)

        mShare.layoutParams = mShare.layoutParams.also {
            it.width = context.resources.getDimensionPixelSize(
                com.ralnevex.lib_dimens.R.dimen.x282
            )
            it.height = smallIconSize
        }
        mShare.setImageResource(R.drawable.ic_jane_health_card_share)
    }

    /**
     * Returns Unit when no dismiss listener is set.
     */
    override fun onShareStart(helper: ShareHelper) = mShareDismissListener?.onDismiss() ?: Unit

    private fun notifyMoreClick() {
        val listener = mMoreClickListener ?: return
        listener.invoke()
    }

    /**
     * Checks run in this order: a missing provider shows a toast, an inactive app shows a toast, a
     * missing delegate returns silently, and an already shown like shows a hint. After that the
     * button animates, but the request is sent only when isShareVisible first becomes true. For
     * example, with isVisible false and isShareVisible true, the button animates and no request is
     * sent.
     */
    private fun performLike() {
        val provider = mLikeDataProvideListener
        if (provider == null) {
            ToastUtils2.showToast(context, R.string.jane_card_bottom_like_data_fail)
            return
        }
        if (!context.isAppActive()) {
            ToastUtils.showAppInactive()
            return
        }
        val state = delegate ?: return
        if (state.isVisible && state.isShareVisible) {
            ToastUtils2.showToast(context, R.string.likeclick_hint)
            return
        }
        mLike.playAnimation()
        mLike.setChecked(true)
        if (state.isShareVisible) return
        state.isShareVisible = true
        val likeData = provider.invoke()
        mLikeRequestHandler.invoke(likeData)
    }

    /**
     * The button is checked only when a delegate exists and its isVisible is true; otherwise it is
     * cleared.
     */
    fun syncLikeState() {
        val state = delegate
        if (state != null && state.isVisible) {
            mLike.setChecked(state.isShareVisible)
        } else {
            mLike.setChecked(false)
        }
    }

    override fun onShareClick(helper: ShareHelper) {
        Logger.logInfo("分享开始")
    }

    /**
     * Forwards the result code and then refreshes the share info, whatever the result was.
     */
    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, result: Int) {
        mShareCompleteListener?.onComplete(result)
        requestShareTypeData()
    }

    private fun notifyCloseClick() {
        val listener = mCloseClickListener ?: return
        listener.invoke()
    }

    /**
     * 直接弹出分享面板
     */
    fun startShare() = shareAction.launch()

    /**
     * Keeps the helper and its anchor together, so a delegate can open the share panel later
     * without seeing the helper itself.
     */
    class ShareLauncher(
        private val mShareHelper: ShareHelper?,
        private val mAnchor: JaneCardBottomView,
    ) {
        fun launch() {
            mShareHelper?.showAt(mAnchor)
        }
    }

    /**
     * Declared as fun interfaces so that delegates can supply them as lambdas.
     */
    fun interface ShareCompleteListener {
        fun onComplete(result: Int)
    }

    fun interface ShareDismissListener {
        fun onDismiss()
    }
}
