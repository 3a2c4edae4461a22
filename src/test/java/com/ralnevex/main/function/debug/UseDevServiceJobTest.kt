/*
 * Checks the path to the server switch. Taps on the system info title, broken by a back press that
 * leaves the screen open, open UseDevServiceActivity. There, turning the switch on and confirming
 * stores the choice that UseDevServiceHelper reads.
 */
package com.ralnevex.main.function.debug

import android.widget.TextView
import com.ralnevex.common.helper.UseDevServiceHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.debug.activity.UseDevServiceActivity
import com.ralnevex.main.function.settings.SettingsSteps
import com.ralnevex.widget.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class UseDevServiceJobTest {
    @Test
    fun theSystemInfoTitleTappedPastABackOpensTheServerSwitchWhichKeepsTheChoiceForTheNextStart() {
        val info = SettingsSteps.systemInfo()
        AppHost.settle()
        // Six taps, back (which then keeps the screen open), one more tap.
        repeat(6) { AppHost.tap(info.titleBarView) }
        // The back press after six taps must not finish the screen, otherwise the seventh tap
        // would have no title to land on.
        info.onBackPressed()
        assertFalse(info.isFinishing)
        AppHost.tap(info.titleBarView)
        val dev = AppHost.next(info)
        assertEquals(UseDevServiceActivity::class.java, dev.javaClass)

        val switch = dev.findViewById<SwitchButton>(R.id.sb_dev_service)
        assertTrue(switch.isEnabled)
        // The switch starts off, so one tap turns it on; if it started checked, the tap would turn
        // the dev service off and the last assertion would fail.
        assertFalse(switch.isChecked)
        AppHost.tap(switch)
        AppHost.tap(dev.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_action))
        assertEquals("下次启动APP后将使用测试服务器\n3秒后将关闭APP", ShadowToast.getTextOfLatestToast())
        assertTrue(UseDevServiceHelper.isUseDevService())
    }
}
