package com.ralnevex.insurance.function.customer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.customer.detail.activity.CustomerPolicyActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.widget.R as WidgetR
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CustomerPolicyJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun addingAPolicyByHandOpensTheFormWhoseConfigFailsToLoadAndRetryFailsAgain() {
        // Signed in earlier the way the sign-in stores the user; not activated.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800138000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.common.R.id.bt_dialog_ok).performClick()
        idle()
        val main = open(welcome)
        assertTrue(main is MainActivity)

        // The customer's record (edit_customer_info) is behind the activation check: refused.
        MainApplication.getMainClient().openAiInsuranceAct(main, "edit_customer_info", mapOf("cusId" to 5L))
        idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(ShadowToast.showedToast(main.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)))

        // Adding a policy by hand for customer 5 (manual_add_insurance) opens the policy form.
        MainApplication.getMainClient().openAiInsuranceAct(main, "manual_add_insurance", mapOf("cusId" to 5L))
        val policy = open(main) as CustomerPolicyActivity
        assertEquals(policy.getString(R.string.br_m_insurance_customer_record_policy_info_add_title),
            policy.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_title).text.toString())

        // Its form's choices come from the server's config: the request fails, the app's error page
        // takes the form's place.
        awaitRequests()
        assertFalse(policy.viewHelperController!!.isContentVisible())
        val retry = policy.findViewById<View>(WidgetR.id.pager_error_loadingAgain)
        assertTrue(retry.isShown)

        // The agent asks to load again: the app loads the config again and, still without a
        // server, shows its error page again (not a loading page that never ends).
        retry.performClick()
        awaitRequests()
        assertNull(policy.findViewById<View>(WidgetR.id.tv_loading_msg))
        assertTrue(policy.findViewById<View>(WidgetR.id.pager_error_loadingAgain).isShown)
        assertFalse(policy.isFinishing)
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
