package com.ralnevex.insurance.function.customer

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class VisitRecordJobTest {
    private lateinit var main: Activity

    /** From the start to the main screen, as an agent who signed in earlier but has not activated the app. */
    @Before
    fun startSignedIn() {
        // What the sign-in success path stores (appActivateStatus stays unset: not activated).
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800138000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        // The device is online; only the server (127.0.0.1:8080) doesn't answer.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val welcome = AppHost.launch().get()
        val policy = ShadowDialog.getLatestDialog() as MessageDialog
        policy.findViewById<View>(com.ralnevex.common.R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main = open(welcome)
        assertTrue(main is MainActivity)
    }

    @Test
    fun pendingVisitRecordOpensForEditingAndSubmitAsksForTheMissingChoice() {
        // The list of visit records is behind the activation check: the app refuses it.
        MainApplication.getMainClient().openAiInsuranceAct(main, "AI_visit_record")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(ShadowToast.showedToast(main.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)))

        // The pending-visit prompt's OK with one pending record (VisitRecordTask) routes here.
        MainApplication.getMainClient().openAiInsuranceAct(main, "AI_visit_record_edit", 42L)
        val edit = open(main)
        assertTrue(edit is CustomerVisitRecordsEditActivity)
        assertEquals(edit.getString(R.string.br_m_insurance_customer_visit_records_edit_title),
            edit.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_title).text.toString())
        // Loading the record (no server) leaves the screen open on its form.
        assertFalse(edit.isFinishing)

        // The agent names the visited person and submits without choosing the call's length.
        edit.findViewById<TextView>(R.id.tv_remark_name).text = "张三"
        ClickGuard.reset() // a tap well after the last one (the double-tap guard runs on real time)
        edit.findViewById<View>(R.id.submit).performClick()
        assertTrue(ShadowToast.showedToast(edit.getString(R.string.br_m_insurance_customer_visit_records_select_contact_duration)))
        assertFalse(edit.isFinishing)
    }

    /** Builds the screen that [from] started, as the system would. */
    private fun open(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
