/*
 * Follows an update from settings through to the download. With the phone on wifi, the started
 * services run from settings find a newer server version, show the badge and open the upgrade
 * screen with its download dialog. Confirming the dialog writes the package to the app's apk path.
 * After the file's content is checked, the next screen refuses to install it and finishes with the
 * apk error toast.
 */
package com.ralnevex.main.function.upgrade

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SettingActivity
import com.ralnevex.main.function.upgrade.activity.AppUpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.ralnevex.main.function.main.activity.MainActivity

@RunWith(AppRunner::class)
class AppUpdateJobTest {
    @Test
    fun settingsFindTheServersNewerVersionAndDownloadIt() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val home = AppHost.signIn()
        // The phone is on wifi.
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        SettingActivity.start21(home)
        val settings = AppHost.next(home)
        AppHost.passOver(MainActivity::class.java)

        // Settings asks for the newest version (3.2.1 on the server, 320 installed): the badge and
        // the upgrade screen's download dialog.
        StartedServices.runAll()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.iv_update_badge).visibility)
        val upgrade = AppHost.next(settings) as AppUpgradeActivity
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_download_ok))

        // The package is downloaded from the server; the stand-in's isn't a real package, and
        // the upgrade screen refuses to install it.
        StartedServices.runAll()
        val apk = File(AppDirectories.gsjkApkPath)
        var waited = 0
        // The file appears asynchronously, so this polls up to 200 times at 50 ms, about ten
        // seconds. Between checks, idle runs the queued main-thread work.
        while (!apk.exists() && waited++ < 200) { Thread.sleep(50); AppHost.idle() }
        assertEquals("stand-in package 3.2.1", apk.readText())
        val done = AppHost.next(upgrade)
        waited = 0
        // This is a shorter wait, up to 100 rounds of 50 ms, for the screen opened after the
        // download to finish itself.
        while (!done.isFinishing && waited++ < 100) { Thread.sleep(50); AppHost.idle() }
        assertEquals(done.getString(R.string.apk_error), ShadowToast.getTextOfLatestToast())
        assertTrue(done.isFinishing)
    }
}
