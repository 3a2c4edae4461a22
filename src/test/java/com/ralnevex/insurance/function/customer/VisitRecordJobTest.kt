package com.ralnevex.insurance.function.customer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerDialFragment
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AppRunner::class)
class VisitRecordJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val instrumentation = InstrumentationRegistry.getInstrumentation()

    /** The app's screens that are started (shown), as the system counts them. */
    private val started = LinkedHashSet<Activity>()

    /** What the phone does as a call goes on and ends: its call state, broadcast. */
    private fun callState(state: Int) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state)
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        AppHost.idle()
    }

    @Test
    fun aCallFromTheDialPadBecomesAVisitRecordThatTheAgentCompletes() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { started.add(activity) }
            override fun onActivityStopped(activity: Activity) { started.remove(activity) }
            override fun onActivityCreated(activity: Activity, state: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        val home = AppHost.signIn()
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.value, null)
        val customers = AppHost.next(home) as CustomerManageActivity
        AppHost.settle()

        // The agent dials a number on the dial pad and calls it.
        AppHost.passOver()
        tap(customers.findViewById(R.id.ll_dial))
        val pad = customers.supportFragmentManager.fragments.first { it is CustomerDialFragment }.requireView()
        val digits = listOf(R.id.textview_0, R.id.textview_1, R.id.textview_2, R.id.textview_3, R.id.textview_4,
            R.id.textview_5, R.id.textview_6, R.id.textview_7, R.id.textview_8, R.id.textview_9)
        for (digit in "13900000002") pad.findViewById<View>(digits[digit - '0']).performClick()
        tap(pad.findViewById(R.id.call))
        // The permission check runs in the background before the call is placed.
        var dial: Intent? = null
        for (i in 0 until 50) {
            dial = shadowOf(customers).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (dial != null) break
            Thread.sleep(100)
            AppHost.idle()
        }
        assertEquals(Intent.ACTION_CALL, dial!!.action)
        assertEquals("tel:13900000002", dial.data.toString())

        // The call is answered: the phone's call screen covers the app. It lasts a while and
        // ends, and the agent is back on the customer screen, where the app opens the record of it.
        callState(TelephonyManager.CALL_STATE_OFFHOOK)
        for (screen in started.toList()) {
            instrumentation.callActivityOnPause(screen)
            instrumentation.callActivityOnStop(screen)
        }
        Thread.sleep(3100)
        callState(TelephonyManager.CALL_STATE_IDLE)
        instrumentation.callActivityOnRestart(customers)
        instrumentation.callActivityOnStart(customers)
        instrumentation.callActivityOnResume(customers)
        val edit = AppHost.next(customers) as CustomerVisitRecordsEditActivity
        // The call log is looked up a few times, half a second apart, before the record is kept.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AppHost.settle()
        assertEquals("13900000002", edit.findViewById<TextView>(R.id.tv_phone).text.toString())

        // The number is no customer's: the agent must name the person, then say how long they talked.
        tap(edit.findViewById(R.id.submit))
        assertEquals(edit.getString(R.string.br_m_insurance_add_meet_name_hint), ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.tv_remark_name).setText("王五")
        tap(edit.findViewById(R.id.submit))
        assertEquals(edit.getString(R.string.br_m_insurance_customer_visit_records_select_contact_duration),
            ShadowToast.getTextOfLatestToast())
        tap((edit.findViewById<ViewGroup>(R.id.flowLayout_time_tags)).getChildAt(2))
        tap((edit.findViewById<ViewGroup>(R.id.result_tags_container)).getChildAt(0))
        tap(edit.findViewById(R.id.submit))
        tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_ok))
        assertEquals(edit.getString(R.string.br_m_insurance_customer_visit_records_edit_submit_success),
            ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)

        // The customer screen's visit records list the completed record under that name.
        tap(customers.findViewById(R.id.ll_visit_records))
        assertTrue(texts(customers.window.decorView).contains("王五"))

        // Its details are behind the activation check: a not-activated agent gets the refusal.
        AppHost.passOver()
        tap(rows(customers.window.decorView).last { texts(it).contains("王五") })
        assertEquals(customers.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(customers).nextStartedActivity)
    }

    /** The rows of the lists on a screen. */
    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).flatMap { listOf(view.getChildAt(it)) + rows(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The words a screen shows, its lists laid out on a phone-sized screen. */
    private fun texts(view: View): List<String> = when (view) {
        is RecyclerView -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }
}
