/*
 * Opens a URL in the OperateActivity web screen and can cover it with a full-screen
 * HouGiftLoadingView. The overlay is added in initViews only when the intent carries
 * show_gift_loading true. It is removed when the page calls the JavaScript method awrComp, or 5
 * seconds after the page finishes loading or shows a network error.
 */
package com.ralnevex.main.function.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.web.jsbridge.OperateJsBridge
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.widget.HouGiftLoadingView
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.buildOpenIntent
import com.tencent.smtt.sdk.WebView

class HouGiftActivity : OperateActivity() {

    companion object {
        fun createIntent(context: Context, url: String, title: String? = null, showLoading: Boolean = false): Intent? {
            // The intent from buildOpenIntent is used when it is non-null; otherwise the intent
            // targets this activity, and both get the same extras.
            var intent = url.buildOpenIntent(context)
            if (intent == null) {
                intent = Intent(context, HouGiftActivity::class.java)
            }
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("isShowProgressBar", true)
            intent.putExtra("isShowLoading", false)
            intent.putExtra("show_gift_loading", showLoading)
            return intent
        }
    }

    private var loadingView: HouGiftLoadingView? = null

    override fun onPageLoadFinished() {
        super.onPageLoadFinished()
        scheduleLoadingRemoval()
    }

    override fun showNetError(showReloadButton: Boolean, tip: String?, isReConnect: Boolean) {
        super.showNetError(showReloadButton, tip, isReConnect)
        scheduleLoadingRemoval()
    }

    override fun initViews() {
        super.initViews()
        if (intent.getBooleanExtra("show_gift_loading", false)) {
            loadingView = HouGiftLoadingView(this).also {
                it.showLoading()
                rootLayout.addView(it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))
            }
        }
    }

    override fun createJsBridge(): BaseJsBridge<OperateActivity>? {
        // No bridge is created while webView is null.
        return webView?.let { HouGiftBridge(this, it) }
    }

    fun removeLoadingView() {
        loadingView?.let {
            it.hideLoading()
            rootLayout.removeView(it)
        }
        // Clearing the field makes later calls do nothing, so the delayed and JavaScript removals
        // can both run.
        loadingView = null
    }

    fun scheduleLoadingRemoval() {
        // Each call posts a new removal after 5,000 ms.
        MainApplication.mainHandler.postDelayed({ removeLoadingView() }, 5_000)
    }

    class HouGiftBridge(activity: OperateActivity, webView: WebView) : OperateJsBridge(activity, webView) {

        @JavascriptInterface
        fun awrComp(param: String) {
            // The removal is handed to UiDispatcher rather than done on the calling thread; the
            // cast skips it when the bridge belongs to another OperateActivity.
            UiDispatcher.post {
                (activity as? HouGiftActivity)?.removeLoadingView()
            }
        }
    }
}
