package com.ralnevex.main.function.main.activity

import android.os.Looper
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class MainActivityRouteTest {
    @Test
    fun anUnlistedTargetIsHandedOnOnlyWhenItStartsWithAI() {
        // An agent signed in earlier (as the sign-in stores it), not activated.
        AccountSession.updateUserFromJson("""{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = home.get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).clearNextStartedActivities()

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
