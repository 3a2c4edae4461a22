/*
 * Starts a download of the offered app, runs DownloadAppService as the device runs a started
 * service, and cancels it through the notification's PendingIntent. It then checks that the
 * notification and the package's record are gone. The cancel intent is looked up, not built: with
 * FLAG_NO_CREATE, getBroadcast returns null unless a matching PendingIntent already exists for the
 * request code that NotificationUtil maps to the package.
 */
package com.ralnevex.main.function.aicards.downloadapp

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.DownloadAppEntity
import com.ralnevex.insurance.customer.NotificationUtil
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class DownloadCancelJobTest {
    @Test
    fun theDownloadNotificationsCancelDropsTheDownload() {
        val home = AppHost.openHome()
        val app = RuntimeEnvironment.getApplication()
        val list = AppDownloadJobTest.offer(home).requireView().findViewById<RecyclerView>(R.id.rv_list)
        val row = Assistant.row(list, 0)
        AppHost.tap(row.findViewById(R.id.tv_download))
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_ok))
        // Drains every queued started service. Only DownloadAppService is built and given one
        // start command, and any other queued service is dropped.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className == DownloadAppService::class.java.name)
                Robolectric.buildService(DownloadAppService::class.java, intent).create().startCommand(0, 1)
        }

        // The download's notification is shown, with its cancel button.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Polls at most 100 times, sleeping 20 ms plus settle time each round, until a
        // notification appears.
        repeat(100) { if (shadowOf(manager).allNotifications.isEmpty()) { AppHost.settle(); Thread.sleep(20) } }
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // The cast throws if no id is mapped for the package, failing the test here rather than at
        // getBroadcast.
        val code = NotificationUtil.getNotificationIds()["com.example.healthhelper"] as Int
        val cancel = PendingIntent.getBroadcast(app, code, Intent(NotificationUtil.getCancelAction()), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        assertNotNull(cancel)

        // Tapped, the download is dropped with its record, and the notification goes.
        cancel!!.send()
        // The same bounded poll, this time waiting for the notification to be removed.
        repeat(100) { if (shadowOf(manager).allNotifications.isNotEmpty()) { AppHost.settle(); Thread.sleep(20) } }
        assertEquals(0, shadowOf(manager).allNotifications.size)
        // Null shows the record was deleted, not only given another status.
        assertNull(AnswerDatabase.getDownloadDb().findByPackageName("com.example.healthhelper"))

        // A record left cancelled (status 7) is deleted with the others of that status.
        AnswerDatabase.insert(DownloadAppEntity().apply { packageName = "com.example.healthhelper"; status = 7 })
        // Called directly, so this checks the deletion query apart from the notification's cancel
        // path.
        AnswerDatabase.getDownloadDb().deleteCancelledEntities()
        assertNull(AnswerDatabase.getDownloadDb().findByPackageName("com.example.healthhelper"))
    }
}
