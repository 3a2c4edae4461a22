/*
 * Hosts a web page in a Tencent X5 WebView inside a base activity, driven by intent extras for the
 * URL, title, loading options and an optional reveal center. initView builds the WebView and hands
 * this activity to its client objects, which report back through the contract methods showMessage,
 * showError, showData, onProgressChanged and onResult. loadUrl adds query parameters to the url
 * field and starts the load. The flags loadError, pageLoading, hasIndexUrl and reloadOnResume are
 * shared between these callbacks and decide which path each one takes. When both key_c_x and
 * key_c_y are nonzero, opening and finishing play a circular reveal centered on that point.
 */
package com.ralnevex.common.base.activity

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.common.extensions.openFileChooser
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.insurance.customer.CallbackWebViewClient
import com.ralnevex.insurance.customer.InterviewWebView
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.WebChromeClientDelegate
import com.ralnevex.insurance.customer.PageView as WebPageHost
import com.ralnevex.insurance.customer.WebViewContract
import com.support.appendUrlParam
import com.support.applyImmersive
import com.ralnevex.insurance.customer.configureX5WebView
import com.support.setStatusBar
import com.ralnevex.router.event.NetworkConnEvent
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.widget.webview.ScrollX5WebView
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotterknife.bindOptionalView
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Pattern

