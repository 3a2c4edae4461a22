/*
 * Saves an image string into the public Pictures directory through the bridge, then reports the
 * result either as a toast or as a JavaScript callback to the web views. run checks that the
 * target file resolves inside Pictures and maps the bridge's result code to a status and message.
 * On success it asks the media scanner to index the file. When a callback name is given, run posts
 * the result on the UI thread through sendCallbackToWebView.
 */
package com.ralnevex.common.jsbridge

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import kotlinx.coroutines.CoroutineScope
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.File
import java.io.IOException

/**
 * A null or empty callBackName selects toast feedback instead of a web callback; realStr goes
 * unchanged to saveImageToGallery.
 */
internal class HandleSavePictureTask(
	private val fileName: String,
	private val bridge: BaseJsBridge<*>,
	private val realStr: String,
	private val activity: BaseActivity<*>,
	private val callBackName: String?
) {

	fun run(scope: CoroutineScope) {
		val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
		val rImage = File(picturesDir, fileName)
		var status = 0
		var msg = ""
		// A fileName such as "../x.jpg" canonicalizes outside Pictures, so nothing is written and
		// the -1 result lands in the failure branch.
		val result = if (isInsideDir(File(picturesDir, "."), rImage)) bridge.saveImageToGallery(realStr, rImage) else -1
		// 0: 保存成功, 1: 存储空间不足, 其他: 保存失败
		when (result) {
			// The scan makes the saved file visible to gallery apps; the MIME type stays
			// image/jpeg whatever extension fileName has.
			0 -> {
				//发通知让系统扫描图片
				MediaScannerConnection.scanFile(
					activity, arrayOf(rImage.absolutePath),
					arrayOf("image/jpeg")
				) { path, uri ->
					onScanCompleted(
						path,
						uri
					)
				}
				if (callBackName.isNullOrEmpty()) {
					showToast(activity, activity.getString(R.string.br_save_picture_ok))
				}
				status = 0
				msg = activity.getString(R.string.br_save_picture_ok)
			}
			1 -> {
				if (callBackName.isNullOrEmpty()) {
					showToast(activity, activity.getString(R.string.br_save_file_storage_directory_size_error))
				}
				status = 1
				msg = activity.getString(R.string.br_save_file_storage_directory_size_error)
			}
			else -> {
				if (callBackName.isNullOrEmpty()) {
					showToast(activity, activity.getString(R.string.br_save_picture_error))
				}
				// Storage shortage and general failure both report status 1, so the page can tell
				// them apart only by msg.
				status = 1
				msg = activity.getString(R.string.br_save_picture_error)
			}
		}
		if (!callBackName.isNullOrEmpty()) {
			// WebView.loadUrl must run on the UI thread, and run may itself execute on
			// Dispatchers.IO, as it does when SaveToLocalTask launches it.
			activity.runOnUiThread { sendCallbackToWebView(callBackName, status, msg, bridge) }
		}
	}

	companion object {
		private fun onScanCompleted(path: String?, uri: Uri?) {}

		private fun isInsideDir(dir: File, file: File): Boolean {
			return try {
				val base = dir.canonicalPath
				// The trailing separator keeps a sibling such as ".../Pictures2/a.jpg" from
				// matching the prefix ".../Pictures"; an IOException while resolving counts as
				// outside.
				val prefix = if (base.endsWith(File.separator)) base else base + File.separator
				file.canonicalPath.startsWith(prefix)
			} catch (e: IOException) {
				false
			}
		}

		private fun sendCallbackToWebView(callBackName: String, status: Int, msg: String, bridge: BaseJsBridge<*>) {
			// For callBackName "onSave", status 0 and msg "ok", the URL is
			// javascript:Callback.onSave('{"status":0,"msg":"ok"}');
			val wvCallBackName = "javascript:Callback." + callBackName + "('{" +
					"\"status\":" + status + "," +
					"\"msg\":\"" + msg + "\"" +
					"}');"

			// The same URL goes to the regular web view and to the tbs web view, to each one whose
			// reference still yields a view.
			bridge.webViewRef?.get()?.let { view ->
				JSHookAop.loadUrl(view, wvCallBackName)
				view.loadUrl(wvCallBackName)
			}

			bridge.tbsWebViewRef?.get()?.let { view ->
				JSHookAop.loadUrl(view, wvCallBackName)
				view.loadUrl(wvCallBackName)
			}
		}
	}
}
