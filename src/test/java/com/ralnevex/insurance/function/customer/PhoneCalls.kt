package com.ralnevex.insurance.function.customer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerDialFragment
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The phone's part in a call from the customer screen's dial pad, which the visit tests share:
 * the call permissions and SIM, the call screen covering the app, the call's states broadcast.
 */
object PhoneCalls {
    private val app = RuntimeEnvironment.getApplication()

    /** The app's screens that are started (shown), as the system counts them. */
    private val started = LinkedHashSet<Activity>()

    /** A phone with a SIM that lets the app call and read the call state; call before sign-in. */
    fun prepare() {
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
    }

    /** What the phone does as a call goes on and ends: its call state, broadcast. */
    private fun callState(state: Int) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state)
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        AppHost.idle()
    }

    /**
     * The agent dials [number] on the customer screen's dial pad and calls; the call is answered,
     * lasts a while and ends, and the agent is back on the customer screen, where the app opens
     * the record of it: that edit screen, loaded.
     */
    fun call(customers: CustomerManageActivity, number: String): CustomerVisitRecordsEditActivity {
        AppHost.passOver()
        PhoneContacts.swipe(customers, 1)
        val pad = customers.supportFragmentManager.fragments.first { it is CustomerDialFragment }.requireView()
        val digits = listOf(R.id.textview_0, R.id.textview_1, R.id.textview_2, R.id.textview_3, R.id.textview_4,
            R.id.textview_5, R.id.textview_6, R.id.textview_7, R.id.textview_8, R.id.textview_9)
        for (digit in number) AppHost.laidOut(pad.findViewById(digits[digit - '0'])).performClick()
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
        assertEquals("tel:$number", dial.data.toString())

        val instrumentation = InstrumentationRegistry.getInstrumentation()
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AppHost.settle()
        return edit
    }

    /**
     * Sign-in with 李雷 (13900000002) among the phone's contacts, imported as a customer, then a
     * call to him from the dial pad: the customer screen and the edit screen of the call's record.
     */
    fun callACustomer(): Pair<CustomerManageActivity, CustomerVisitRecordsEditActivity> {
        prepare()
        val customers = PhoneContacts.customersOf("李雷" to "13900000002")
        return customers to call(customers, "13900000002")
    }

    /**
     * On the customer screen's visit records, the category label tapped and its first choice,
     * "all", picked from the list it shows: every record, as the user asks for them.
     */
    fun allVisits(customers: CustomerManageActivity) {
        tap(AppHost.laidOut(customers.findViewById(R.id.ll_category)))
        var choices = emptyList<View>()
        PhoneContacts.await { choices = PhoneContacts.shown(customers.findViewById(R.id.rv_category)); choices.isNotEmpty() }
        tap(choices.first())
        // The list's pager slides to that page as the phone draws its frames (a second of them).
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            AppHost.laidOut(customers.window.decorView).draw(frame)
        }
    }

    /** The words a screen shows to the user, its window laid out on a phone's screen (see [AppHost.views]). */
    fun texts(view: View): List<String> =
        if (runCatching { AppHost.laidOut(view) }.isFailure) emptyList()
        else AppHost.views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
