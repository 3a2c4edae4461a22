package com.ralnevex.insurance.function.visit

import android.widget.GridView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.visit.activity.HistoryForwardingActivity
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

        // An article's share button (the customer's liked articles) opens the share screen this way.
        VisitArticleShareDelegateActivity.startWithArticleId(home, 1L)
        val share = AppHost.next(home)
        AppHost.settle()
        // The banner is asked for on a background thread before the board shows.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(200) { if (app.latestPopupWindow == null) Thread.sleep(10).also { AppHost.idle() } }

        // The share board offers the chat apps; the agent picks WeChat (the first) and sends it there.
        val board = app.latestPopupWindow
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
