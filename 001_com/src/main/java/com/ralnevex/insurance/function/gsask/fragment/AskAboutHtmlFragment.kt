/*
 * Hosts a web page in a card: onViewReady reads the page URL and an optional text to speak from
 * the arguments, then loadPage checks the network, starts the presenter's timeout and loads the
 * URL. The WebView client and chrome client call back into this fragment through its contract
 * methods, and these switch between the progress bar, the WebView and the state view. The
 * loadFailed flag is the state those callbacks share, so that a late showData cannot hide a
 * network error. Lifecycle changes and network events are passed on to the page as JavaScript
 * calls, and back presses first step back through the page's history.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.extensions.openFileChooser
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CallbackWebViewClient
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.InterviewListener
import com.ralnevex.insurance.customer.InterviewWebView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.WebChromeClientDelegate
import com.ralnevex.insurance.customer.WebViewContract
import com.ralnevex.insurance.customer.configureX5WebView
import com.ralnevex.insurance.function.gsask.mvp.AskAboutHtmlPresenter
import com.ralnevex.router.event.NetworkConnEvent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebView
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the ask-about H5 page in an X5 WebView.
 */
internal class AskAboutHtmlFragment : BaseCardFragment<AskAboutHtmlPresenter>(), InterviewListener, WebViewContract, InterviewWebView {
    companion object {
        /**
         * Both strings may be null; onViewReady reads them back under these same keys, so the keys
         * in both places must match.
         */
        fun newInstance(tts: String?, url: String?): AskAboutHtmlFragment = AskAboutHtmlFragment().apply {
            arguments = Bundle().apply {
                putString("ask_about_html_tts", tts)
                putString("ask_about_html_url", url)
            }
        }
    }

    /**
     * These views are bound by id from the layout that getLayoutResId returns; each is nullable,
     * so every use here goes through a null check.
     */
    private val mWebView: WebView? by bindView<WebView>(R.id.webview)
    private val mVHolding: View? by bindView<View>(R.id.v_holding)
    private val mProgressbar: ProgressBar? by bindView<ProgressBar>(R.id.progress_bar)
    fun hasTitleBar(): Boolean = true
    /**
     * Returns the application context rather than the host activity, so callers of this property
     * never receive an activity.
     */
    override val context: Context?
        // Also Fragment.getContext(), as the first commit's getContext() override was.
        @Suppress("ACCIDENTAL_OVERRIDE")
        get() = InsuranceApplication.application

