/*
 * Handles the end of a file download requested by a web page. It clears the loading indicator and,
 * on success, offers a chooser to open the file, using a content type guessed from the file name.
 * It then reports the outcome to the page's JavaScript callback, whose name comes from the entity.
 * Progress updates are ignored.
 */
package com.ralnevex.common.web.jsbridge

import android.content.Intent
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.DownloadH5Entity
import com.ralnevex.insurance.customer.FileDownloader
import com.shared.FileIntentHelper
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.File
import java.net.URLConnection

class OperateDownloadCallback(private val bridge: OperateJsBridge, private val entity: DownloadH5Entity) : FileDownloader.DownloadCallback {

    override fun onDownloadProgress(progress: Int) {}

    override fun onDownloadDone(fileName: String, url: String, filePath: String?, success: Boolean, delaySeconds: Int, targetFile: File?) {
        // If the bridge no longer has an activity, nothing is dismissed, opened or reported.
        val activity = bridge.getActivity() as OperateActivity? ?: return
        activity.dismissLoading()
        if (success) {
            // The map guesses only from the file extension, and an unknown extension gives a null
            // type.
            val fileNameMap = URLConnection.getFileNameMap()
            // Fall back to the requested file name when the downloaded file is unknown
            val fileType = fileNameMap.getContentTypeFor(targetFile?.name ?: entity.fileName)
            val intent = Intent(Intent.ACTION_VIEW)
            FileIntentHelper.applyFileData(activity, intent, fileType, targetFile, false)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val it2 = Intent.createChooser(intent, "选择打开文件的应用")
            activity.startActivity(it2)
        }
        // For example, a failed download sends {"status":false,"desc":"下载失败"} as the single string
        // argument to the callback.
        val pairOf = mapOf("status" to success, "desc" to if (success) "下载成功" else "下载失败")
        activity.webView?.let {
            val js = "javascript: Callback.${entity.callbackName}('${Gson().toJson(pairOf)}')"
            JSHookAop.loadUrl(it, js)
            it.loadUrl(js)
        }
    }
}