abstract class BaseWebActivity<K : BaseWebPresenter<*>> : BaseActivity<K>(), WebPageHost,
        ShareHelper.Listener, WebViewContract, InterviewWebView {
    /**
     * Reveal center read from the key_c_x and key_c_y extras; a zero in either one turns the
     * reveal off in onCreate, initView and finish.
     */
    private var centerX: Int = 0
    private var centerY: Int = 0

    //webview
    var webView: WebView? = null
        private set
    /**
     * Set in initData when the indexUrl extra exists, and cleared by showData after the first
     * finished load, which then switches to the url extra and loads again.
     */
    private var hasIndexUrl: Boolean = false   //是否有首页url
    /**
     * Built once by finish; while it runs, isFinishingOrAnimating makes further finish calls
     * return early.
     */
    private var exitAnimator: Animator? = null

    override var presenter: K? = null

    /**
     * Set by showNetError and cleared by dismissNetError and cancelLoadTimeout; while it is true,
     * showData ignores finished loads.
     */
    private var loadError: Boolean = false
    private var pageTitle: String? = null
    /**
     * Set by onShareClick and cleared by the other share callbacks and dismissNetError; when true,
     * onResume runs dismissNetError.
     */
    private var reloadOnResume: Boolean = false
    /**
     * Set by showMessage and consumed by updateTitleBarMode, so the title bar switch runs once per
     * showMessage.
     */
    private var pageLoading: Boolean = false

    /**
     * When false, loadUrl skips the network check and loads anyway.
     */
    open val isLoadingEnabled: Boolean = true

    /**
     * loadUrl rewrites this field with the parameters it appends, so a later call starts from the
     * extended string.
     */
    var url: String = "about:blank"

    private fun isFinishingOrAnimating(): Boolean {
        return (exitAnimator != null && exitAnimator!!.isRunning) || isFinishing
    }

    /**
     * Grows the reveal from radius 0 to the full diagonal; it does nothing when the root is not a
     * CircularRevealLinearLayout. The root was hidden in initView and is shown as the animation
     * starts.
     */
    private fun startRevealAnimation() {
        val revealLayout = mRlRoot as? CircularRevealLinearLayout ?: return
        val revealAnimator = createRevealAnimator(revealLayout, false, centerX, centerY)
        revealAnimator.start()
        revealLayout.visibility = View.VISIBLE
    }

    //jsApi
    open val jsBridge: BaseJsBridge<*>? = null

    /**
     * Bound from br_activity_base_webview; the optional bindings yield null when the layout has no
     * view with that id.
     */
    val mRlRoot: ViewGroup by bindView(R.id.ll_root)
    val mFlContent: FrameLayout by bindView(R.id.fl_content)
    val mFlBack: FrameLayout? by bindOptionalView(R.id.fl_titlebar_back)
    open val mIvBack: ImageView? by bindOptionalView(R.id.iv_titlebar_back)
    val mVHolding: View by bindView(R.id.v_holding)
    val mProgressbar: ProgressBar by bindView(R.id.progress_bar)

    /** The page's frame, where the page states (loading, error) show. */
    override fun getContentView(): View? = mFlContent

    /**
     * Created on first access; onDestroy reads shareHelper, so it is created there if no share
     * ever ran.
     */
    private val shareHelperLazy = lazy { ShareHelper.newShareHelper(this, this) }
    val shareHelper: ShareHelper
        get() = shareHelperLazy.value

    /**
     * Steps back through the page history while it has entries, and only then leaves the activity
     * through the default handling.
     */
    override fun onBackPressed() {
        webView?.let {
            if (it.canGoBack()) {
                goBackInWebView()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * With no reveal center the activity finishes at once; otherwise a shrinking reveal plays and
     * the real finish waits for it to end.
     */
    override fun finish() {
        if (centerX == 0 || centerY == 0) {
            super.finish()
            return
        }
        if (isFinishingOrAnimating()) {
            // block operations if animation is running
            return
        }
        // Because of the elvis operator, a new animator is built, wired and started only while
        // exitAnimator is still null.
        exitAnimator ?: createRevealAnimator(mRlRoot as CircularRevealLinearLayout, true, centerX, centerY).apply {
            val self = this
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    mRlRoot.visibility = View.INVISIBLE
                    // Calls the base finish directly, so the call does not re-enter this override
                    // and its animation check.
                    super@BaseWebActivity.finish()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            // Stored before start so that a finish call made during the animation sees it running
            // and returns.
            exitAnimator = self
            start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10000 is the request code that onShowFileChooser passes to openFileChooser; other
        // results are left to the base class.
        if (requestCode == 10000 && filePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, data)
        }
    }

    /**
     * The theme is picked from the reveal center before super.onCreate runs: br_AppTheme without a
     * center, br_noAnimTheme with one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        centerX = intent.getIntExtra("key_c_x", 0)
        centerY = intent.getIntExtra("key_c_y", 0)
        if (centerX == 0 || centerY == 0) {
            theme.applyStyle(R.style.br_AppTheme, true)
        } else {
            theme.applyStyle(R.style.br_noAnimTheme, true)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The WebView is torn down first, then the share popup is closed and the presenter's load
        // timeout is stopped.
        releaseWebView()
        shareHelper.updatePopup()
        shareHelper.dismiss()
        presenter?.cancelTimeout()
        super.onDestroy()
    }

    /**
     * The load timeout is on unless the extra turns it off.
     */
    fun isOpenLoadTimeout() = intent.getBooleanExtra("isOpenLoadTimeout", true)

    // true表示提供带下载进度显示的进度条，默认不显示
    fun isShowProgressBar() = intent.getBooleanExtra("isShowProgressBar", false)

    // true表示页面加载时显示加载动画，false表示不显示加载动画
    fun isShowLoading() = intent.getBooleanExtra("isShowLoading", true)

    fun isNetworkConnected(): Boolean = NetworkUtils2.isConnected(this)

    open fun onPageLoadFinished() {}

    /**
     * Handles the back key-down with page history first; without history the key goes to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (webView?.canGoBack() == true) {
                goBackInWebView()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
        // Runs the page's Callback.onPause() function so the page learns of the pause; onResume
        // does the same with Callback.onResume().
        webView?.loadUrl("javascript: Callback.onPause()")
        TtsManager.stop()
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            dismissNetError()
        }
        webView?.onResume()
        webView?.loadUrl("javascript: Callback.onResume()")
    }

    /**
     * Detaches the view, clears its data, turns JavaScript off, loads a blank page and destroys
     * it. Nulling the field afterwards turns every later webView?. call into a no-op.
     */
    fun releaseWebView() {
        webView?.run {
            val parent = webView?.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            clearFormData()
            clearHistory()
            clearMatches()
            this.settings.javaScriptEnabled = false
            this.loadUrl("about:blank")
            this.destroy()
        }
        webView = null
    }

    override fun initView() {
        applyImmersive()
        val titleExtra = intent.getStringExtra("title")
        pageTitle = titleExtra
        if (titleExtra != null) {
            titleBar.setTitle(titleExtra)
        }

        // The view starts INVISIBLE; it is shown only by dismissNetError, once a load succeeds or
        // an error is cleared.
        val x5WebView = ScrollX5WebView(this)
        x5WebView.configureX5WebView(intent.getBooleanExtra("isCacheEnable", true))
        mFlContent.addView(x5WebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        x5WebView.visibility = View.INVISIBLE
        SensorsDataAPI.sharedInstance().showUpX5WebView(x5WebView, true)
        webView = x5WebView
        // Both clients receive this activity, so page events arrive in this class's contract
        // methods.
        x5WebView.setWebViewClient(CallbackWebViewClient(this))
        webView?.setWebChromeClient(WebChromeClientDelegate(this, x5WebView))
        // Downloads are sent to openInBrowser, which passes only the URL on in an ACTION_VIEW
        // intent.
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            openInBrowser(url, userAgent, contentDisposition, mimetype, contentLength)
        }
        // A bridge is exposed to the page as the ChinaBr object only when a subclass supplies one.
        jsBridge?.let { webView?.addJavascriptInterface(it, "ChinaBr") }
        // Returning true from saveHitImage consumes the long press; other hits fall through.
        webView?.setOnLongClickListener { saveHitImage(it) }
        mFlBack?.setOnClickListener { onBackClick(it) }
        // With a reveal center, the root stays hidden and the reveal is posted so it runs after
        // layout, when the width and height used for the radius are known.
        if (centerX != 0 && centerY != 0) {
            setStatusBar(R.color.br_color_status_bar, isStatusBarDarkText())
            mRlRoot.visibility = View.INVISIBLE
            mRlRoot.post { startRevealAnimation() }
        }
    }

    /**
     * indexUrl wins over url; the url extra is still read later by showData once the index page
     * has loaded.
     */
    override fun initData(bundle: Bundle?) {
        if (intent.hasExtra("indexUrl")) {
            hasIndexUrl = true
            intent.getStringExtra("indexUrl")?.let { url = it }
        } else {
            intent.getStringExtra("url")?.let { url = it }
        }
        loadUrl()
    }

    /**
     * Loads only when loading is disabled or the network is up, and the url is not empty;
     * otherwise the loading view is dismissed. For a url such as page?a=1 with the default
     * fontType, the suffix is added, then a brfs check runs, then brfont=m is appended.
     */
    open fun loadUrl() {
        if (!isLoadingEnabled || isNetworkConnected()) {
            if (url.isNotEmpty()) {
                if (isShowLoading()) {
                    showLoading()
                    // cancelLoadTimeout clears loadError and starts the presenter timeout when the
                    // timeout is enabled.
                    cancelLoadTimeout()
                } else {
                    dismissNetError()
                }
                if (!url.endsWith(BrAppInitHelper.urlSuffix)) {
                    url = appendUrlParam(url, BrAppInitHelper.urlSuffix)
                }
                // Pattern.matches needs the whole string to match; the .* on both sides lets any
                // brfs after ? or & count, so page?a=1&brfs matches while page#brfs does not.
                if (Pattern.matches(".*[?&]brfs=?.*", url)) {
                    titleBar.hide()
                    mFlBack?.visibility = View.VISIBLE
                    // In full-screen mode the title bar height in pixels is passed to the page as
                    // brnh.
                    url = appendUrlParam(url, "brnh=" + resources.getDimensionPixelOffset(R.dimen.br_title_bar_height_y146))
                    setStatusBar(R.color.br_color_status_bar, isStatusBarDarkText())
                } else {
                    if (titleBar.visibility == View.GONE) {
                        titleBar.show()
                    }
                }
                // fontType lives in the companion, so a change applies to every later load in
                // every instance.
                url = appendUrlParam(url, "brfont=$fontType")
                val webUrl = url
                webView?.loadUrl(webUrl)
                return
            }
        }
        dismissLoading()
    }

    override fun showNetError(hasVpn: Boolean, message: String?, showActionBtn: Boolean) {
        // The message passed in is replaced by a fixed text. The load is stopped, the WebView is
        // hidden and loadError is set, so showData ignores the finished load.
        super.showNetError(hasVpn, "暂无相关加载信息哦～", showActionBtn)
        presenter?.cancelTimeout()
        webView?.stopLoading()
        webView?.visibility = View.INVISIBLE
        mProgressbar.visibility = View.GONE
        loadError = true
    }

    override fun dismissNetError() {
        super.dismissNetError()
        presenter?.cancelTimeout()
        // This is the only place that makes the WebView visible.
        webView?.visibility = View.VISIBLE
        mProgressbar.visibility = View.GONE
        reloadOnResume = false
        loadError = false
    }

    override fun getLayoutId2(): Int
        = R.layout.br_activity_base_webview

    override val context: Context
        get() = this

    override val activity2: Activity
        get() = this

    override fun dismiss() {
        if (isFinishing) {
            return
        }
        dismissPage()
        dismissLoading()
    }

    override fun showMessage2(url: String) {
        if (isFinishing) {
            return
        }
        url?.let {
            // The title bar takes the given text only when no title extra was given and the
            // current page URL does not contain it; a null WebView or URL makes the comparison
            // false, so nothing changes.
            if ((webView?.url?.contains(it) == false) && TextUtils.isEmpty(pageTitle)) {
                titleBar.setTitle(it)
            }
        }
    }

    /**
     * 加载URL超时处理
     */
    fun cancelLoadTimeout() {
        if (!isOpenLoadTimeout()) {
            return
        }
        loadError = false
        presenter?.startTimeout()
    }


    /**
     * 根据网页能否后退设置标题栏的关闭行为
     */
    open fun dismissPage() {
        // A null WebView counts as unable to go back, so the close button is hidden.
        if (webView?.canGoBack() != true) {
            this.titleBar.hideTitleClose()
        } else {
            this.titleBar.showTitleClose { finish() }
        }
    }


    override fun check2() = false

    /**
     * Only marks that a load has begun, for updateTitleBarMode to act on.
     */
    override fun showMessage(url: String) {
        pageLoading = true
    }

    /**
     * Refreshes the close button and restarts the timeout. If the progress bar extra is set, it
     * shows the bar seeded with the current progress, e.g. 35 if the page is at 35%.
     */
    override fun showError(url: String) {
        if (isFinishing) {
            return
        }
        dismissPage()
        cancelLoadTimeout()
        if (isShowProgressBar() && mProgressbar.visibility != View.VISIBLE) {
            mProgressbar.progress = webView?.progress ?: 0
            mProgressbar.visibility = View.VISIBLE
        }
    }

    override fun showData(view: WebView?, url: String) {
        // With an index URL, the first finished load switches url to the url extra and reloads
        // through showEmptyView; the error view is left as it is. Later loads clear the error, run
        // the hook and update the title bar.
        if (!loadError && !isFinishing) {
            dismissPage()
            if (hasIndexUrl) {
                hasIndexUrl = false
                intent.getStringExtra("url")?.let { this.url = it }
                showEmptyView()
            } else {
                dismissNetError()
                onPageLoadFinished()
                updateTitleBarMode(url)
            }
        }
    }

    // 页面开始加载后，按链接是否带全屏参数切换标题栏
    fun updateTitleBarMode(url: String?) {
        // Acts only after showMessage; it repeats loadUrl's brfs check but appends no brnh.
        if (!pageLoading) {
            return
        }
        pageLoading = false
        if (Pattern.matches(".*[?&]brfs=?.*", url)) {
            titleBar.hide()
            mFlBack?.visibility = View.VISIBLE
            setStatusBar(R.color.br_color_status_bar, isStatusBarDarkText())
        } else if (titleBar.visibility == View.GONE) {
            titleBar.show()
        }
    }

    override fun onResult(window: WebView) {
        finish()
    }

    /**
     * Only a bar made visible by showError is updated.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (isFinishing) {
            return
        }
        if (mProgressbar.visibility == View.VISIBLE) {
            mProgressbar.progress = newProgress
        }
    }

    override fun onShareStart(helper: ShareHelper) {
        reloadOnResume = false
        dismissNetError()
    }

    /** The view that holds the place of the title bar above the page. */
    fun getHoldingView(): View? {
        return mVHolding
    }

    /**
     * Supplies no share content.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        return null
    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, result: Int) {
        reloadOnResume = false
        dismissNetError()
    }

    override fun onShareClick(helper: ShareHelper) {
        // Shows loading while sharing; the flag makes onResume clear the error view when the user
        // comes back.
        reloadOnResume = true
        showLoading()
    }

    /**
     * A null intent is dropped.
     */
    override fun startActivity2(intent: Intent?) {
        startActivity(intent ?: return)
    }

    /**
     * 返回网页上一页
     */
    open fun goBackInWebView() {
        // The cache mode is switched to LOAD_NO_CACHE before going back, so the previous page is
        // fetched fresh; the setting stays for later loads too.
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.goBack()
        dismissPage()
    }

    // 以(x, y)为圆心的圆形揭示动画，reverse为true时收起
    fun createRevealAnimator(layout: CircularRevealLinearLayout, reverse: Boolean, x: Int, y: Int): Animator {
        // The radius is the layout diagonal, so the circle covers the layout from any center; for
        // 1080x1920 it is about 2202.9 px.
        val radius = Math.hypot(layout.height.toDouble(), layout.width.toDouble()).toFloat()
        val animator = CircularRevealCompat.createCircularReveal(layout, x.toFloat(), y.toFloat(),
                if (reverse) radius else 0f, if (reverse) 0f else radius)
        animator.duration = 660L
        animator.interpolator = AccelerateDecelerateInterpolator()
        return animator
    }


    /**
     * Held only when the chooser really opened, and cleared once a result is delivered.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null


    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>) {
        if (openFileChooser(filePathCallback, acceptTypes, 10000)) {
            this.filePathCallback = filePathCallback
        }
    }

    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10000 && filePathCallback != null) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK && data != null) {
                val dataString = data.dataString
                val clipData = data.clipData
                // clipData gives one URI per picked item, but a non-null dataString then replaces
                // them with its single URI. A result that is not OK, or has no data, delivers
                // null.
                if (clipData != null) {
                    results = Array(clipData.itemCount) {
                        clipData.getItemAt(it).uri
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkConnEvent) {
        // Wi-Fi is checked first, so Wi-Fi plus 4G gives 2; 4G alone gives 1; anything else gives
        // 0. The value is passed to the page's netWorkChange function.
        val netType = when {
            event.wifiState == NetworkConnEvent.WifiState.WIFI_CONNECT -> {
                2
            }
            event.cellularState == NetworkConnEvent._4GState._4G_CONNECT -> {
                1
            }
            else -> {
                0
            }
        }
        webView?.loadUrl("javascript: netWorkChange($netType)")
        ToastUtils2.show("网络变化 调用js $netType")
    }

    private fun onBackClick(view: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    //region 长按保存图片
    private fun saveHitImage(view: View): Boolean {
        // Acts only on image and image-anchor hits, whose extra holds the image URL; returning
        // false leaves other long presses to default handling.
        val result = webView?.hitTestResult ?: return false
        if (result.type != WebView.HitTestResult.IMAGE_TYPE && result.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false
        }
        SaveImageToGalleryHelper.saveImage(this, result.extra)
        return true
    }
    //endregion

    private fun openInBrowser(url: String, userAgent: String, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun showEmptyView() {
        // Here the empty view is reached by reloading the current url.
        loadUrl()
    }

    override fun getItemCount(): Int {
        // Reports the WebView load progress, 0 to 100, or 0 without a WebView.
        return webView?.progress ?: 0
    }

    companion object {
        var fontType: String = "m"
    }

}
