package com.ralnevex.main.function.aicards.downloadapp

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.downloadapp.fragment.DownloadAppFragment
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.main.function.main.Assistant
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class AppDownloadJobTest {
    @Test
    fun anAppOfferedIsDownloadedHandedToTheInstallerAndKeptAsInstalled() {
        val home = AppHost.openHome()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true) // the agent allowed installs before

        // Asked to download the app, the assistant offers it on its choice card.
        val card = offer(home)
        val list = card.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val row = Assistant.row(list, 0)
        assertEquals("健康助手", row.findViewById<TextView>(R.id.tv_appname).text.toString())
        AppHost.tap(row.findViewById(R.id.tv_download))
        // On mobile data the app asks first; the agent goes on.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_ok))

        // The download service, run as the device runs a started service, fetches the package;
        // the downloaded package is handed to the installer.
        var install: Intent? = null
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className == DownloadAppService::class.java.name)
                Robolectric.buildService(DownloadAppService::class.java, intent).create().startCommand(0, 1)
        }
        repeat(250) {
            if (install == null) {
                AppHost.settle(); Thread.sleep(20)
                install = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            }
        }
        assertNotNull(install)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("com.ralnevex.gsjk.fileProvider", install!!.data?.authority)

        // Installed, the system tells the app so: the app is kept as installed, and offered again
        // the card shows it to open instead of to download.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.healthhelper")))
        repeat(250) { if (AnswerDatabase.getDownloadDb().findByPackageName("com.example.healthhelper")?.status != 8) { AppHost.idle(); Thread.sleep(20) } }
        assertEquals(8, AnswerDatabase.getDownloadDb().findByPackageName("com.example.healthhelper")?.status)
        val again = offer(home)
        val list2 = again.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val row2 = Assistant.row(list2, 0)
        assertEquals(View.GONE, row2.findViewById<View>(R.id.tv_download).visibility)
        assertEquals(View.VISIBLE, row2.findViewById<View>(R.id.dlpb_progress).visibility)
    }

    companion object {
        /** Asks the assistant to download the health helper; the choice card it opens on the home. */
        fun offer(home: ActivityController<MainActivity>): DownloadAppFragment {
            val shown = AppHost.fragments(home.get()).filterIsInstance<DownloadAppFragment>()
            Assistant.ask(home, "帮我下载健康助手")
            Assistant.await { AppHost.fragments(home.get()).any { it is DownloadAppFragment && it !in shown && it.view != null } }
            AppHost.settle()
            return AppHost.fragments(home.get()).filterIsInstance<DownloadAppFragment>().last()
        }
    }
}
