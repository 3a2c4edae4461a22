package com.ralnevex.main.function.welcome

import android.view.View
import android.widget.TextView
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.main.R
import com.ralnevex.main.function.welcome.activity.AdVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class StartAdJobTest {
    @Test
    fun theServersAdIsKeptAndShownAtTheNextStartWhereItsFullVideoAndPageOpen() {
        AppHost.signIn()
        // The start screen asks the server for its ad in the background and keeps it.
        var waited = 0
        while (SpUtils.getString("ad_cache").isNullOrEmpty() && waited++ < 200) Thread.sleep(50)
        assertTrue(AppHost.serverLog.any { it.contains("start ad 31 for cached 0") })

        // The next start shows the kept video ad, with the words that open its full video.
        val welcome = AppHost.launch().get()
        AppHost.idle()
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.video).visibility)
        val open = welcome.findViewById<TextView>(R.id.open_details_desc)
        assertEquals("看完整视频", open.text.toString())
        AppHost.tap(open)
        val player = AppHost.next(welcome) as AdVideoPlayerActivity
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.ad_details).visibility)
        val details = player.findViewById<TextView>(R.id.tv_ad_details)
        assertEquals("预约体检", details.text.toString())

        // Its button opens the ad's page.
        AppHost.tap(player.findViewById(R.id.ad_details))
        val page = org.robolectric.Shadows.shadowOf(player).nextStartedActivity
        assertEquals(OperateActivity::class.java.name, page.component?.className)
        assertEquals("http://127.0.0.1:8080/h5/health-check.html?enter_source=10", page.getStringExtra("url"))
    }
}
