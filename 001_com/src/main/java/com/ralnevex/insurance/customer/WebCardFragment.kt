/*
 * Shows one web page inside a card. The page URL comes from the parcelable stored under key_data,
 * and initViews builds a ScrollX5WebView into rlContent and loads the page. Page progress drives
 * progressBar through showError, onProgressChanged and showData, and the back arrow follows
 * whether the page history can go back. File uploads go through onShowFileChooser, which holds the
 * callback until onActivityResult comes back with request code 10000. The web view pauses and
 * resumes with the fragment and is torn down in onDestroyView.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.extensions.openFileChooser
import com.ralnevex.insurance.customer.RecommendResultArgs.BrowserItem as RecordParams
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.webview.ScrollX5WebView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebView
import kotterknife.bindView

class WebCardFragment: BaseJaneCardFragment<NoOpPresenter2>(), InterviewWebView, WebViewContract {
    /**
     * Only file chooser results are forwarded; handleFileResult checks the request code again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 10000) {
            handleFileResult(requestCode, resultCode, data)
        }
    }

    /**
     * Set only after a chooser was actually opened, and cleared once a result is delivered.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var webView: WebView? = null
    private var url: String? = null
    companion object {
        /**
         * Stores the browser item under key_data, the same key initViews reads back.
         */
        fun newInstance(data: RecordParams): WebCardFragment {
            val args = Bundle()
            args.putParcelable("key_data", data)
            val fragment = WebCardFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onDestroyView() {
        // Destroys the web view and nulls the field, so later calls such as loadUrl or
        // updateBackButton find no view.
        releaseWebView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }
    override fun showData(view: WebView?, url: String) {
        // Acts only when progress has reached 100 or is exactly 10; a page at 50 leaves the bar as
        // it is. Exceptions from the view updates are printed and swallowed.
        if (view != null && (view.progress >= 100 || view.progress == 10)) {
            try {
                dismissNetError()
                progressBar.visibility = View.GONE
                updateBackButton()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val context: Context?
        // Also Fragment.getContext(): the host activity, which that returns too.
        @Suppress("ACCIDENTAL_OVERRIDE")
        get() =activity

    override fun startActivity2(intent: Intent?) {
        intent?.let { startActivity(it) }
    }

    /**
     * Detaches the view from its parent before clearing its state, loading a blank page and
     * destroying it. The field is nulled even when no view existed, so a second call does nothing.
     */
    fun releaseWebView() {
        if (webView != null) {
            val parent = webView!!.parent
            if (parent != null) {
                parent as ViewGroup
                parent.removeView(webView)
            }
            webView!!.clearFormData()
            webView!!.clearHistory()
            webView!!.clearMatches()
            webView!!.settings.javaScriptEnabled = false
            JSHookAop.loadUrl(webView!!, "about:blank")
            webView!!.loadUrl("about:blank")
            webView!!.destroy()
        }
        webView = null
    }

    fun updateBackButton() {
        // Hidden both when there is no web view and when there is no history to go back to.
        ivBack.visibility = if (webView?.canGoBack() == true) View.VISIBLE else View.GONE
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_recommend_result_card
    }

    override fun initViews() {
        // Without key_data the method stops before creating the web view, so loadUrl and the back
        // arrow have nothing to act on.
        val params = arguments?.getParcelable<RecordParams>("key_data")
        val inputData = params ?: return
        url = inputData.url
        createWebView()
        // The arrow is rechecked after stepping back, since the new page may be the first in
        // history.
        ivBack.setOnClickListener {
            webView?.goBack()
            updateBackButton()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        loadUrl()
    }

    /**
     * 加载链接
     */
    fun loadUrl() {
        // Without network the web view is hidden and the error state is shown instead. The clients
        // are attached only on the loading path, just before the request goes out.
        val webView = webView ?: return
        if (!NetworkUtils.isNetworkAvailable(context)) {
            webView.visibility = View.GONE
            showNetError()
            return
        }
        webView.webViewClient = CallbackWebViewClient(this)
        webView.webChromeClient = WebChromeClientDelegate(this, webView)
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
    }

    /**
     * Does nothing if a view already exists, so repeated calls keep a single web view in
     * rlContent.
     */
    fun createWebView() {
        if (webView != null) {
            return
        }
        val webView2 = ScrollX5WebView(context)
        webView2.configureX5WebView()
        rlContent.addView(webView2, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        webView = webView2
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView2, true)
    }

    private val ivBack: View by bindView(R.id.iv_back)

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    }

    override fun createPresenter(): NoOpPresenter2 {
        return NoOpPresenter2(this)
    }

    override fun showMessage(s: String) {
    }

    override fun onViewReady() {}
    private val rlContent: RelativeLayout by bindView(R.id.rl_content)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    override fun getStateView(): View?
        = rlContent

    override fun showMessage2(url: String) {
    }

    /**
     * Shows progressBar seeded with the current page progress, or 0 when there is no web view. A
     * bar that is already visible is left untouched, so onProgressChanged keeps driving it.
     */
    override fun showError(url: String) {
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.progress = if (webView == null) 0 else webView!!.progress
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Both error toggles hide progressBar, so the bar does not stay up alongside the error state.
     */
    override fun showNetError(showButton: Boolean, message: String?, showTopBar: Boolean) {
        super.showNetError(showButton, message, showTopBar)
        progressBar.visibility = View.GONE
    }

    override fun dismissNetError() {
        super.dismissNetError()
        progressBar.visibility = View.GONE
    }

    /**
     * Ignored while the bar is hidden; showError has to make it visible first.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (progressBar.visibility == View.VISIBLE) {
            progressBar.progress = newProgress
        }
    }

    override val activity2: FragmentActivity?
        get() = activity

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        acceptTypes: Array<String>
    ) {
        val activity = activity
        // The callback is kept only when openFileChooser reports that a chooser was started;
        // otherwise nothing is stored.
        if (activity != null && activity.openFileChooser(filePathCallback, acceptTypes, 10000)) {
            this.filePathCallback = filePathCallback
        }
    }

    /**
     * On an OK result, a single data URI wins over clip data, so a multi-select list is replaced
     * whenever dataString is also set. A cancel or an empty intent delivers null. The stored
     * callback is invoked once and then cleared.
     */
    fun handleFileResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 10000 || filePathCallback == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && data != null) {
            val dataString = data.dataString
            val clipData = data.clipData
            if (clipData != null) {
                results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
            }
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        filePathCallback!!.onReceiveValue(results)
        filePathCallback = null
    }

    /**
     * The window argument is unused; the card simply closes.
     */
    override fun onResult(window: WebView) {
        close()
    }

    /**
     * Shows the network error state and hides progressBar.
     */
    override fun dismiss() {
        showNetError()
        progressBar.visibility = View.GONE
    }

}
