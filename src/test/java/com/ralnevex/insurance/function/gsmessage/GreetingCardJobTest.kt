package com.ralnevex.insurance.function.gsmessage

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import com.ralnevex.insurance.function.gsmessage.activity.TodayTaskSingleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.net.URL

@RunWith(AppRunner::class)
@Config(shadows = [GreetingCardJobTest.PageCalls::class])
class GreetingCardJobTest {
    @Test
    fun theHolidayCardSentOnWeChatTellsItsPageTheChannel() {
        // Today's nearest holiday task, opened: "send a greeting card" opens the holiday's card page.
        val messages = AppHost.open { GSMessageActivity.start(it) }
        val list = messages.findViewById<RecyclerView>(R.id.rv_recyclerview)
        repeat(500) { if (list.adapter!!.itemCount < 2) Thread.sleep(20).also { AppHost.idle() } }
        AppHost.laidOut(list)
        tap(list.getChildAt(1))
        val single = next(messages) as TodayTaskSingleActivity
        tap(single.findViewById(R.id.tv_send_card))
        val card = next(single) as GreetingCardActivity
        AppHost.settle()

        // The page's send button hands its card to the app (its script's call through the bridge).
        val html = URL(card.url).readText()
        assertTrue(html.contains("ChinaBr.shareWeb(JSON.stringify(card))"))
        val web = card.webView!!.view as WebView
        val bridge = shadowOf(web).getJavascriptInterface("ChinaBr") as GreetingCardActivity.ShareJsBridge
        bridge.shareWeb(html.substringAfter("var card = ").substringBefore(";\n"))
        AppHost.idle()

        // The share board offers WeChat alone (a holiday task names no customer's phone); sent there,
        // the page is told it was sent, and the channel and the link it went with.
        val targets = grid(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
        assertEquals(1, targets.adapter.count)
        targets.performItemClick(targets.adapter.getView(0, null, targets), 0, 0)
        AppHost.settle()
        val told = Shadow.extract<PageCalls>(web).loaded
        assertEquals(listOf("javascript: Callback.setShareState('0')",
            "javascript: Callback.setShareChannel('{\"type\":\"wechat\",\"shareUrl\":\"http://127.0.0.1:8080/h5/greeting-card.html\"}')"),
            told.filter { it.startsWith("javascript: Callback.setShare") }.dropWhile { !it.endsWith("('0')") }.take(2))
    }

    /** The web view as Robolectric has it, keeping every address the app loads (its calls into the page's script). */
    @Implements(android.webkit.WebView::class)
    class PageCalls : ShadowWebView() {
        val loaded = ArrayList<String>()

        @Implementation
        override fun loadUrl(url: String?) {
            loaded.add(url.orEmpty())
            super.loadUrl(url)
        }
    }

    private fun grid(view: View): GridView = view as? GridView
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { grid(view.getChildAt(it)) }.getOrNull() }
}
