/*
 * Shows a pop-up panel with a background image, HTML text and buttons that either open a link or
 * share a card. The panel data comes from the launching intent when from_where matches
 * FromWhere.ANDROID; otherwise the presenter loads it by activity id and calls back showResult.
 * Both paths fill the shared fields panelType, actId, userId and shareInfo, which the click and
 * share callbacks read later. On the share path, onClick calls ShareHelper.showAt, which feeds
 * prepareContent, onShareStart and onShareResult. Closing by back or by a button posts
 * ReserveCustomerEmpty, while a FeedStub bus event only finishes the screen.
 */
package com.ralnevex.insurance.function.main.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.main.entity.FromWhere
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.AccountSession
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.Base64Encoder
import com.ralnevex.insurance.customer.EventBusUtil
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FeedStub
import com.ralnevex.insurance.customer.HealthPopPresenter
import com.app.HtmlSpanner as HtmlFormatter
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PanelInfo2
import com.ralnevex.insurance.customer.ReserveCustomerEmpty
import com.ralnevex.insurance.customer.ResultView
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ShareButtonInfo2
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareMusic
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Views are bound lazily with bindView, so they must only be touched once the layout from
 * getLayoutId2 is in place. The class answers the presenter through ResultView and the share flow
 * through ShareHelper.Listener.
 */
class HealthHouPopActivity : BaseActivity<HealthPopPresenter>(), ResultView, ShareHelper.Listener, View.OnClickListener {
    private val mIvClose: ImageView by bindView(R.id.iv_close)
    private val mFlClose: FrameLayout by bindView(R.id.fl_close)
    private val mIvReportClose: ImageView by bindView(R.id.iv_report_close)
    private val mFlReportClose: FrameLayout by bindView(R.id.fl_report_close)
    private val mIvShare: ImageView by bindView(R.id.iv_share)
    private val mFlShare: FrameLayout by bindView(R.id.fl_share)
    private val mIvHouBg: ImageView by bindView(R.id.iv_hou_bg)
    private val mTvContent: TextView by bindView(R.id.tv_content)
    private val mTvClose: TextView by bindView(R.id.tv_close)
    private val mTvReportClose: TextView by bindView(R.id.tv_report_close)
    private val mTvShare: TextView by bindView(R.id.tv_share)
    private val mRlContent: RelativeLayout by bindView(R.id.rl_content)
    private val mTvHouShareContent: TextView by bindView(R.id.tv_hou_share_content)
    private val mIvHouShareIcon: ImageView by bindView(R.id.iv_hou_share_icon)
    private val mTvHouShareName: TextView by bindView(R.id.tv_hou_share_name)
    private val mTvShareTeam: TextView by bindView(R.id.tv_share_team)
    private val mRlHouShareContent: RelativeLayout by bindView(R.id.rl_hou_share_content)
    private val mRlHealthHou: RelativeLayout by bindView(R.id.rl_health_hou)
    private val mShareViewBg: ImageView by bindView(R.id.view_bg)

