/*
 * Shows an insurance article or learning page in a web view, adds share and "interested" widgets,
 * and reports study time. The companion builds intents whose extras initData reads back into flags
 * that decide which widgets appear and whether the presenter loads person data; onResult then may
 * add an interest badge. A timer starts once the page has finished (dismissNetError) or on
 * onStart, and for elite plans only while page media plays; onStop or a media close reports it,
 * capped by plan type. The JS bridge lets page script signal media open and close and ask for
 * sharing, each posted to the UI thread.
 */
package com.ralnevex.insurance.function.visit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ArticleEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.util.DateFormatUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PersonDetail
import com.ralnevex.insurance.customer.PersonPresenter
import com.ralnevex.insurance.customer.PersonView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.VisitArticle
import com.tencent.smtt.sdk.WebView

class InsuranceWebActivity : BaseWebActivity<PersonPresenter>(), PersonView {
    /**
     * True marks a learning page: time is measured, and no floating share button or person request
     * is made.
     */
    private var isLearn = false
    private var isExternal = false
    private var pageFinished = false
    private var article: VisitArticle? = null
    /**
     * Null means no interval is being timed; reportDuration clears it so each interval is reported
     * at most once.
     */
    private var startTime: Long? = null
    /**
     * Set only by the JS bridge; for elite plans the timer can start only while this is true.
     */
    private var mediaOpen = false

    @JvmField
    var articleShareHelper: VisitArticleShareHelper? = null
    private var isElitePlan = false
    private var existVideo = false

    companion object LAUNCHER {
        /**
         * Defaults to a learning page, so time is tracked and the floating share button is not
         * shown.
         */
        fun startWebPage(
            context: Context,
            url: String,
            isLearn: Boolean = true,
            existVideo: Boolean? = false,
            isElitePlan: Boolean = false,
            title: String? = null
        ) {
            val intent =
                Intent(context, InsuranceWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("isShowProgressBar", true)
                    .putExtra("is_learn", isLearn)
                    .putExtra("exist_video", existVideo)
                    .putExtra("is_elite_plan", isElitePlan)
            context.startActivity(intent)
        }

        /**
         * Sets no is_learn extra, so initData reads false and the page gets the floating share
         * button and the person request.
         */
        fun startArticle(
            context: Context,
            entity: VisitArticle,
            title: String? = null,
            isExternal: Boolean? = false,
            isElite: Boolean = false
        ) {
            val intent = createArticleIntent(context, entity, title, isExternal)
                .putExtra("is_elite_plan", isElite)
            context.startActivity(intent)
        }

        /**
         * Leaves is_learn and is_elite_plan unset, so callers add them with putExtra when needed.
         */
        fun createArticleIntent(
            context: Context,
            entity: VisitArticle,
            title: String? = null,
            isExternal: Boolean? = false
        ): Intent {
            val intent = Intent(context, InsuranceWebActivity::class.java)
                .putExtra("url", entity.url)
                .putExtra("isShowProgressBar", true)
                .putExtra("key_insurance_article", entity)
                .putExtra("title", title)
                .putExtra("is_external", isExternal)
            return intent
        }

        fun startArticleWithLoginCheck(
            context: Context,
            article: ArticleEntity,
            onSuccess: (() -> Unit)? = null
        ) {
            // When this check fails, the user only sees the no-network toast and onSuccess is not
            // called.
            if (ContextCompatHelper.isAppActive(
                    BrBaseModuleApplication.getApplication()
                )
            ) {
                val entity = VisitArticle.convert(article)
                // Type 2 articles go through UrlRouter by URL; all other types need an id and open
                // in this activity.
                if (article.articleType == 2) {
                    UrlRouter.openUrlIfLoggedIn(context, entity.url)
                } else {
                    if (entity.id == null) {
                        ToastUtil.showToast(CommonR.string.br_data_error_please_try_again_later)
                        return
                    }
                    startArticle(context, entity)
                    onSuccess?.invoke()
                }
            } else {
                ToastUtil.showNoNetwork()
            }
        }
    }

    override fun initView() {
        super.initView()
        webView?.settings?.setSupportZoom(false)
        // showShareDialog returns silently while this helper is still null.
        articleShareHelper = VisitArticleShareHelper.create(this, this)
    }

    override fun initData(bundle: Bundle?) {
        // Any missing extra reads as false, and the article as null.
        intent.apply {
            isLearn = getBooleanExtra("is_learn", false)
            isElitePlan = getBooleanExtra("is_elite_plan", false)
            existVideo = getBooleanExtra("exist_video", false)
            isExternal = getBooleanExtra("is_external", false)
            article = getParcelableExtra("key_insurance_article")
        }
        // The title-bar share action is offered only when an article was passed, since sharing
        // needs its id.
        if (article != null) {
            titleBarView.setActionTextRes(CommonR.string.br_share) {
                showShareDialog()
            }
        } else {
            titleBarView.reset()
        }
        if (!isLearn) {
            addShareButton()
            // The article id may be null here when the page was opened by URL only.
            presenter?.loadPerson(article?.id)
        }
        super.initData(bundle)
    }

    override fun loadUrl() {
        // The URL is reassigned, so the stored url carries the current user's uid before the base
        // class loads it.
        url = url.appendUid(AccountSession.currentUser.uid)
        super.loadUrl()
    }

    private fun addShareButton() {
        val params = FrameLayout.LayoutParams(
            resources.getDimensionPixelOffset(DimensR.dimen.x148),
            resources.getDimensionPixelOffset(DimensR.dimen.x148)
        )
        // Anchored bottom-end; onResult centres the interest badge on this button's horizontal
        // middle.
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.y250)
        val shareBtn = ImageView(this)
        shareBtn.layoutParams = params
        shareBtn.setBackgroundResource(R.mipmap.br_m_insurance_ic_ai_share_web_share)
        shareBtn.setOnClickListener {
            // ClickGuard drops rapid repeat taps so the dialog does not open twice.
            if (ClickGuard.allowClick()) {
                showShareDialog()
            }
        }
        mFlContent.addView(shareBtn)
    }

