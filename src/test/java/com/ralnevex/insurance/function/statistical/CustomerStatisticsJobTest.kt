package com.ralnevex.insurance.function.statistical

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.Contact
import com.ralnevex.insurance.customer.LocalMessageHelper
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.ralnevex.main.function.main.activity.MainActivity

@RunWith(AppRunner::class)
class CustomerStatisticsJobTest {
    @Test
    fun theAgentsOwnStatisticsAreRefusedByTheActivationCheck() {
        val home = AppHost.signIn()

        // The star list opens from the AI homes and from its message (type 25) in the agent's
        // messages; only the AI home's star reminder keeps that message, and the AI homes refuse a
        // new agent, so no message list shows it: the message's own route is taken (the screens'
        // own work). "My home page" asks for the agent's own customer statistics: not activated,
        // so the app shows its refusal and opens nothing.
        LocalMessageHelper.handleMessageClick(home, Contact.TYPE_STAR_LIST, null)
        val stars = AppHost.next(home) as StarListActivity
        AppHost.settle()
        ShadowToast.reset()
        AppHost.passOver(MainActivity::class.java)
        tap(stars.findViewById(R.id.ll_my_homepage))
        assertNull(shadowOf(stars).nextStartedActivity)
        assertEquals(stars.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
    }
}
