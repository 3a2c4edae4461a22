/*
 * Reacts to system package broadcasts and keeps the download records in AnswerDatabase in step
 * with them. An install or an update deletes the stored APK and its ".tmp" partial, and marks the
 * record status 8. It may also report an install callback, and it posts a PackageChangeEvent and
 * clears the notification. A removal drops the record only when its APK file is gone. Database and
 * file work runs on TaskExecutor2, off the receiver's thread.
 */
package com.ralnevex.main.function.aicards.downloadapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.Logger as DebugLogger
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NotificationUtil
import com.common.PackageChangeEvent
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.main.MainApplication
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import java.util.Locale

class MInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is the
        // package name; an intent without data is ignored.
        val packageName = intent.data?.schemeSpecificPart ?: return
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                DebugLogger.withTag("MInstallReceiver").logDebug("安装了 :$packageName")
                handlePackageAdded(packageName)
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                DebugLogger.withTag("MInstallReceiver").logDebug("卸载了 :$packageName")
                handlePackageRemoved(packageName)
            }

            // An update is handled exactly like a fresh install.
            Intent.ACTION_PACKAGE_REPLACED -> {
                DebugLogger.withTag("MInstallReceiver").logDebug("更新了 :$packageName")
                handlePackageAdded(packageName)
            }
        }
    }

    /**
     * Posts the event and clears the notification at once, while the file and record cleanup is
     * still queued on the executor.
     */
    fun handlePackageAdded(packageName: String) {
        scheduleInstall(packageName)
        EventDispatcher.post(PackageChangeEvent(packageName, true))
        NotificationUtil.cancelNotification(packageName)
    }

    fun scheduleInstall(packageName: String) {
        // The cleanup runs even when offline; only the callback report inside it waits for a
        // network connection.
        if (!TextUtils.isEmpty(packageName)) {
            TaskExecutor2.getInstance().execute { installDownloadedApp(packageName) }
        }
    }

    /**
     * Not guarded for an empty name, unlike scheduleInstall; an empty name simply finds no record.
     */
    fun handlePackageRemoved(packageName: String) {
        TaskExecutor2.getInstance().execute { requeueDownload(packageName) }
    }

    companion object {
        /**
         * Returns quietly when no record exists for the package. Any exception is printed and
         * swallowed, so a failure can leave the status unchanged or the report unsent.
         */
        private fun installDownloadedApp(packageName: String) {
            try {
                val entity =
                    AnswerDatabase.getDownloadDb().findByPackageName(packageName) ?: return
                var apkFile = File(AppDirs.apksDir, entity.fileName + ".apk")
                if (apkFile.exists() && apkFile.isFile) {
                    apkFile.delete()
                }
                apkFile = File(AppDirs.apksDir, entity.fileName + ".apk" + ".tmp")
                if (apkFile.exists() && apkFile.isFile) {
                    apkFile.delete()
                }
                // Saved before the report, so the status holds even when the report is skipped.
                entity.status = 8
                AnswerDatabase.getInstance().saveDownloadEntity(entity)
                if (!TextUtils.isEmpty(entity.installCallback)) {
                    // The check ignores case, so a callback stored as "null" or "Null" also
                    // becomes "NULL" and is never reported.
                    val keyUpper = entity.installCallback.uppercase(Locale.getDefault())
                    if (!TextUtils.equals(keyUpper, "NULL")) {
                        if (NetworkUtils.isNetworkConnected(MainApplication.getApplication())) {
                            // A null dataId returns here without a report; when offline the report
                            // is skipped and never retried by this code.
                            FeedbackApi.reportEvent(
                                entity.installCallback,
                                entity.dataId ?: return
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * If the APK is still on disk, the record is kept and no event is posted.
         */
        private fun requeueDownload(packageName: String) {
            try {
                val entity =
                    AnswerDatabase.getDownloadDb().findByPackageName(packageName) ?: return
                val apkFile = File(AppDirs.apksDir, entity.fileName + ".apk")
                if (apkFile.exists() && apkFile.isFile) {
                    return
                }

                // 安装包已不存在，通知并删除记录
                EventDispatcher.post(PackageChangeEvent(packageName, false))
                AnswerDatabase.getDownloadDb().deleteByPackageName(packageName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
