package com.ralnevex.main.function.settings

import android.content.Intent
import android.os.SystemClock
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.main.function.settings.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppRunner::class)
class SkinJobTest {
    @Test
    fun theMinuteTickFetchesTheServersSkinsAndKeepsThem() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.open { SettingActivity.start21(it) }
        // The phone's clock shows today (Robolectric's starts on 1 January 1970, a day on which
        // the app takes the skins as fetched already).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        var waited = 0
        while (waited++ < 200 && KeyValueStore.getDefault().getString("skin_list", "").isNullOrEmpty()) {
            Thread.sleep(50)
            AppHost.settle()
        }
        // Kept; the standard skin stays in use.
        val kept = KeyValueStore.getDefault().getString("skin_list", "")
        assertTrue(kept, kept.contains("星空蓝") && kept.contains("http://127.0.0.1:8080/skins/star-blue.skin"))
        assertEquals(1L, KeyValueStore.getDefault().getLong("skin_id", 1L))
    }
}