    /**
     * Created in initView, so it stays null until then.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * An empty value means a tap on the background does nothing.
     */
    private var panelUrl = ""
    /**
     * Set from popType. 0 and 2 open a link, 1 shares a captured card image, 3 shares link
     * parameters. Any other value finishes the screen on the intent path.
     */
    private var panelType = 0
    /**
     * Starts as the intent extra, which the presenter uses to load the panel. It is then replaced
     * by the panel's activityId, which is also encoded into share URLs.
     */
    private var actId: Long = 0
    /**
     * Filled from the panel's id, not the logged-in user, and sent with every share report.
     */
    private var userId: Long = 0
    private var fromWhere = 0
    private var shareInfo: ShareButtonInfo2? = null
    /**
     * Read only by isStatusBarDarkText.
     */
    private var isFullScreen = false
    /**
     * The close event is posted after the default back handling, so it goes out even though the
     * activity is finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        postCloseEvent()
    }

    /**
     * Runs on the main thread. It finishes without posting the close event, unlike the button and
     * back paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FeedStub) {
        finish()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Views are matched by reference against the bound views. The background link gets ot=3
        // and then enter_source=1 appended before routing. The screen then closes only when a URL
        // exists.
        if (v === mIvHouBg) {
            if ("" != panelUrl) {
                UrlRouter.openUrlIfLoggedIn(this, (panelUrl.appendQuery("ot=3")).appendQuery("enter_source=1"))
                finish()
                postCloseEvent()
            }
        } else if (v === mTvClose) {
            finish()
            postCloseEvent()
        } else if (v === mTvReportClose) {
            finish()
            postCloseEvent()
        } else if (v === mTvShare) {
            EventTracker.trackEventMap(100246, mapOf("panelid" to actId))
            if (panelType == 1) {
                mRlContent.visibility = View.INVISIBLE
                mRlHouShareContent.visibility = View.VISIBLE
            }
            if (shareHelper != null) {
                shareHelper!!.showAt(mRlHouShareContent)
            }
        }
        // Reached for every click, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * With no network it shows a toast and returns null, so nothing is shared.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showNetworkError()
            return null
        }
        var params: ShareContent? = null
        // Type 1 shares an image of the share card. Other types share the link parameters, and
        // shareInfo is set only by the type-3 branch of initViews and by showResult, so without
        // it this returns null.
        if (panelType == 1) {
            val musicParams = ShareMusic()
            // The bitmap takes the card's current measured size, so the card needs a non-zero
            // measured width and height; Bitmap.createBitmap rejects zero.
            musicParams.image = ShareImage(captureViewBitmap(mRlHouShareContent))
            params = musicParams
        } else {
            if (null != shareInfo) {
                params = shareInfo!!.toShareParams()
            }
        }
        return params
    }

    /**
     * Undoes the visibility swap made in onClick for type 1. Other types never change these views
     * here.
     */
    override fun onShareStart(helper: ShareHelper) {
        if (panelType == 1) {
            mRlContent.visibility = View.VISIBLE
            mRlHouShareContent.visibility = View.INVISIBLE
        }
    }

