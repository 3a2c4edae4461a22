/*
 * Shows a solar-term news web page. A caller builds the launch intent with createIntent. initData
 * first dismisses the push message named by the uuid extra, if there is one, then loads the url
 * extra into a WebView with JavaScript turned on. Back steps through the WebView's history before
 * it leaves the screen. The nested enum maps a news type number to its notification icon and
 * colour, and uses type 7's values for any unknown type.
 */
package com.ralnevex.main.function.health.solarterms.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.MessageClickHandler
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * 节气资讯: shows the solar-term news page of the given url. Opened from a news push message
 * (source 2, whose message is then dismissed) or from the health feeds (source 1).
 */
class SolarTermsActivity : BaseActivity<DialogViewModel>() {

    private val webView: WebView by bindView(R.id.web_view)

    override fun getLayoutId2() = R.layout.activity_solar_terms

    override fun initView() {
        titleBarView.setTitle("")
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps taps on links inside this WebView instead of handing them to
        // a browser.
        webView.webViewClient = WebViewClient()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // An empty or missing uuid means there is no message to dismiss. The message time defaults
        // to 0 when the extra is absent.
        val uuid = intent.getStringExtra(EXTRA_UUID).orEmpty()
        if (uuid.isNotEmpty()) {
            MessageClickHandler.dismissMessageAsync(uuid, intent.getLongExtra(EXTRA_TIME, 0L))
        }
        val url = intent.getStringExtra(EXTRA_URL)
        // A null or empty url leaves the WebView blank.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // Back walks the page history first. The activity closes only when the WebView is on its
        // first page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    /**
     * The seven kinds of solar-term news, each with its notification icon and colour.
     */
    enum class SolarTermNewsType(val type: Int, val iconRes: Int, val color: Int) {
        TYPE_1(1, R.drawable.ic_notification_solar_terms_1, 0x4CAF50),
        TYPE_2(2, R.drawable.ic_notification_solar_terms_2, 0xFF9800),
        TYPE_3(3, R.drawable.ic_notification_solar_terms_3, 0x2196F3),
        TYPE_4(4, R.drawable.ic_notification_solar_terms_4, 0xE91E63),
        TYPE_5(5, R.drawable.ic_notification_solar_terms_5, 0x9C27B0),
        TYPE_6(6, R.drawable.ic_notification_solar_terms_6, 0x795548),
        TYPE_7(7, R.drawable.ic_notification_solar_terms_7, 0x009688);

        companion object {
            /**
             * Searches the seven entries in order. A null type, or a number that matches no entry,
             * gives null.
             */
            fun of(type: Int?): SolarTermNewsType? = values().firstOrNull { it.type == type }

            fun isValid(type: Int?): Boolean = of(type) != null

            /** An unknown type gets the icon of type 7. */
            fun getIconRes(type: Int?): Int = (of(type) ?: TYPE_7).iconRes

            /**
             * Uses the same fallback as getIconRes: a null or unknown type takes TYPE_7's colour.
             * For example, getColor(9) returns 0x009688.
             */
            fun getColor(type: Int?): Int = (of(type) ?: TYPE_7).color
        }
    }

    companion object factory {
        private const val EXTRA_INFO_ID = "info_id"
        private const val EXTRA_TYPE = "news_type"
        private const val EXTRA_URL = "url"
        private const val EXTRA_SOURCE = "source_type"
        private const val EXTRA_UUID = "message_uuid"
        private const val EXTRA_TIME = "message_time"

        /**
         * @param source 1 = health feeds, 2 = push message (then [uuid]/[time] name the message)
         */
        fun createIntent(context: Context, infoId: Long, type: Int, url: String?, source: Int, uuid: String, time: Long): Intent {
            // Each argument goes into an extra under the keys above. url may be null, and initData
            // then loads nothing.
            return Intent(context, SolarTermsActivity::class.java)
                .putExtra(EXTRA_INFO_ID, infoId)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_UUID, uuid)
                .putExtra(EXTRA_TIME, time)
        }
    }
}
