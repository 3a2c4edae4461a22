package com.ralnevex.main.function.main.service

import android.os.Looper
import android.view.WindowManager
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.customer.FloatWindowManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(AppRunner::class)
class FloatViewJobTest {
    @Test
    fun onAPhoneThatAllowsItTheFloatingIconIsShownOverTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The agent lets the app draw over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        AppHost.signIn()
        val started = StartedServices.runAll().map { it.component!!.className }
        assertTrue(started.toString(), started.contains(FloatViewService::class.java.name))

        // The service watches what is in front; with the phone's home screen in front (the task
        // list names no app), the floating icon is put over it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val float = FloatWindowManager.getInstance()!!
        assertTrue(float.isIconAttached)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        assertTrue(windows.any { it.javaClass.simpleName.contains("Float") })
    }
}
