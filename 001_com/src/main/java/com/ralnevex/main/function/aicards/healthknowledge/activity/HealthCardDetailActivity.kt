/*
 * Shows a health card's web page with a title bar whose background fades in as the page scrolls.
 * The title bar's action button opens the viewer list for the card and share ids passed in the
 * launch intent, and it logs a tracking event. A JS bridge is attached so page script can call
 * into the app. createIntent puts the url and ids under the same keys that initView reads back.
 */
package com.ralnevex.main.function.aicards.healthknowledge.activity

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.PageView as HealthCardContract
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.main.R
import com.ralnevex.widget.webview.ScrollX5WebView

class HealthCardDetailActivity : BaseWebActivity<BaseWebPresenter<HealthCardContract>>() {

    override fun initView() {
        super.initView()
        titleBarView.applyStyle(3, ContextCompat.getColor(this, R.color.color_051a46))
        titleBarView.setActionTextRes(R.string.str_who_watch_your_card, R.drawable.bg_7084f2_radius_24) {
            // When allowClick returns false, neither the navigation nor the tracking event runs.
            if (ClickGuard.allowClick()) {
                startActivity(
                    WhoWatchedMyHealthCardActivity.createIntent(
                        this,
                        intent.getLongExtra("card_id", -1),
                        intent.getLongExtra("share_id", -1)
                    )
                )

                EventTracker.trackCode(
                    100099,
                )
            }
        }

        webView?.let {
            // Page script must use the name "lotteryActivityObj" to reach the bridge.
            it.addJavascriptInterface(BaseJsBridge(this, it), "lotteryActivityObj")
        }
        (webView as ScrollX5WebView).setListener(object : ScrollX5WebView.OnScrollChangedListener {
            private var scrollY: Int = 0
            private var alpha: Float = 0f
            private var lastAlpha = 0f
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Reads the web view's own scroll offset instead of t; a null webView counts as 0.
                scrollY = webView?.webScrollY?:0
                Logger.withTag("HealthCardDetailActivity").logDebug("scrollY:$scrollY")
                // Fades linearly over the first 150 px: scrollY 75 gives 0.5, and anything from
                // 150 up gives 1.
                alpha = if (scrollY < 150) {
                    scrollY / 150f
                } else {
                    1f
                }
                // Skips redundant updates, such as every scroll event past 150 px once alpha is
                // already 1.
                if (alpha == lastAlpha) {
                    return
                }
                lastAlpha = alpha
                titleBarView.setTitleBgAlpha(alpha)
            }

        })
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_health_card_detail
    }


    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    /**
     * Messages delivered here are not shown.
     */
    override fun showMessage2(message: String) {
    }

    companion object {

        /**
         * The "card_id" and "share_id" keys must match the getLongExtra calls in initView.
         */
        fun createIntent(activity: Activity, url: String, cardId: Long, shareId: Long): Intent {
            val intent = Intent(activity, HealthCardDetailActivity::class.java)
            intent.putExtra("url", url)
                .putExtra("isShowProgressBar", true)
                .putExtra("card_id", cardId)
                .putExtra("share_id", shareId)
            return intent
        }
    }
}
