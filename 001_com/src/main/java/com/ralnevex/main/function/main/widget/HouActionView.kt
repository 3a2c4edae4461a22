/*
 * Pop-up panel that shows a background image, HTML text in a height-capped scroll view, a close
 * icon and an optional action button. It also acts as the ShareHelper.Listener for the share it
 * offers. setData fills the views from a PanelInfo. For share panels (popType 1) it also stores
 * the title, description, image and a link tagged with the encoded user id and activity id.
 * prepareContent later packs those stored values into a ShareVideo, and onShareResult reports
 * finished shares using the stored ids.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.AccountSession
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.Base64Encoder
import com.ralnevex.insurance.customer.ClickGuard
import com.app.HtmlSpanner as HtmlParser
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PanelInfo
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.helper.HouActionHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.widget.scrollview.MaxHeightScrollView

class HouActionView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val newPanel: Boolean = false): RelativeLayout(context, attrs, defStyleAttr), ShareHelper.Listener {

    private var closeView: ImageView? = null
    private var buttonView: ImageView? = null
    private var backgroundView: ImageView? = null
    private var contentView: TextView? = null
    private var contentScrollView: MaxHeightScrollView? = null
    private var shareTitle: String? = null
    private var shareContent: String? = null
    private var shareUrl: String? = null
    private var shareImageUrl: String? = null
    // infoId and typeId stay 0 until setData runs; typeId holds the panel's activityId, and both
    // go into every share-result report.
    private var infoId: Long = 0
    private var typeId: Long = 0

    init {
        val inflateLayout = if (newPanel) R.layout.view_hou_action_new else R.layout.view_hou_action
        LayoutInflater.from(context).inflate(inflateLayout, this)
        val anim = AnimationUtils.loadAnimation(context, CommonR.anim.br_bounce_anim)
        startAnimation(anim)
        backgroundView = findViewById(R.id.iv_bg)
        closeView = findViewById(R.id.iv_close)
        buttonView = findViewById(R.id.iv_button)
        contentView = findViewById(R.id.tv_content)
        contentScrollView = findViewById(R.id.sv_content)
        // The lambdas read closeListener and buttonListener at click time, so listeners set after
        // construction take effect. A click is forwarded only when a listener is set and
        // ClickGuard.allowClick returns true.
        closeView?.setOnClickListener({
            if (closeListener != null && ClickGuard.allowClick()) {
                closeListener!!.onClick(it)
            }
        })
        buttonView?.setOnClickListener({
            if (buttonListener != null && ClickGuard.allowClick()) {
                buttonListener!!.onClick(it)
            }
        })
        // 消费背景点击，避免穿透到下层view
        backgroundView?.setOnClickListener({
        })
    }

    /**
     * 禁止父view拦截touch事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This request is renewed on every dispatched event, so each new gesture again keeps
        // scrolling ancestors from taking over touches inside the panel.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    private var closeListener: OnClickListener? = null

    private var buttonListener: OnClickListener? = null

    private var shareStartListener: OnClickListener? = null

    // view真正与window解绑的回调
    private var viewDismissCallback: (() -> Unit)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The callback runs after super on every detach, so a view that is attached and removed
        // again fires it again.
        viewDismissCallback?.invoke()
    }

    fun setButtonListener(listener: OnClickListener) {
        buttonListener = listener
    }

    fun setCloseListener(listener: OnClickListener) {
        closeListener = listener
    }

    fun setData(panelInfo: PanelInfo) {
        // Every call makes the common views visible again; only the button's visibility depends on
        // popType.
        closeView?.visibility = View.VISIBLE
        backgroundView?.visibility = View.VISIBLE
        contentView?.visibility = View.VISIBLE
        contentScrollView?.visibility = View.VISIBLE

        infoId = panelInfo.id
        typeId = panelInfo.activityId
        backgroundView?.let { AvatarLoader.loadImageNoAnimate(panelInfo.panelImg, it) }
        // The share fields are written only in the popType 1 branch, so for any other type they
        // keep whatever an earlier setData stored.
        when (panelInfo.popType) {
            1 -> {
                buttonView?.visibility = View.VISIBLE
                buttonView?.let { AvatarLoader.loadImageAutoGif(panelInfo.shareButtonInfo?.buttonImg, it) }
                shareContent = panelInfo.shareButtonInfo?.shareDesc
                shareTitle = panelInfo.shareButtonInfo?.shareTitle
                shareImageUrl = panelInfo.shareButtonInfo?.shareImg

                val shareUrlSrc = panelInfo.shareButtonInfo?.shareUrl
                // Example: with shareUrl S, the link becomes S.appendQuery("u=" + encoded uid) and
                // then that result .appendQuery("a=" + encoded typeId). A null shareUrl stays null
                // through both steps.
                shareUrl = shareUrlSrc?.run { this.appendQuery("u=" + Base64Encoder.encode(AccountSession.currentUser.uid.toString())) }
                shareUrl = shareUrl?.run { this.appendQuery("a=" + Base64Encoder.encode(typeId.toString())) }
            }

            2 -> {
                buttonView?.visibility = View.VISIBLE
                buttonView?.let { AvatarLoader.loadImageAutoGif(panelInfo.hrefButtonInfo?.buttonImg, it) }
            }

            else -> {
                buttonView?.visibility = View.GONE
            }
        }
        // A new HtmlParser is created on each call to turn htmlContent into the displayed text.
        contentView?.text = HtmlParser().fromHtml(panelInfo.htmlContent)
    }

    fun setShareStartListener(listener: OnClickListener) {
        shareStartListener = listener
    }

    fun setViewDismissCallback(viewDismissCallback: () -> Unit) {
        this.viewDismissCallback = viewDismissCallback
    }

    // Without a network it shows the no-network toast and returns null, building nothing.
    // Otherwise it fills a ShareVideo from the fields stored by setData and uses shareImageUrl as
    // the link when shareUrl is null.
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        val application = MainApplication.application
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtil.showNoNetwork();
            return null
        }
        val report = ShareVideo();
        report.setContent(shareContent);
        report.setTitle(shareTitle);
        report.setImage(
            ShareImage(
                shareImageUrl,
                BrAppInitHelper.getAppState()
            )
        );
        val urlSrc = shareUrl ?: shareImageUrl
        report.setUrl(urlSrc);
        return report
    }

    override fun onShareClick(helper: ShareHelper) {
        shareStartListener?.onClick(this)
    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, code: Int) {
        when (media) {
            // QQ reports type 2 only for codes 200, 201 and 202. WEIXIN reports 0 and
            // WEIXIN_MONMENT reports 1 for any code, and other media report nothing.
            SocializeMedia.QQ -> when (code) {
                200, 201, 202 ->
                    HouActionHelper.reportKeywordHit(infoId, typeId, 2)
            }

            SocializeMedia.WEIXIN ->
                HouActionHelper.reportKeywordHit(infoId, typeId, 0)

            SocializeMedia.WEIXIN_MONMENT ->
                HouActionHelper.reportKeywordHit(infoId, typeId, 1)

            else -> {

            }
        }
    }

    override fun onShareStart(helper: ShareHelper) {

    }

    companion object

}
