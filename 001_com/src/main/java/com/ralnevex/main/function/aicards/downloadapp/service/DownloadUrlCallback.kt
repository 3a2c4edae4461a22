/*
 * Receives the reply to a download-URL request for one DownloadAppEntity and moves it on within
 * DownloadAppService. A usable URL is stored with its dataId, the entity is marked status 2, and
 * it is then handed to startDownloadTask. A failed reply or an API error marks it status 7, frees
 * a running slot and shows an error, then calls startNextDownload so the queue continues.
 */
package com.ralnevex.main.function.aicards.downloadapp.service

import android.text.TextUtils
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.DownloadAppEntity
import com.ralnevex.insurance.customer.DownloadUrlEntity
import com.ralnevex.insurance.customer.NotificationUtil
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

/**
 * 获取download url
 */
class DownloadUrlCallback(
    private val entity: DownloadAppEntity,
    private val service: DownloadAppService
) : ApiCallback<ApiResponse<DownloadUrlEntity>?>() {
    override fun onSuccess(urlEntity: ApiResponse<DownloadUrlEntity>?) {
        // Any of these counts as failure: no response, isSuccess false, no result, or an empty
        // URL.
        if (urlEntity == null || !urlEntity.isSuccess || urlEntity.result == null || TextUtils.isEmpty(
                urlEntity.result?.url
            )
        ) {
            // Guarded so the shared counter never drops below zero when it is already 0.
            if (DownloadAppService.runningThreadCount > 0) {
                DownloadAppService.runningThreadCount--
            }
            entity.status = 7
            // The event is posted before the save, so listeners can see status 7 before it is
            // stored.
            service.postEntityEvent(entity)
            AnswerDatabase.getInstance().saveDownloadEntity(entity)
            val packageName = entity.packageName
            val title =
                String.format(
                    MainApplication.getApplication().getString(
                        R.string.downloadapp_notification_title2
                    ),
                    entity.appName
                )
            val des =
                MainApplication.getApplication().getString(R.string.downloadapp_notification_des3)
            DownloadAppService.showNotificationWithIcon(packageName, title, des, entity.appIcon)
            ToastUtil.showToast(R.string.downloadapp_status_error_hint)
            // Moves on to the next queued entity.
            service.startNextDownload()
            return
        }
        entity.downloadUrl = urlEntity.result?.url
        entity.dataId = urlEntity.result?.dataId
        entity.status = 2
        // Saved before the download starts, so the stored record already holds the URL.
        AnswerDatabase.getInstance().saveDownloadEntity(entity)
        val packageName = entity.packageName
        val title =
            String.format(
                MainApplication.getApplication().getString(
                    R.string.downloadapp_notification_title3
                ),
                entity.appName
            )
        NotificationUtil.showDownloadNotification(packageName, title, entity.appIcon)
        // The running count is not touched here; the slot stays taken for the actual download.
        service.startDownloadTask(entity)
    }

    /**
     * Error handling matches the failed-reply branch of onSuccess, except for how the toast is
     * chosen.
     */
    override fun onError(code: Int, message: String?) {
        if (DownloadAppService.runningThreadCount > 0) {
            DownloadAppService.runningThreadCount--
        }
        entity.status = 7
        service.postEntityEvent(entity)
        AnswerDatabase.getInstance().saveDownloadEntity(entity)
        val packageName = entity.packageName
        val title =
            String.format(
                MainApplication.getApplication().getString(
                    R.string.downloadapp_notification_title2
                ), entity.appName
            )
        val des = MainApplication.getApplication().getString(R.string.downloadapp_notification_des3)
        DownloadAppService.showNotificationWithIcon(packageName, title, des, entity.appIcon)
        // Code 200 shows the server's own message. Any other code, such as 500, shows the generic
        // error string.
        if (code == 200) {
            ToastUtil.showToast(message)
        } else {
            ToastUtil.showToast(R.string.downloadapp_status_error_hint)
        }
        service.startNextDownload()
    }
}
