package com.ralnevex.main.function.healthdata

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.widget.dialog.MDialogAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppRunner::class)
class HealthArchiveJobTest {
    @Test
    fun myArchiveInSettingsWaitsForActivation() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity
        val settings = AppHost.next(Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createOpenActivityIntent(main, "setting")).setup().get())
        AppHost.passOver()
        AppHost.tap(settings.findViewById(R.id.rl_my_archives))
        // The activation notice opens instead of the archive.
        assertEquals(listOf(MDialogAct::class.java.name), AppHost.started(settings))
    }
}
