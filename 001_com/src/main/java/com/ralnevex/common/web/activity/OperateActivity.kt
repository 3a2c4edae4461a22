package com.ralnevex.common.web.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import com.google.gson.Gson
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.common.web.jsbridge.OperateJsBridge
import com.ralnevex.common.web.mvp.OperatePresenter
import com.ralnevex.insurance.customer.OpenAlbumResultH5Entity
import com.ralnevex.insurance.customer.ShareInfo
import com.ralnevex.insurance.customer.BaseResponse
import com.ralnevex.insurance.customer.TabloidPanelView
import com.ralnevex.main.common.helper.ConfigHelper

/**
 * The web page for operation pages (activities, health coins, links from messages and banners).
 * It adds the operate js bridge and the share panel to the base web page.
 */
open class OperateActivity : BaseWebActivity<OperatePresenter>(), TabloidPanelView {

    /** The share info the page last asked the panel to show. */
    var tabloidShareInfo: ShareInfo? = null
        private set

    override val jsBridge: BaseJsBridge<*>? by lazy { createJsBridge() }

    /** The root the page content sits in; subclasses add overlays to it. */
    val rootLayout: FrameLayout
        get() = mFlContent

    override fun createPresenter(): OperatePresenter? = OperatePresenter(this)

    open fun createJsBridge(): BaseJsBridge<OperateActivity>? {
        return webView?.let { OperateJsBridge(this, it) }
    }

    override fun initView() {
        super.initView()
        initViews()
    }

    /** Called once the web view is set up. */
    open fun initViews() {}

    override fun showTabloidPanel(result: ShareInfo) {
        tabloidShareInfo = result
        shareHelper.showAt(mFlContent)
    }

    override fun showPanelError(result: BaseResponse, agentId: String) {
        runJsCallback(agentId, Gson().toJson(result))
    }

    override fun showPanelDetail(wechatImageUrl: String, result: OpenAlbumResultH5Entity, isAutoLogin: Boolean) {
        runJsCallback(wechatImageUrl, Gson().toJson(result))
    }

    /** Hands a result to the page's named callback. */
    fun runJsCallback(callbackName: String, json: String) {
        if (isFinishing) {
            return
        }
        webView?.loadUrl("javascript: Callback.$callbackName('$json')")
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_INDEX_URL = "indexUrl"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SOURCE = "source"

        /** The same builders, for callers that go through a factory. */
        val factory: Companion
            get() = this

        private fun build(
            context: Context,
            url: String,
            title: String? = null,
            indexUrl: String? = null,
            showLoading: Boolean = true,
            showProgressBar: Boolean = false
        ): Intent = Intent(context, OperateActivity::class.java).apply {
            indexUrl?.let { putExtra(EXTRA_INDEX_URL, it) }
            putExtra(EXTRA_URL, url)
            title?.let { putExtra(EXTRA_TITLE, it) }
            putExtra("isShowLoading", showLoading)
            putExtra("isShowProgressBar", showProgressBar)
            putExtra("isOpenLoadTimeout", true)
            putExtra("isCacheEnable", true)
        }

        private fun launch(context: Context?, intent: Intent) {
            context ?: return
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun newIntent(context: Context, url: String): Intent = build(context, url)

        fun createIntent(context: Context, url: String): Intent = build(context, url)

        fun buildIntent(context: Context, url: String): Intent = build(context, url)

        fun navigate(context: Context, url: String): Intent = build(context, url)

        fun nav(context: Context, url: String): Intent = build(context, url)

        fun intent(context: Context, title: String?, url: String): Intent = build(context, url, title)

        /** A page that shows a progress bar while it loads instead of the loading dialog. */
        fun buildProgressIntent(context: Context, url: String): Intent =
            build(context, url, showLoading = false, showProgressBar = true)

        fun buildIntentWithIndex(
            context: Context,
            url: String,
            title: String? = null,
            indexUrl: String? = null
        ): Intent = build(context, url, title, indexUrl)

        fun startWebPage(context: Context?, url: String) {
            context ?: return
            launch(context, build(context, url))
        }

        fun startWithUrl(context: Context?, url: String) = startWebPage(context, url)

        /**
         * Opens the given link; a value that is not a link is the name of the page the user came
         * from, and opens the health coin page for it.
         */
        fun start(context: Context?, urlOrSource: String) {
            if (urlOrSource.contains("://")) {
                startWebPage(context, urlOrSource)
            } else {
                startHealthCoin(context, urlOrSource)
            }
        }

        /** Opens the health coin (award) page, noting where the user came from. */
        fun startHealthCoin(context: Context?, source: String) {
            context ?: return
            val url = ConfigHelper.getAwardUrl()
            if (url.isEmpty()) {
                return
            }
            launch(context, build(context, url).putExtra(EXTRA_SOURCE, source))
        }

        fun openPage(context: Context?, page: String) = startHealthCoin(context, page)

        fun openWebPage(context: Context?, page: String) = startHealthCoin(context, page)

        /** Opens the link in the system browser. */
        fun openInBrowser(context: Context, url: String) {
            try {
                launch(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
