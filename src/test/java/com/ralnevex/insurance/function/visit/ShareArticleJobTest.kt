package com.ralnevex.insurance.function.visit

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.function.visit.activity.VisitArticleShareDelegateActivity
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ShareArticleJobTest {

    @Test
    fun sharingAnArticleShowsTheFailedShareLinkRequestAndClosesTheShareScreen() {
        // Signed in as the phone sign-in stores it (not activated), past the guide; the policy is accepted.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800000000","name":"王"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The article list (the AI share tool) stays closed while the app is not activated.
        InsuranceVisitActivity.start(main)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())

        // The phone is online, so the share link is asked of the server (which does not answer).
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.reset()

        // An article's share button opens the share screen this way (CustomerArticleLikeView).
        VisitArticleShareDelegateActivity.startWithArticleId(main, 42L)
        val share = Robolectric.buildActivity(VisitArticleShareDelegateActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The request fails on the HTTP client's thread, which closes the screen.
        val deadline = System.nanoTime() + 10_000_000_000L
        while (!share.isFinishing && System.nanoTime() < deadline) Thread.yield()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(share.isFinishing)
        val toast = ShadowToast.getTextOfLatestToast()
        assertNotNull(toast)
        assertNotEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_net_error), toast)
    }
}
