/*
 * Drives the debug tools from the system info screen. With debug mode set, five title taps open
 * MainDebugActivity. Its title action saves an open count, which the toast, the key-value store
 * and the hint of a newly built debug screen all reflect.
 */
package com.ralnevex.main.function.debug

import android.widget.EditText
import android.widget.TextView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.main.R
import com.ralnevex.main.function.debug.activity.MainDebugActivity
import com.ralnevex.main.function.settings.SettingsSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class DebugToolsJobTest {
    @Test
    fun inADebuggableBuildTheSystemInfoTitleOpensTheDebugToolsWhichKeepTheOpenCount() {
        val info = SettingsSteps.systemInfo()
        // The app as built for testing: GsApplication reads this from the build's debuggable flag
        // (the system info's title reads it when tapped).
        BrAppInitHelper.debugMode = true
        AppHost.settle()
        // Five taps here open the debug tools; UseDevServiceJobTest shows that six taps, a back
        // press and one more tap open the server switch instead.
        repeat(5) { AppHost.tap(info.titleBarView) }
        val debug = AppHost.next(info)
        assertEquals(MainDebugActivity::class.java, debug.javaClass)

        debug.findViewById<EditText>(R.id.et_open_count).setText("7")
        AppHost.tap(debug.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_action))
        assertEquals("启动次数设置成功: 7\n模拟导航关闭\n", ShadowToast.getTextOfLatestToast())
        // The count is stored under sp_open_counts, and the default of 0 makes the check fail if
        // nothing was written.
        assertEquals(7, KeyValueStore.getDefault().getInt("sp_open_counts", 0))
        // A new activity instance shows that the count outlives the screen that set it; it appears
        // as the field's hint, not its text.
        val again = Robolectric.buildActivity(MainDebugActivity::class.java).setup().get()
        assertEquals("7", again.findViewById<EditText>(R.id.et_open_count).hint.toString())
    }
}
