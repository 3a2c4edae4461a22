package com.ralnevex.main.function.main

import android.widget.LinearLayout
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class HomeFeedJobTest {
    @Test
    fun theHomesActivityFeedWaitsForActivation() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity
        AppHost.settle()

        // The server's agent data says the app is not activated (status 0): the home, refreshed on
        // showing, asks for none of its activities and questions, and offers none.
        assertTrue(AppHost.serverLog.any { it.contains("com.lejane.handler.user.data -> 0") })
        assertEquals(0, AccountSession.currentUser.status)
        assertFalse(AppHost.serverLog.any { it.contains("hou.activity.list.query") || it.contains("operate.init.query") })
        val page = (main.supportFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") as MainFragment).requireView()
        assertEquals(0, page.findViewById<LinearLayout>(R.id.ll_main_options).childCount)
    }
}
