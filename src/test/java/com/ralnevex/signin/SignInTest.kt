package com.ralnevex.signin

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.welcome.activity.GuideActivity
import com.ralnevex.signin.login.activity.LoginLoadActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /** What a request ends with while the first commit's signing keys are placeholders. */
    private val failure = "java.lang.IllegalStateException: failed to encrypt password."

    @Test
    fun theGuideLeadsToSignInWhereTheCodeAndTheSignInFailWithoutAServer() {
        val welcome = AppHost.launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val main = next(welcome)
        val guide = next(main)
        assertEquals(GuideActivity::class.java, guide.javaClass)
        guide.findViewById<View>(com.ralnevex.main.R.id.tv_next).performClick()
        val login = next(next(guide) as MainActivity) as LoginLoadActivity
        // The device is online; only the server is missing.
        val connectivity = login.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val phone = login.findViewById<EditText>(R.id.et_login_phone_number)

        phone.setText("138 0013")
        tap(login, R.id.tv_login_auth_code)
        assertEquals(login.getString(R.string.br_m_signin_input_correct_phone), ShadowToast.getTextOfLatestToast())

        phone.setText("138 0013 8000")
        tap(login, R.id.tv_login_auth_code)
        // The code request fails: its message shows, the progress dialog closes, no countdown starts.
        assertEquals(failure, ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(login.findViewById<TextView>(R.id.tv_login_auth_code).text.endsWith("秒"))

        login.findViewById<EditText>(R.id.et_login_auth_code).setText("1234")
        val toasts = ShadowToast.shownToastCount()
        tap(login, R.id.tv_login)
        // Signing in fails the same way and the agent stays on the sign-in screen.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(failure, ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(login.isFinishing)
    }

    /** The screen that [from] started, set up as the system would. */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A tap by the agent, who is slower than ClickGuard's 500 ms between taps. */
    private fun tap(screen: Activity, id: Int) {
        ClickGuard.reset()
        screen.findViewById<View>(id).performClick()
        awaitRequests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (at most 20 s) until the app's HTTP client runs no request, then runs what they posted. */
    private fun awaitRequests() {
        val dispatcher = (BrAppInitHelper.retrofitClient.mClient.callFactory() as OkHttpClient).dispatcher
        val done = CountDownLatch(1)
        dispatcher.idleCallback = Runnable { done.countDown() }
        if (dispatcher.runningCallsCount() > 0) done.await(20, TimeUnit.SECONDS)
        dispatcher.idleCallback = null
        idle()
    }
}
