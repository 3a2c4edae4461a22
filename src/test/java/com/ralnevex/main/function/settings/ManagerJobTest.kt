/*
 * Opens the manager page with no manager chosen and no area known. It checks that the manager
 * block is hidden, the locate prompt is shown, and the service contact's title and call label come
 * from the server. Tapping the label must start a dial intent for the same number.
 */
package com.ralnevex.main.function.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class ManagerJobTest {
    @Test
    fun managerPageShowsTheServiceContactAndAsksForTheArea() {
        val app = RuntimeEnvironment.getApplication()
        val manager = SettingsSteps.openItem(R.id.rl_my_activation)

        // No manager chosen and no area known yet: the page offers locating; the server's service
        // contact is shown and called from there.
        assertEquals(View.GONE, manager.findViewById<View>(R.id.manager_container).visibility)
        assertEquals(View.VISIBLE, manager.findViewById<View>(R.id.enable_locate_container).visibility)
        assertEquals("客户服务中心", manager.findViewById<TextView>(R.id.tv_gs_title).text.toString())
        val call = manager.findViewById<TextView>(R.id.tv_gs_call)
        assertEquals("拨打4008001234", call.text.toString())
        AppHost.tap(call)
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // no call permission is involved.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4008001234", dial.dataString)
    }
}