    override fun onShareClick(helper: ShareHelper) {}
    /**
     * The platform code is 0 for WEIXIN, 1 for WEIXIN_MONMENT and 2 for every other medium, QQ
     * included. A QQ share is reported only for states 200, 201 or 202; other media are reported
     * whatever the state. Example: QQ with state 201 calls shareAgentPopPanel(userId, actId, 2),
     * while QQ with state 500 reports nothing.
     */
    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, state: Int) {
        val sharePlatform = when (media) {
            SocializeMedia.WEIXIN -> 0
            SocializeMedia.WEIXIN_MONMENT -> 1
            else -> 2
        }
        if (media === SocializeMedia.QQ) {
            when (state) {
                200, 201, 202 -> ApiClient.shareAgentPopPanel(userId, actId, sharePlatform)
            }
        } else {
            ApiClient.shareAgentPopPanel(userId, actId, sharePlatform)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_health_hou_pop
    }

    override fun check2(): Boolean {
        return false
    }

    fun hasTitleBar(): Boolean {
        return true
    }

    override fun getContentView(): View {
        // The root layout returned here is the view the base class receives as content.
        return mRlHealthHou
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return isFullScreen
    }

    /**
     * The presenter gets this activity as its ResultView, which is how showResult is called back
     * after loadCardDetail.
     */
    override fun createPresenter(): HealthPopPresenter {
        return HealthPopPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {}
    /**
     * Extras are read and click listeners attached before branching, so both data paths share the
     * same handlers. actId from the extra defaults to 0 when absent.
     */
    override fun initView() {
        fromWhere = intent.getIntExtra("from_where", 0)
        actId = intent.getLongExtra("act_id", 0)
        val panelInfo = intent.getParcelableExtra<PanelInfo2>("key_data")
        shareHelper = ShareHelper.create(this, this)
        mIvHouBg.setOnClickListener(this)
        mTvClose.setOnClickListener(this)
        mTvReportClose.setOnClickListener(this)
        mTvShare.setOnClickListener(this)
        // Only a matching from_where uses the parcelable panel. Any other value ignores key_data
        // and loads by actId. A null panel on this path leaves the layout as inflated.
        if (fromWhere == FromWhere.ANDROID.value) {
            //android
            if (panelInfo != null) {
                val result = panelInfo.panelInfo
                // A missing inner panelInfo falls back to type 0 with an empty URL.
                panelType = result?.popType ?: 0
                panelUrl = result?.hrefButtonInfo?.buttonUrl ?: ""
                actId = result?.activityId ?: 0L
                userId = result?.id ?: 0L
                val panelImg = result?.panelImg
                if (panelImg != null) {
                    AvatarLoader.loadImageAutoGif(panelImg, mIvHouBg)
                }
                val htmlContent = result?.htmlContent
                if (htmlContent != null) {
                    mTvContent.text = HtmlFormatter().fromHtml(htmlContent)
                }
                // Types 0 and 2 set up the same link layout, with the close button showing the
                // href button image.
                when (panelType) {
                    0 -> {
                        //点击跳转链接
                        mFlClose.visibility = View.VISIBLE
                        mFlReportClose.visibility = View.GONE
                        mFlShare.visibility = View.GONE
                        //显示图片
                        val buttonImg = result?.hrefButtonInfo?.buttonImg
                        if (buttonImg != null) {
                            AvatarLoader.loadImageAutoGif(buttonImg, mIvClose)
                        }
                    }
                    1 -> {

                        //点击分享
                        mFlClose.visibility = View.GONE
                        mFlReportClose.visibility = View.VISIBLE
                        mFlShare.visibility = View.VISIBLE
                        // Fills the share card that type 1 captures as an image.
                        bindPanelInfo(panelInfo)
                    }
                    2 -> {
                        //点击跳转链接
                        mFlClose.visibility = View.VISIBLE
                        mFlReportClose.visibility = View.GONE
                        mFlShare.visibility = View.GONE
                        //显示图片
                        val buttonImg = result?.hrefButtonInfo?.buttonImg
                        if (buttonImg != null) {
                            AvatarLoader.loadImageAutoGif(buttonImg, mIvClose)
                        }
                    }
                    3 -> {

                        //点击分享
                        mFlClose.visibility = View.GONE
                        mFlReportClose.visibility = View.VISIBLE
                        mFlShare.visibility = View.VISIBLE
                        // The URL is rewritten in place on the shared shareInfo object. u is the
                        // Base64 of the current user id, and a is the Base64 of actId, which
                        // already holds the panel's activityId. A null shareUrl stays null.
                        shareInfo = result?.shareButtonInfo
                        if (shareInfo != null) {
                            var shareUrl = shareInfo!!.shareUrl?.let { it.appendQuery("u=" + Base64Encoder.encode(AccountSession.currentUser.userId.toString())) }
                            shareUrl = shareUrl?.let { it.appendQuery("a=" + Base64Encoder.encode(actId.toString())) }
                            shareInfo!!.shareUrl = shareUrl
                        }
                        //显示图片
                        val buttonImg = result?.shareButtonInfo?.buttonImg
                        if (buttonImg != null) {
                            AvatarLoader.loadImageAutoGif(buttonImg, mIvReportClose)
                            AvatarLoader.loadImageAutoGif(buttonImg, mIvShare)
                        }
                    }
                    else -> finish()
                }
            }
        } else {
            // The presenter is nullable, so if it is null the load is skipped and the screen stays
            // empty.
            presenter?.loadCardDetail(actId)
        }
    }

    override fun showResult(panelInfo: PanelInfo2) {
        if (panelInfo.panelInfo == null) {
            // An empty response shows a toast and closes without the close event.
            ToastUtil.showToast(getString(R.string.br_m_insurance_data_is_null))
            finish()
        } else {
            // The share layout is shown whatever popType comes back. Only panelType, the ids and
            // the share info are taken from the result.
            mFlClose.visibility = View.GONE
            mFlReportClose.visibility = View.VISIBLE
            mFlShare.visibility = View.VISIBLE
            val result = panelInfo.panelInfo
            // Unlike the other image loads, panelImg is passed even when null.
            AvatarLoader.loadImageAutoGif(result?.panelImg, mIvHouBg)
            panelType = result?.popType ?: 0
            actId = result?.activityId ?: 0L
            userId = result?.id ?: 0L
            shareInfo = result?.shareButtonInfo
            if (shareInfo != null) {
                // The URL is built the same way as in the type-3 branch of initView, using the
                // actId assigned just above.
                var shareUrl = shareInfo!!.shareUrl?.let { it.appendQuery("u=" + Base64Encoder.encode(AccountSession.currentUser.userId.toString())) }
                shareUrl = shareUrl?.let { it.appendQuery("a=" + Base64Encoder.encode(actId.toString())) }
                shareInfo!!.shareUrl = shareUrl
            }
            val htmlContent = result?.htmlContent
            if (htmlContent != null) {
                mTvContent.text = HtmlFormatter().fromHtml(htmlContent)
            }
            // The share card is filled for every pop type, so a type-1 result can still capture it
            // in prepareContent.
            bindPanelInfo(panelInfo)
        }
    }

    /**
     * The view is laid out at full screen width before drawing and again after. Its measured
     * height sets the bitmap height, and the measured width sets the bitmap width.
     */
    private fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, ScreenUtils.getScreenWidth(InsuranceApplication.application), view.measuredHeight)
        view.draw(canvas)
        view.layout(0, 0, ScreenUtils.getScreenWidth(InsuranceApplication.application), view.measuredHeight)
        return bitmap
    }

    /**
     * Fills the share card: button images, the background image through the height-adjusting
     * loader, the HTML text, and the current user's avatar, name and team. If getCurrentUserInfo
     * returns null, the name and team are set to null.
     */
    private fun bindPanelInfo(information: PanelInfo2) {
        val buttonImg = information.panelInfo?.shareButtonInfo?.buttonImg
        if (buttonImg != null) {
            AvatarLoader.loadImageAutoGif(buttonImg, mIvReportClose)
            AvatarLoader.loadImageAutoGif(buttonImg, mIvShare)
        }
        val shareImg = information.panelInfo?.shareButtonInfo?.shareImg
        if (shareImg != null) {
            AvatarLoader.loadBitmapHeightAdjusted(shareImg, mShareViewBg)
        }
        val htmlContent = information.panelInfo?.htmlContent
        if (htmlContent != null) {
            mTvHouShareContent.text = HtmlFormatter().fromHtml(htmlContent)
        }
        ImageLoader.loadAgentAvatar(mIvHouShareIcon, AIInsuranceActivity.getCurrentUserInfo()?.head, AIInsuranceActivity.getCurrentUserInfo()?.sex)
        mTvHouShareName.text = AIInsuranceActivity.getCurrentUserInfo()?.name
        mTvShareTeam.text = AIInsuranceActivity.getCurrentUserInfo()?.team
    }

    /**
     * Posted on back, on either close button, and after the background link opens.
     */
    private fun postCloseEvent() {
        EventBusUtil.post(ReserveCustomerEmpty())
    }

    companion object {
        /**
         * Starts only while the app is active; otherwise it shows the network-error toast. info
         * may be null, and on the intent path a null info leaves the panel unfilled.
         */
        fun start(context: Context, from_where: Int = 0, info: PanelInfo2?, actId: Long = 0L) {
            if (context.isAppActive()) {
                val intent = Intent(context, HealthHouPopActivity::class.java)
                        .putExtra("from_where", from_where)
                        .putExtra("act_id", actId)
                        .putExtra("key_data", info)
                context.startActivity(intent)
            } else ToastUtil.showNetworkError()
        }
    }
}
