/*
 * Turns on personalised recommendation from its settings item and checks that the server logged
 * the archive update with result 0. A freshly built screen must also show the switch on. The test
 * then opens the permissions page from the same screen and reads the first three names in its
 * list.
 */
package com.ralnevex.main.function.settings

import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.PermissionManageActivity
import com.ralnevex.main.function.settings.activity.PersonalizeRecActivity
import com.ralnevex.widget.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppRunner::class)
class PersonalizeRecJobTest {
    @Test
    fun personalisedRecommendationTurnedOnIsKeptAndThePermissionsAreListed() {
        val rec = SettingsSteps.openItem(R.id.rl_permission)
        val switch = rec.findViewById<SwitchButton>(R.id.sb_switch_personal)
        assertFalse(switch.isChecked)
        AppHost.tap(switch)
        assertTrue(switch.isChecked)
        // Only a line for the archive-update call ending in result 0 counts.
        assertTrue(AppHost.serverLog.any { it.startsWith("[stand-in] com.lejane.handler.user.updatearchive -> 0") })

        // Opened again, the switch is on as the server answered.
        val again = Robolectric.buildActivity(PersonalizeRecActivity::class.java).setup().get()
        assertTrue(again.findViewById<SwitchButton>(R.id.sb_switch_personal).isChecked)

        // The system permissions page lists the app's permissions, notifications first.
        AppHost.tap(rec.findViewById(R.id.rl_permission))
        val permissions = AppHost.next(rec) as PermissionManageActivity
        val list = permissions.findViewById<RecyclerView>(R.id.rv_list)
        AppHost.idle()
        // The list is idled and then laid out so its rows exist as children. Only rows laid out
        // are children, so just the first three names are compared.
        AppHost.laidOut(list)
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
        assertEquals(listOf("通知", "麦克风", "相机"), names.take(3))
    }
}