    override fun showData(view: WebView?, url: String) {
        super.showData(view, url)
        // Runs after every page shown, so only images already in the DOM at that moment get the
        // click handler.
        injectImageClickHandler()
    }

    /** 用 JS 给页面里每张 <img> 加 onclick，调用 ChinaBr.openImage(当前src, 全部图片数组) */
    private fun injectImageClickHandler() {
        webView?.apply {
            val js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");  " +
                "var array=new Array();  " +
                "for(var j=0;j<objs.length;j++){ array[j]=objs[j].src; }" +
                "for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          " +
                "window.ChinaBr.openImage(this.src,array);" +
                "      }  }})()"
            loadUrl(js)
        }
    }

    override fun dismissNetError() {
        super.dismissNetError()
        // Loading is treated as finished once the error view is dismissed; the timer cannot start
        // before this.
        pageFinished = true
        startTimer()
    }

    override fun onStart() {
        super.onStart()
        // Together with onStop this restarts timing on each return to the foreground, so time in
        // the background is not counted.
        startTimer()
    }

    override fun onStop() {
        super.onStop()
        // Time is reported each time the activity leaves the foreground.
        reportDuration()
    }

    private fun startTimer() {
        // Non-elite learning pages start timing as soon as the page has finished; elite pages also
        // need media playing. Pages with isLearn false never time.
        if (pageFinished && isLearn) {
            if (isElitePlan) {
                if (mediaOpen) {
                    startTime = DateFormatUtils.currentMillis()
                }
            } else {
                startTime = DateFormatUtils.currentMillis()
            }
        }
    }

