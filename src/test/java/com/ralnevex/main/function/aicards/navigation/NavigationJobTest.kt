/*
 * Checks that a driving route asked of the assistant becomes an intent to an installed maps app. A
 * maps package is installed on the shadow package manager and the assistant is asked for the
 * route. The test then waits for the dialog's list of maps apps, clicks its only row, and checks
 * the started activity's package and the query parameters of its data URI.
 */
package com.ralnevex.main.function.aicards.navigation

import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppRunner::class)
class NavigationJobTest {
    @Test
    fun aRouteToAPlaceIsHandedToTheChosenMapsApp() {
        val home = AppHost.openHome()
        val main = home.get()
        // A phone with the Amap app installed.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })

        // Asked to drive from home to the hospital: the assistant's route offers the maps apps on the phone.
        Assistant.ask(home, "从我家开车去市第一人民医院")
        Assistant.await { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(com.ralnevex.widget.R.id.br_lib_widget_recyclerview) != null }
        // Idling a simulated second lets the dialog's list lay out its rows, so the view holder at
        // position 0 below is not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val maps = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.ralnevex.widget.R.id.br_lib_widget_recyclerview)
        // One row, because only one maps package was installed on the phone.
        assertEquals(1, maps.adapter!!.itemCount)
        maps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The click starts the route activity directly, so it is read from the shadow's queue of
        // started activities.
        val route = shadowOf(main).nextStartedActivity
        assertEquals("com.autonavi.minimap", route.`package`)
        val plan = Uri.parse(route.dataString)
        assertEquals(listOf("30.27", "120.2", "市第一人民医院", "0"),
            listOf("dlat", "dlon", "dname", "t").map { plan.getQueryParameter(it) })
    }
}
