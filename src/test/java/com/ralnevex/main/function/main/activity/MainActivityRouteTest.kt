package com.ralnevex.main.function.main.activity

import android.os.Looper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class MainActivityRouteTest {
    @Test
    fun anUnlistedTargetIsHandedOnOnlyWhenItStartsWithAI() {
        // An agent signed in, not activated.
        val home = AppHost.openHome()
        val main = home.get()
        AppHost.passOver()

        // Without the prefix (it is case-sensitive) the route is ignored, though the insurance module
        // knows "ai_customer"; with it, the insurance module opens the pending visits.
        home.newIntent(MainActivity.createOpenActivityIntent(main, "ai_customer"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
        home.newIntent(MainActivity.createOpenActivityIntent(main, "AI_visit_record_untreated"))
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CustomerManageActivity::class.java.name, opened.component?.className)
        assertEquals(listOf(2, 2, 1), listOf("page_type", "visit_page_type", "phone_visit_tab_index").map { opened.getIntExtra(it, -1) })
    }
}
