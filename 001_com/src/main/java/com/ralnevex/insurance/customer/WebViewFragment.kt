/*
 * Fragment that hosts a WebView for a given URL and adds the user's uid, shared query parameters
 * and a font setting before loading it. initViews sets up the WebView, a URL-handling client, a
 * Chrome client delegate and a JavaScript bridge named ChinaBr, and onViewReady loads the page.
 * File uploads take two steps: onShowFileChooser opens a picker with request code 10000 and keeps
 * the page's callback. onActivityResult then returns the picked URIs through
 * handleFileChooserResult. Progress callbacks drive the progress bar, and the WebView pauses and
 * resumes with the fragment.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ProgressBar

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.extensions.openFileChooser
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import kotterknife.bindOptionalView

class WebViewFragment : BaseFragment<DialogViewModel>(), WebViewBridge, MeetingWebView {

    companion object {
        fun create(url: String): WebViewFragment {
            val fragment = WebViewFragment()

            fragment.apply { this.mUrl = url }

            return fragment
        }
    }

    /**
     * Read only in onViewReady; when it is null, nothing is loaded.
     */
    private var mUrl: String? by argumentNullable()
    private val mWebView: WebView? by bindOptionalView(R.id.webview)
    private val mProgressbar: ProgressBar? by bindOptionalView(R.id.progress_bar)
    /**
     * Pending upload callback. It is set only when a chooser actually opened and cleared after one
     * result is delivered.
     */
    private var filepathCallback: ValueCallback<Array<Uri>>? = null



    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_star_msg_small
    }

    override fun showMessage(url: String) {}

    override fun dismiss() {}

    override fun showError(url: String) {}

    override fun showMessage2(message: String) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 10000 matches the request code passed to openFileChooser in onShowFileChooser.
        if (requestCode == 10000) {
            handleFileChooserResult(
                requestCode, resultCode, intent
            )
        }
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun showData(view: WebView, url: String) {
        if (view.progress >= 100) {
            mProgressbar?.visibility = View.GONE
        }
    }

    fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other requests, or results with no pending callback, are ignored.
        if (requestCode != 10000 || filepathCallback == null) {
            return
        }
        // Stays null on cancel or when no data comes back. The callback still receives null, so
        // the page is not left waiting.
        var results: Array<Uri>? = null
        if (resultCode==Activity.RESULT_OK && data != null) {
            val dataString: String? = data.dataString
            val clipData: ClipData? = data.clipData
            if (clipData != null) {
                results = Array(clipData.itemCount) { i ->
                    clipData.getItemAt(i).uri
                }
            }
            // When both are present, the single data URI replaces the clip list, so the page
            // receives one element.
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        filepathCallback?.onReceiveValue(results)
        filepathCallback = null
    }

    @SuppressLint("AddJavascriptInterface")
    fun initWebView() {
        mWebView?.let {
            it.configureSystemWebView()
        }

        mWebView?.webViewClient = object : WebViewClientWrapper(this) {
            // URLs the wrapper does not handle are loaded in this same WebView, and returning true
            // keeps them from opening anywhere else.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val handled = super.shouldOverrideUrlLoading(view, url)
                if (handled) return true
                view?.let {
                    // The analytics hook call comes before the real load, the same order used in
                    // onViewReady.
                    JSHookAop.loadUrl(view, url)
                    it.loadUrl(url)
                }
                return true
            }
        }

        mWebView?.let {
            it.webChromeClient = ChromeClientDelegate(this, it)
            // The host activity must be a BaseActivity or this cast throws; pages reach the bridge
            // as window.ChinaBr.
            it.addJavascriptInterface(BaseJsBridge((activity as BaseActivity<*>), it), "ChinaBr")
        }
    }

    override fun startActivity2(intent: Intent?) {
      intent?.let { startActivity(it) }
    }

    override fun initViews() {
        super.initViews()
        initWebView()
    }

    override val activity2: Activity?
        get() = activity

    override val context: Context?
        // Also Fragment.getContext(): the host activity, which that returns too.
        @Suppress("ACCIDENTAL_OVERRIDE")
        get() = activity

    override fun onResult(window: WebView) {
    }

    /**
     * At 100 the bar is hidden, and any lower value shows it again, so a new page load brings the
     * bar back.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (newProgress >= 100) {
            mProgressbar?.visibility = View.GONE
        } else {
            mProgressbar?.visibility = View.VISIBLE
        }
        mProgressbar?.progress = newProgress
    }

    override fun onViewReady() {
        super.onViewReady()
        val url = mUrl
        if (url != null) {
            // 拼接用户 uid、公共参数与字体大小
            val finalUrl = url.appendUid(UserManager.currentUser.uid).appendQuery(BrAppInitHelper.getUrlSuffix())
                .appendQuery("brfont=${BaseWebActivity.fontType}")

            val wv = mWebView
            if (wv != null) {
                JSHookAop.loadUrl(wv, finalUrl)
                wv.loadUrl(finalUrl)
            }
        }
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>) {
        activity?.let {
            // The callback is kept only if a chooser was opened, so handleFileChooserResult has
            // something to answer.
            if (it.openFileChooser(filePathCallback, acceptTypes, 10000)) {
                this.filepathCallback = filePathCallback
            }
        }
    }
}