    /**
     * While the page has history, each press steps back one page; only at the first page does it
     * close the card. The click is reported to the analytics helper in both cases.
     */
    private val backClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView?.goBack()
        } else {
            close()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Set by showNetError and cleared when a load starts, when showError runs or when the error
     * view is dismissed.
     */
    private var loadFailed = false
    private var url: String? = null
    /**
     * Holds the chooser callback from onShowFileChooser until the activity result arrives.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override val closeListener: View.OnClickListener get() = backClickListener
    override val activity2: FragmentActivity? get() = activity
    override fun getStateView(): View? = mVHolding
    /**
     * Reports the WebView's current load progress (0 to 100), or 0 when there is no WebView.
     */
    override fun getRetryCount(): Int = mWebView?.progress ?: 0
    override fun startActivity2(intent: Intent?) {
        intent?.let { startActivity(it) }
    }

    private fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkConnected(InsuranceApplication.application)

    /**
     * Any result from the page closes the card.
     */
    override fun onResult(result: WebView) = close()

    override fun onProgressChanged(newProgress: Int) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // Progress is written only while the bar is visible, which is from showError until
        // dismissNetError or showNetError hides it.
        if (mProgressbar != null && mProgressbar!!.visibility == View.VISIBLE) {
            mProgressbar?.progress = newProgress
        }
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused first, then the page's Callback.onPause function is called;
        // onResume below does the same in the same order.
        if (mWebView != null) {
            mWebView?.onPause()
        }
        mWebView?.let {
            JSHookAop.loadUrl(it, "javascript: Callback.onPause()")
            it.loadUrl("javascript: Callback.onPause()")
        }
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView?.onResume()
        }
        mWebView?.let {
            JSHookAop.loadUrl(it, "javascript: Callback.onResume()")
            it.loadUrl("javascript: Callback.onResume()")
        }
    }

    override fun onDestroy() {
        // The WebView is torn down and the presenter's timeout is stopped before the base class
        // finishes destroying the fragment.
        releaseWebView()
        presenter?.stopTimeout()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 10000 is the request code of the file chooser
        if (requestCode == 10000) {
            handleFileChooserResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Example: a single picked file in the data gives an array of one Uri; three clipData items
     * with no data string give three Uris; a cancelled pick or a null intent passes null. If both
     * are present, the data Uri wins because it is assigned last.
     */
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Ignores other request codes, and results when no callback is waiting.
        if (requestCode != 10000 || filePathCallback == null) {
            return
        }

        var result: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val dataString = intent.dataString
            val clipData = intent.clipData
            if (clipData != null) {
                result = Array(clipData.itemCount) { clipData.getItemAt(it).uri }
            }
            if (dataString != null) {
                result = arrayOf(Uri.parse(dataString))
            }
        }
        filePathCallback?.onReceiveValue(result)
        // Cleared so that the same callback is never answered twice.
        filePathCallback = null
    }

    /**
     * Detaches the view, clears form data, history and find matches, turns off JavaScript and
     * loads a blank page. destroy comes last, because the view must not be used after it.
     */
    fun releaseWebView() {
        mWebView?.let { view ->
            (view.parent as ViewGroup?)?.removeView(view)
            view.clearFormData()
            view.clearHistory()
            view.clearMatches()
            view.settings.setJavaScriptEnabled(false)
            JSHookAop.loadUrl(view, "about:blank")
            view.loadUrl("about:blank")
            view.destroy()
        }
    }

    /**
     * Wires the WebView's client and chrome client to this fragment as their contract, then shows
     * loading or the network error depending on current connectivity.
     */
    override fun initViews() {
        super.initViews()
        val webView = mWebView
        if (webView != null) {
            mWebView?.let { it.configureX5WebView(false) }
            mWebView?.webViewClient = CallbackWebViewClient(this)
            mWebView?.webChromeClient = WebChromeClientDelegate(this, webView)
            // Downloads are handed to the browser
            mWebView?.setDownloadListener { url, _, _, _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }
        val hostActivity = activity
        // The JavaScript bridge is exposed to the page as ChinaBr only when the host is a
        // BaseActivity.
        if (hostActivity is BaseActivity<*>) {
            mWebView?.let {
                it.settings.setSupportZoom(false)
                it.addJavascriptInterface(BaseJsBridge(hostActivity, it), "ChinaBr")
            }
        }
        if (isNetworkAvailable()) {
            showLoading()
        } else {
            showNetError()
        }
    }

    /**
     * Starts a loading phase: it clears loadFailed, restarts the timeout and shows the progress
     * bar, seeded with the page's current progress so the bar does not jump back to zero.
     */
    override fun showError(url: String) {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        loadFailed = false
        presenter?.startTimeout()

        if (mProgressbar != null && mProgressbar?.visibility != View.VISIBLE) {
            if (mProgressbar != null) {
                mProgressbar?.progress = mWebView?.progress ?: 0
            }
            mProgressbar?.visibility = View.VISIBLE
        }
    }

    override fun showMessage2(url: String) {
    }

    /**
     * Stops the timeout and the current load, hides both the bar and the WebView, and marks
     * loadFailed.
     */
    override fun showNetError(forceUpdate: Boolean, failingUrl: String?, isUntrusted: Boolean) {
        super.showNetError(forceUpdate, failingUrl, isUntrusted)
        presenter?.stopTimeout()
        mWebView?.stopLoading()
        if (mProgressbar != null) {
            mProgressbar?.visibility = View.GONE
        }
        if (mWebView != null) {
            mWebView?.visibility = View.GONE
        }
        loadFailed = true
    }

    /**
     * Ignored after a failure or while the activity is finishing; otherwise it reveals the page
     * through dismissNetError.
     */
    override fun showData(view: WebView?, url: String) {
        if (loadFailed) {
            return
        }
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        dismissNetError()
    }

    /**
     * The reverse of showNetError: it stops the timeout, hides the bar, shows the WebView and
     * clears loadFailed.
     */
    override fun dismissNetError() {
        super.dismissNetError()
        presenter?.stopTimeout()
        if (mProgressbar != null) {
            mProgressbar?.visibility = View.GONE
        }
        if (mWebView != null) {
            mWebView?.visibility = View.VISIBLE
        }
        loadFailed = false
    }

    /**
     * A dismiss from the contract shows the network-error view, but only while the activity is
     * alive.
     */
    override fun dismiss() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        showNetError()
    }

    override fun showMessage(message: String) {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
    }

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        acceptTypes: Array<String>
    ) {
        // The callback is stored only when the chooser was actually launched with request code
        // 10000, the code that onActivityResult routes back here.
        if (activity?.openFileChooser(filePathCallback, acceptTypes, 10000) == true) {
            this.filePathCallback = filePathCallback
        }
    }

    // The container asks each card on back (popFragmentStack): the page goes back first.
    override fun isSelected(): Boolean {
        // Returning true after a step back tells the container the back press was handled; at the
        // first page the base class decides.
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView?.goBack()
            return true
        }
        return super.isSelected()
    }

    /**
     * Runs on the main thread because it calls into the WebView. Wi-Fi is checked first, so when
     * both Wi-Fi and 4G are connected the page receives 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkConnEvent) {
        // 2: wifi, 1: 4G, 0: none
        val connState = if (event.wifiState == NetworkConnEvent.WifiState.WIFI_CONNECT) {
            2
        } else if (event.cellularState == NetworkConnEvent._4GState._4G_CONNECT) {
            1
        } else {
            0
        }
        mWebView?.let {
            JSHookAop.loadUrl(it, "javascript: netWorkChange($connState)")
            it.loadUrl("javascript: netWorkChange($connState)")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.br_m_insurance_fragment_ask_about_h5
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Missing arguments leave url null, so loadPage shows the network error; the text is spoken
     * before the page starts loading.
     */
    override fun onViewReady() {
        super.onViewReady()
        val arguments = this.arguments
        if (arguments != null) {
            url = arguments.getString("ask_about_html_url")
            val utterance = arguments.getString("ask_about_html_tts")
            if (utterance != null) {
                playTts(utterance)
            }
        }
        loadPage()
    }

    private fun loadPage() {
        // A null or empty URL is shown the same way as having no network.
        if (!isNetworkAvailable() || url.isNullOrEmpty()) {
            showNetError()
            return
        }

        presenter?.startTimeout()
        loadFailed = false
        url?.let { url ->
            if (!url.contains(BrAppInitHelper.getUrlSuffix())) {
                this.url = url.appendQuery(BrAppInitHelper.getUrlSuffix()
                )
            }
            mWebView?.let { webView ->
                JSHookAop.loadUrl(webView, this.url)
                webView.loadUrl(this.url)
            }
        }
    }

    /**
     * Reloads with the same network and URL checks as the first load.
     */
    override fun onComplete() {
        loadPage()
    }

    /**
     * The presenter receives this fragment as its view; startTimeout and stopTimeout above act on
     * it.
     */
    override fun createPresenter(): AskAboutHtmlPresenter = AskAboutHtmlPresenter(this)
}
