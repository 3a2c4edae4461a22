package com.ralnevex.main.function.main.receiver

import android.content.Intent
import android.net.ConnectivityManager
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.KeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class ReceiversJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theMinuteTickReportsThePhoneOnceADayAndAConnectivityChangeIsPassedOn() {
        AppHost.signIn()
        tick()
        tick()
        // The first tick in the foreground reports the phone to the server; the second finds the
        // day's report done.
        assertEquals(1, AppHost.serverLog.count { it.contains("com.lejane.handler.user.device.info.save -> 0") })
        assertEquals(1, AppHost.serverLog.count { it.startsWith("[stand-in] device ") && it.endsWith("kept") })

        // The network receiver tells the app's listeners what the phone is now connected to.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppHost.idle()
        val relayed = shadowOf(app).broadcastIntents.last { it.action == app.packageName + ".network.mcast" }
        val type = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo!!.type
        assertEquals(if (type == ConnectivityManager.TYPE_WIFI) 1 else 2, relayed.getIntExtra("networkstate", 0))
    }

    /**
     * The system's minute tick; the receiver's work runs on the app's background executor (waited
     * for until the day's report is marked done, at most 20 s).
     */
    private fun tick() {
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        AppHost.idle()
        var waited = 0
        while (waited++ < 400 && KeyValueStore.getDefault().getString("dev_day_of_month", "").isNullOrEmpty()) {
            Thread.sleep(50)
            AppHost.idle()
        }
        Thread.sleep(200)
        AppHost.settle()
    }
}
