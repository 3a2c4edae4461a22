/*
 * A horizontal action bar under a card with like, share, more, close and voice-reminder buttons.
 * Each behaviour comes from the current JaneCardBottomState delegate, which setDelegate installs.
 * The listener properties read that delegate on every access, so a new delegate takes effect at
 * once, and built-in defaults cover the like request and the share content. The bar also acts as
 * the ShareHelper listener: prepareContent records the chosen media for handleShareAward, and
 * onShareResult asks for the card's share info again.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.CardShareEntity
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.JaneCardBottomState
import com.ralnevex.insurance.customer.CardLikeResultEntity
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImage2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.VoiceAlarmManager
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.service.AwardService
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.sparkbutton.SparkButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindView

/**
 * 卡片底部操作栏（点赞、分享、更多、关闭、语音提醒按钮）
 */
class JaneCardBottomViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ShareHelper.Listener {

    private val mClose: LinearLayout? by bindView(R.id.ll_close)
    private val mShare: ImageView? by bindView(R.id.iv_share)
    private val mLike: SparkButton? by bindView(R.id.sb_like)
    private val mMore: ImageView? by bindView(R.id.iv_more)
    private val mTts: ImageView? by bindView(R.id.iv_tts)

    /**
     * The like state and the callbacks live on this object, not on the view, so swapping it
     * changes the whole bar.
     */
    private var mDelegate: JaneCardBottomState? = null

    /**
     * Does nothing when given the same instance. If the old delegate has a non-null title equal to
     * the new one, its refreshPending and hasBackButton flags are copied over, so a rebuilt state
     * for the same card (old "A", new "A") keeps its like. With an old title of null, nothing is
     * copied.
     */
    fun setDelegate(delegate: JaneCardBottomState) {
        val oldDelegate = mDelegate
        if (oldDelegate == delegate) {
            return
        }

        if (oldDelegate != null && oldDelegate.titleText?.equals(delegate.titleText) == true) {
            delegate.refreshPending = oldDelegate.refreshPending
            delegate.hasBackButton = oldDelegate.hasBackButton
        }

        // Runs before mDelegate is reassigned, so it reads the outgoing delegate's flags; the like
        // button is set from the new delegate further down.
        updateLikeState()

        // The outgoing delegate is detached before the new one is attached below, so only one
        // delegate ever points at this view.
        mDelegate?.clearJaneCardView()

        mDelegate = delegate
        // The mapping is by position: flagShown sets the like button, blueTheme together with
        // shareEnabled sets share, and cardVisible sets more.
        updateButtonVisibility(
            delegate.flagShown,
            delegate.blueTheme,
            delegate.cardVisible,
            delegate.shareEnabled
        )

        // An expanded card gets the larger icon set (x44 and a wide share button); otherwise all
        // three buttons are iconSize squares.
        if (delegate.cardExpanded) {
            applyLittleLayout()
        } else {
            applyNormalLayout()
        }


        mLike?.setChecked(delegate.hasBackButton)

        delegate.attachJaneCardView(this)
    }

    /**
     * Each of these getters forwards to one delegate field and yields null (or the built-in
     * default) while no delegate is set.
     */
    private val mCloseClickListener: (() -> Unit)?
        get() = mDelegate?.onSelect

    private val mLikeDataProvideListener: (() -> CardLikeRequestData?)?
        get() = mDelegate?.onDismissRequest

    /**
     * Never null: it falls back to mDefaultLikeRequestHandler when the delegate gives no handler.
     */
    private val mLikeRequestHandler: (CardLikeRequestData) -> Unit
        get() = mDelegate?.onItemSelected ?: mDefaultLikeRequestHandler

    private val mMoreClickListener: (() -> Unit)?
        get() = mDelegate?.onCloseCallback

    private val mShareClickListener: ((ShareLauncher) -> Unit)?
        get() = mDelegate?.onCardTap

    private val mShareCompleteListener: ShareCompleteListener?
        get() = mDelegate?.channelFilter

    /**
     * Never null: it falls back to mDefaultShareContentProvider.
     */
    private val mShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent?
        get() = mDelegate?.onShare ?: mDefaultShareContentProvider

    private val mShareDismissListener: ShareDismissListener?
        get() = mDelegate?.tagFilter

    private val mShareTypeData: CardLikeRequestData?
        get() = mDelegate?.selectedItem


    val iconSize: Int = getContext().resources.getDimensionPixelSize(dimen.x40)

    val morePadding: Int = getContext().resources.getDimensionPixelSize(dimen.x6)

