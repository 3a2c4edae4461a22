package com.ralnevex.insurance.function.statistical

import android.app.Activity
import android.os.Looper
import android.view.View
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.Contact
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.LocalMessageHelper
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import com.ralnevex.main.function.main.activity.MainActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(AppRunner::class)
class CustomerStatisticsJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theAgentsOwnStatisticsAreRefusedByTheActivationCheck() {
        // Signed in earlier the way the sign-in stores the user; not activated.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800138000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.common.R.id.bt_dialog_ok).performClick()
        idle()
        val main = open(welcome)
        assertTrue(main is MainActivity)

        // The agent taps the star-list message: the star list opens (its ranks fail to load).
        LocalMessageHelper.handleMessageClick(main, Contact.TYPE_STAR_LIST, null)
        val stars = open(main) as StarListActivity
        awaitRequests()

        // "My home page" asks for the agent's own customer statistics: not activated, so the app
        // shows its refusal toast and opens nothing.
        ShadowToast.reset()
        stars.findViewById<View>(R.id.ll_my_homepage).performClick()
        idle()
        assertNull(shadowOf(stars).nextStartedActivity)
        assertEquals(stars.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
    }

    /** Waits (at most 20 s) until the app's HTTP client runs no request, then runs what they posted. */
    private fun awaitRequests() {
        val dispatcher = (BrAppInitHelper.retrofitClient.mClient.callFactory() as OkHttpClient).dispatcher
        val done = CountDownLatch(1)
        dispatcher.idleCallback = Runnable { done.countDown() }
        if (dispatcher.runningCallsCount() > 0) done.await(20, TimeUnit.SECONDS)
        dispatcher.idleCallback = null
        idle()
    }

    /** Builds the screen that [from] started, as the system would. */
    private fun open(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }
}
