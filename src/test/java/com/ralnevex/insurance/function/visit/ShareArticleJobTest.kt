package com.ralnevex.insurance.function.visit

import android.widget.GridView
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.visit.activity.HistoryForwardingActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitArticleShareBannerSelectActivity
import com.ralnevex.insurance.function.visit.activity.VisitArticleShareDelegateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ShareArticleJobTest {

    @Test
    fun anArticleSentToWeChatIsRecordedAndTheShareScreenCloses() {
        val home = AppHost.signIn()

        // The share screen by its own start, the one a customer's liked article calls (a rule test:
        // a new agent's customers have no liked articles, so the app itself offers no way in).
        VisitArticleShareDelegateActivity.startWithArticleId(home, 1L)
        val share = AppHost.next(home)
        AppHost.settle()
        // The banner is asked for on a background thread before the board shows.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(200) { if (app.latestPopupWindow == null) Thread.sleep(10).also { AppHost.idle() } }

        // The share board offers the chat apps; the agent picks WeChat (the first) and sends it there.
        val board = app.latestPopupWindow
        // Above the chat apps: the article's words to send along and the banner the share carries.
        val top = board.contentView
        assertEquals("重疾险选得对，一场大病不慌张。保额、病种、等待期，三点看清再下单。",
            top.findViewById<TextView>(com.ralnevex.insurance.R.id.text).text.toString())
        assertEquals("每日一句问候", top.findViewById<TextView>(com.ralnevex.insurance.R.id.bannerTitle).text.toString())
        // Another banner is picked on the banner screen, which is behind the activation check: it asks nothing.
        AppHost.tap(top.findViewById(com.ralnevex.insurance.R.id.exchange))
        val banners = AppHost.next(share)
        assertEquals(InsuranceVisitArticleShareBannerSelectActivity::class.java, banners.javaClass)
        AppHost.settle()
        assertFalse(AppHost.serverLog.any { it.contains("banner.config.query") })
        val targets = findGrid(board.contentView)
        assertEquals(3, targets.adapter.count)
        targets.performItemClick(targets.adapter.getView(0, null, targets), 0, 0)
        AppHost.settle()

        assertTrue(AppHost.serverLog.any { it.contains("com.bradavik.handler.user.visit.share.notice -> 0") })
        assertTrue(share.isFinishing)

        // The forwarding history that would list it (the assistant's link to it) is behind the activation check.
        ShadowToast.reset()
        HistoryForwardingActivity.start(home)
        assertFalse(generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == HistoryForwardingActivity::class.java.name })
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
    }

    private fun findGrid(view: android.view.View): GridView {
        if (view is GridView) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) {
            runCatching { return findGrid(view.getChildAt(i)) }
        }
        error("no share board in $view")
    }
}