    private fun reportDuration() {
        startTime?.let {
            // Cleared before anything else, so a second call such as onStop after closeMedia does
            // nothing.
            startTime = null
            var duration = DateFormatUtils.currentMillis() - it
            // Caps in milliseconds: elite 900000 (15 min), non-elite without video 600000 (10
            // min), non-elite with video 900000. Example: a 20-minute non-elite text page reports
            // 600000.
            if(isElitePlan) {
                if(duration > 15 * 60 * 1000) {
                    duration = 15 * 60 * 1000
                }
            } else {
                if(!existVideo) {
                    if(duration > 10 * 60 * 1000) {
                        duration = 10 * 60 * 1000
                    }
                } else {
                    if(duration > 15 * 60 * 1000) {
                        duration = 15 * 60 * 1000
                    }
                }
            }
            // Without a network the interval is dropped, because startTime has already been
            // cleared.
            if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
                return
            }
            ApiClient.addStudyTime(duration)
        }
    }

    private fun showShareDialog() {
        // Sharing needs the helper, the web view and an article id; if any is missing nothing
        // happens.
        val helper = articleShareHelper ?: return
        val view = webView ?: return
        val id = article?.id ?: return
        // The three callbacks forward click, result and start to the base class with its
        // shareHelper; the result callback also sends analytics.
        helper.share(view, id, isExternal, false, {
            super.onShareClick(shareHelper)
        }, { media ->
            super.onShareResult(shareHelper, media, 200)
            article?.let {
                // Any medium other than the two WeChat targets is recorded as QQ, with type 1; for
                // example, WEIXIN_MONMENT gives "朋友圈" and 2.
                val shareType = when (media) {
                    SocializeMedia.WEIXIN -> "微信"
                    SocializeMedia.WEIXIN_MONMENT -> "朋友圈"
                    else -> "QQ"
                }

                val typeValue = when (media) {
                    SocializeMedia.WEIXIN -> 0
                    SocializeMedia.WEIXIN_MONMENT -> 2
                    else -> 1 // 对应 QQ
                }

                EventTracker.trackEventMap(
                    100146,
                    mapOf(
                        "source" to 1,
                        "id" to it.id,
                        "type" to typeValue,
                        "itemType" to it.itemType
                    )
                )
                AnalyticsTracker.showMessageAt(
                    "ContentChannelShareClick",
                    mapOf(
                        "share_type" to shareType,
                        "content_show_type" to "站内",
                        "content_name" to it.name,
                        "content_id" to it.id.toString(),
                        "channel_type" to (it.channelType ?: "无"),
                    )
                )

                if (isExternal) {
                    // Only external articles tell the server about the share, sending 0 when the
                    // id is null.
                    ApiClient.shareArticleOutside(it.id ?: 0L, null)
                }
            }
        }, {
            super.onShareStart(shareHelper)
        })
    }

    override val jsBridge: BaseJsBridge<InsuranceWebActivity>? get() {
        // Each read builds a new bridge; it is null while there is no web view.
        return webView?.let {
            InsuranceJsBridge(this, it)
        }
    }

    override fun onResult(entity: PersonDetail) {
        // The badge is shown only when interested is 1, the count is above zero and a customer URL
        // exists; otherwise nothing is added.
        if (entity.interested != 1 || (entity.interestedCount ?: 0) <= 0 ||
            entity.customerUrl.isNullOrEmpty()
        ) {
            return
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelOffset(DimensR.dimen.x46)
        )
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.y182)
        val interestedCountView = TextView(this)
        interestedCountView.text = "${entity.interestedCount}人感兴趣"
        interestedCountView.setTextColor(Color.WHITE)
        interestedCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x19))
        interestedCountView.gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelOffset(R.dimen.x15)
        interestedCountView.setPadding(
            padding,
            interestedCountView.paddingTop,
            padding,
            interestedCountView.paddingBottom
        )
        interestedCountView.setBackgroundResource(R.drawable.br_m_insurance_bg_4d78ff_44a0ff_25round)
        interestedCountView.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // customerUrl was checked as non-empty above; the fallback only satisfies the
                // nullable type.
                OperateActivity.startWebPage(this, entity.customerUrl ?: "")
            }
        }
        // Measuring with unspecified specs gives the text's natural width, which is needed before
        // laying it out.
        interestedCountView.measure(0, 0)
        // The share button is x148 wide at the end edge, so its centre is x74 from that edge.
        // Example: with x74 = 74px and a 100px badge, the margin is 24px. A badge wider than x148
        // clamps to 0.
        val offset = resources.getDimension(R.dimen.x74) - interestedCountView.measuredWidth / 2f
        params.marginEnd = offset.toInt().coerceAtLeast(0)
        mFlContent.addView(interestedCountView, params)
    }

    override fun createPresenter(): PersonPresenter = PersonPresenter(this)

    /**
     * JavaScript calls these methods off the UI thread, so each one posts its work through
     * UiDispatcher; a null activity makes the call do nothing.
     */
    class InsuranceJsBridge(activity: InsuranceWebActivity, webView: WebView) :
        BaseJsBridge<InsuranceWebActivity>(activity, webView) {
        @JavascriptInterface
        fun openMedia() {
            UiDispatcher.runOnUi {
                this@InsuranceJsBridge.activity?.apply {
                    mediaOpen = true
                    // A running interval is not restarted, so repeated open calls keep the first
                    // start time.
                    if (startTime == null) {
                        startTimer()
                    }
                }
            }
        }

        @JavascriptInterface
        fun closeMedia() {
            UiDispatcher.runOnUi {
                this@InsuranceJsBridge.activity?.apply {
                    mediaOpen = false
                    // Elite plans time only while media plays, so closing media reports at once;
                    // other pages keep counting until onStop.
                    if (isElitePlan) {
                        reportDuration()
                    }
                }
            }
        }

        @JavascriptInterface
        fun shareInsuranceVisit() {
            UiDispatcher.runOnUi {
                // Same checks as the native share buttons: nothing happens without an article id.
                this@InsuranceJsBridge.activity?.showShareDialog()
            }
        }
    }
}