    val LIKE_PADDING: Int = 0
    val ICON_SIZE_LARGE: Int = getContext().resources.getDimensionPixelSize(dimen.x44)

    /**
     * Only a FragmentActivity context gets a ShareHelper; in any other context share clicks open
     * nothing.
     */
    val shareHelper: ShareHelper? =
        if (context is FragmentActivity) ShareHelper.create(context, this) else null

    /**
     * Set in prepareContent and read by handleShareAward to decide whether a share earns an award.
     */
    var currentMedia: SocializeMedia? = null


    /**
     * Sends the like to FeedbackApi. It starts AwardService only when the response succeeds and
     * its inner result is true; errors are ignored.
     */
    val mDefaultLikeRequestHandler: (CardLikeRequestData) -> Unit = { data ->
        FeedbackApi.likeFeature(
            data.type, data.content,
            object : ApiCallback<ApiResponse<CardLikeResultEntity>>() {
                override fun onSuccess(result: ApiResponse<CardLikeResultEntity>?) {
                    if (result != null && result.isSuccess) {
                        if (result.result != null && result.result?.result == true) {

                            AwardService.start(MainApplication.application)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                }
            })
    }

    /**
     * Property initializers run in source order, so this must stay below shareHelper; placed
     * earlier, it would capture null.
     */
    val shareAction: ShareLauncher =
        ShareLauncher(shareHelper, this)

    /**
     * Builds a ShareImage2 whatever helper and media it is given.
     */
    val mDefaultShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent? =
        { _: ShareHelper, _: SocializeMedia ->
            ShareImage2(
                "",
                ""
            )
        }


    init {
        // The layout is inflated into this view (attach true), so the bound child views can be
        // found only after this point.
        removeAllViews()
        val padding = getResources().getDimensionPixelOffset(dimen.x10)
        setPadding(padding, 0, padding, 0)
        setGravity(Gravity.CENTER_VERTICAL)
        inflate2(R.layout.view_jane_card_bottom_v2, true)

        // Each click handler goes through a companion helper and then reports the click to
        // SensorsData for tracking.
        mMore?.setOnClickListener(View.OnClickListener { view ->
            dispatchMoreClick(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        mLike?.setOnClickListener(View.OnClickListener { view ->
            dispatchLikeClick(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        mShare?.setOnClickListener(View.OnClickListener { view ->
            onShareButtonClick(
                this,
                view
            )
        })
        mClose?.setOnClickListener(View.OnClickListener { view ->
            onCloseClick(
                this,
                view
            )
        })


        // The starting icon matches the stored voice-alarm setting.
        mTts?.setImageResource(
            if (VoiceAlarmManager.isVoiceAlarmOn()) R.mipmap.ic_jane_card_tts_open else R.mipmap.ic_jane_card_tts_close
        )
        // Flips the global VoiceAlarmManager setting and swaps the icon to match, so icon and
        // setting stay in step.
        mTts?.setOnClickListener(OnClickListener { view ->
            val instance = VoiceAlarmManager
            if (instance.isVoiceAlarmOn()) {
                instance.setVoiceAlarm(false)
                getTtsView(this)?.setImageResource(R.mipmap.ic_jane_card_tts_close)
            } else {
                instance.setVoiceAlarm(true)
                getTtsView(this)?.setImageResource(R.mipmap.ic_jane_card_tts_open)
            }
            // 【埋点】点击「语音提醒」按钮
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun setShareVisible(isVisible: Boolean) {
        mShare?.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * The media is stored before any null check, so a later handleShareAward sees what was picked.
     * It returns null without calling the provider when the helper or the media is null.
     */
    override suspend fun prepareContent(
        target: ShareHelper?,
        params: SocializeMedia?,
    ): ShareContent? {
        currentMedia = params
        val provider = mShareContentProvider
        return provider.invoke(target ?: return null, params ?: return null)
    }

    /**
     * 更新语音提醒图标
     */
    fun setTtsState(isOpen: Boolean) {
        // Changes only the icon; the VoiceAlarmManager setting is left as it is.
        if (isOpen) {
            mTts?.setImageResource(R.mipmap.ic_jane_card_tts_open)
        } else {
            mTts?.setImageResource(R.mipmap.ic_jane_card_tts_close)

        }

    }

    interface ShareCompleteListener

    interface ShareDismissListener

    interface ActionListener

    interface StateListener

    /** Re-applies the delegate's like state (the card's onResume). */
    fun refresh() {
        updateLikeState()
    }

    /**
     * 查询当前卡片的分享信息
     */
    fun loadShareTypeData() {
        // Returns quietly when the delegate supplies no selectedItem or the network is
        // unavailable.
        val data: CardLikeRequestData? = mShareTypeData
        if (data == null) {
            return
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return
        }

        // Reads the status from a successful response but stores nothing; errors are ignored.
        FeedbackApi.fetchCardShareInfo(data.type, object :
            ApiCallback<ApiResponse<CardShareEntity>>() {
            override fun onSuccess(result: ApiResponse<CardShareEntity>?) {
                if (result != null && result.isSuccess) {
                    if (result.result != null) {
                        val result1 = result.result
                        result1?.status
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }

    /**
     * 更新按钮显示
     */
    fun updateButtonVisibility(
        isLikeVisible: Boolean,
        isShareVisible: Boolean,
        isMoreVisible: Boolean,
        likeAllowed: Boolean
    ) {
        mLike?.setVisibility(if (isLikeVisible) View.VISIBLE else View.GONE)
        // Share appears only when both flags are true: likeAllowed true with isShareVisible false
        // keeps it hidden.
        mShare?.setVisibility(
            if (likeAllowed && isShareVisible) View.VISIBLE else View.GONE
        )
        mMore?.setVisibility(if (isMoreVisible) View.VISIBLE else View.GONE)
    }

    /**
     * A delegate handler gets the launcher and decides whether and when to open the share panel;
     * without one, the panel opens right away.
     */
    fun performShareClick() {
        val listener = mShareClickListener
        if (listener != null) {
            listener.invoke(shareAction)
        } else {
            shareAction.launchShare()
        }
    }

    /**
     * 设置小尺寸按钮的布局
     */
    fun applyLittleLayout() {
        // The like and more buttons become ICON_SIZE_LARGE squares, while share keeps that height
        // but takes the wider x282 width for its image.
        mLike?.let { like ->
            val lp = like.layoutParams as ViewGroup.LayoutParams
            lp.height = ICON_SIZE_LARGE
            lp.width = ICON_SIZE_LARGE
            like.setLayoutParams(lp)
        }

        mLike?.setPadding(LIKE_PADDING, LIKE_PADDING, LIKE_PADDING, LIKE_PADDING)
        mLike?.setActiveImage(R.mipmap.ic_jane_card_like_little_press)
        mLike?.setInactiveImage(R.mipmap.ic_jane_card_like_little_normal)
        mLike?.setBackgroundColor(Color.TRANSPARENT)


        mMore?.let { more ->
            val lp = more.layoutParams as ViewGroup.LayoutParams
            lp.height = ICON_SIZE_LARGE
            lp.width = ICON_SIZE_LARGE
            more.setLayoutParams(lp)
        }

        // Only the compact layout pads the more icon and gives it a background; applyNormalLayout
        // resets both.
        mMore?.setPadding(morePadding, morePadding, morePadding, morePadding)
        mMore?.setBackgroundResource(R.drawable.bg_health_card_icon)


        mShare?.let { share ->
            val lp = share.layoutParams as ViewGroup.LayoutParams
            lp.width = context.resources.getDimensionPixelSize(dimen.x282)
            lp.height = ICON_SIZE_LARGE
            share.setLayoutParams(lp)
        }

        mShare?.setImageResource(R.drawable.ic_jane_health_card_share)

    }

    /**
     * 设置常规尺寸按钮的布局
     */
    fun applyNormalLayout() {
        mLike?.let { like ->
            val lp = like.layoutParams as ViewGroup.LayoutParams
            lp.height = iconSize
            lp.width = iconSize
            like.setLayoutParams(lp)
        }

        mLike?.setPadding(LIKE_PADDING, LIKE_PADDING, LIKE_PADDING, LIKE_PADDING)
        mLike?.setActiveImage(R.mipmap.ic_jane_card_like_press)
        mLike?.setInactiveImage(R.mipmap.ic_jane_card_like_normal)
        mLike?.setBackgroundColor(Color.TRANSPARENT)

        mMore?.let { more ->
            val lp = more.layoutParams as ViewGroup.LayoutParams
            lp.height = iconSize
            lp.width = iconSize
            more.setLayoutParams(lp)
        }

        mMore?.setPadding(LIKE_PADDING, LIKE_PADDING, LIKE_PADDING, LIKE_PADDING)
        mMore?.setBackgroundColor(Color.TRANSPARENT)

        mShare?.let { share ->
            val lp = share.layoutParams as ViewGroup.LayoutParams
            lp.height = iconSize
            lp.width = iconSize
            share.setLayoutParams(lp)
        }

        mShare?.setImageResource(R.drawable.ic_jane_card_share)
    }

    override fun onShareStart(target: ShareHelper) {
        val dismissListener = mShareDismissListener
    }

    /**
     * For WeChat and Moments the stored media is cleared first, and the award starts only if the
     * WeChat app is installed. QQ always starts the award and then clears the media. Any other
     * media, null included, is left stored and earns nothing.
     */
    fun handleShareAward() {
        val media = currentMedia
        when (media) {
            SocializeMedia.WEIXIN, SocializeMedia.WEIXIN_MONMENT -> {
                currentMedia = null
                if (!BrAppInitHelper.wxApi.isWXAppInstalled()) {
                    return
                }

                AwardService.start(MainApplication.application)
            }

            SocializeMedia.QQ -> {
                AwardService.start(MainApplication.application)
                currentMedia = null
            }

            else -> {
            }
        }
    }

    /**
     * Checks run in order: the delegate must provide like data, then the app must be active, then
     * a delegate must exist. If a like is already recorded while refreshPending is set, a hint
     * toast is shown instead.
     */
    fun handleLikeClick() {
        if (mLikeDataProvideListener == null) {
            ToastUtil2.show(this, R.string.jane_card_bottom_like_data_fail)
            return
        }

        if (!isAppActive(getContext())) {
            ToastUtil.showNetworkError()
            return
        }

        val bottomState = mDelegate
        if (bottomState == null) {
            return
        }
        if ((bottomState.refreshPending && bottomState.hasBackButton)) {
            ToastUtil.show(R.string.likeclick_hint)
            return
        }

        // The animation and checked state are shown even when the like was sent before; the next
        // check stops a second request.
        mLike?.playAnimation()
        mLike?.setChecked(true)

        if (bottomState.hasBackButton) {
            return
        }

        // The flag is set before the request, so a repeat tap returns early even if the request is
        // still running or the data provider returns null.
        bottomState.hasBackButton = true

        // The provider was checked for null at the top of this method; it is read again through
        // the delegate getter.
        val likeData = mLikeDataProvideListener!!.invoke() ?: return
        val handler: (CardLikeRequestData) -> Unit = mLikeRequestHandler

        handler.invoke(likeData)
    }

    /**
     * The button shows checked only while the delegate has refreshPending set; otherwise it is
     * cleared whatever hasBackButton says.
     */
    fun updateLikeState() {
        val bottomState = mDelegate

        if (bottomState != null && bottomState.refreshPending) {
            mLike?.setChecked(mDelegate?.hasBackButton ?: false)
        } else {
            mLike?.setChecked(false)
        }
    }


    override fun onShareClick(target: ShareHelper) {
        Logger.logInfo("分享开始")
    }

    /**
     * Every share result, whatever the media or result code, triggers a fresh share-info request.
     */
    override fun onShareResult(target: ShareHelper, media: SocializeMedia?, resultCode: Int) {
        val completeListener = mShareCompleteListener
        loadShareTypeData()
    }

    /**
     * Bundles the helper with the bar so a delegate handler can open the share panel later,
     * anchored to this view.
     */
    class ShareLauncher(mShareHelper: ShareHelper?, mAnchor: JaneCardBottomViewV2) {
        val shareHelper: ShareHelper? = mShareHelper
        val anchorView: JaneCardBottomViewV2 = mAnchor

        /**
         * Does nothing when there is no ShareHelper (the context was not a FragmentActivity).
         */
        fun launchShare() {
            if (shareHelper != null) {
                shareHelper!!.showAt(anchorView)
            }
        }
    }

    companion object {
        private fun getTtsView(v: JaneCardBottomViewV2): ImageView? {
            return v.mTts
        }

        /**
         * Lets the delegate react first, then reports the click for tracking.
         */
        @JvmStatic
        fun onCloseClick(v: JaneCardBottomViewV2, view1: View) {
            v.notifyCloseListener()
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        /**
         * 分享
         */
        fun onShareButtonClick(v: JaneCardBottomViewV2, view1: View) {
            v.performShareClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        fun dispatchLikeClick(v: JaneCardBottomViewV2) {
            v.handleLikeClick()
        }

        fun dispatchMoreClick(v: JaneCardBottomViewV2) {
            v.notifyMoreListener()
        }
    }


    /**
     * 外界处理关闭事件
     */
    fun notifyCloseListener() {
        // Does nothing while no delegate, or no onSelect callback, is set.
        val closeListener = mCloseClickListener
        closeListener?.invoke()
    }

    /**
     * Forwards to the delegate's onCloseCallback; nothing happens if it is absent.
     */
    fun notifyMoreListener() {
        val moreListener = mMoreClickListener
        moreListener?.invoke()
    }
}
