/*
 * Stores a base64 payload from the web page, either as an image in the public Pictures directory
 * or as a file under AppDirs.h5FileDir. run strips an optional data-URL header, treats a header
 * starting with "data:image" as an image, and picks a UUID name when none is given. Images go to
 * HandleSavePictureTask on Dispatchers.IO, after a storage permission request below Android Q.
 * Other files are written on the calling thread through saveBase64ToFile. If a callback name
 * exists, results reach the page through postSaveResult on the UI thread; otherwise they appear as
 * toasts.
 */
package com.ralnevex.common.jsbridge

import android.Manifest
import android.os.Build
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AppDirs
import com.yanzhenjie.permission.AndPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.ralnevex.insurance.customer.ToastUtil.showToastRes
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * 保存 base64 数据到本地任务
 */
internal class SaveToLocalTask(
	private val param: String,
	private val name: String,
	private val activity: BaseActivity<*>,
	private val bridge: BaseJsBridge<*>,
	private val callBackName: String?
) {

	/**
	 * Reads the Ref holders when it runs, so the page receives whatever status and msg were set
	 * before runOnUiThread was called.
	 */
	private fun postSaveResult(
		callBackName: String,
		status: Ref.IntRef,
		msg: Ref.ObjectRef<String>,
		bridge: BaseJsBridge<*>
	) {
		val wvCallBackName = "javascript:Callback." + callBackName + "('{" +
				"\"status\":" + status.element + "," +
				"\"msg\":\"" + msg.element + "\"" +
				"}');"

		bridge.webViewRef?.get()?.run {
			JSHookAop.loadUrl(this, wvCallBackName)
			this.loadUrl(wvCallBackName)
		}

		bridge.tbsWebViewRef?.get()?.run {
			JSHookAop.loadUrl(this, wvCallBackName)
			this.loadUrl(wvCallBackName)
		}
	}

	/**
	 * Uses the same canonical prefix check as HandleSavePictureTask: the separator suffix rules
	 * out sibling directories, and an IOException counts as outside.
	 */
	private fun isInsideDir(dir: File, file: File): Boolean {
		return try {
			val base = dir.canonicalPath
			val prefix = if (base.endsWith(File.separator)) base else base + File.separator
			file.canonicalPath.startsWith(prefix)
		} catch (e: IOException) {
			false
		}
	}

	fun run(scope: CoroutineScope) {
		// The Ref holders let the permission lambdas and the UI-thread callback share and update
		// one status and message.
		val status = Ref.IntRef()
		val msg = Ref.ObjectRef<String>()
		msg.element = ""
		val base64 = Ref.ObjectRef<String>()
		base64.element = param
		//如果传的是append后的base64字符串
		var isImage = false;
		// Example: "data:image/png;base64,iVBO..." becomes isImage true and payload "iVBO...". A
		// string without a comma is used whole, and isImage stays false.
		if (base64.element.contains(",")) {
			val list = base64.element.split(",")
			val start = list[0].startsWith("data:image"
			);
			isImage = start;
			if (list.size > 1) {
				base64.element =
						base64.element.split(",")[1]
			}
		}
		// With an empty name, images get "<uuid>.jpg" and other files get a bare UUID without an
		// extension. A given name is used as is.
		val fullName =
			if (name.isEmpty())
				(if (isImage) UUID.randomUUID().toString() + ".jpg" else null)
					?: UUID.randomUUID().toString()
			else name

		if (isImage) {
			// Below Q, WRITE_EXTERNAL_STORAGE must be granted at runtime before writing to public
			// Pictures. From Q on, the task is launched at once.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				AndPermission.with(activity)
					.runtime()
					.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.onDenied {
						// On denial, only callers without a callback see a toast; the others get
						// status 1 with the permission message.
						if (callBackName.isNullOrEmpty()) {
							showToastRes(activity, R.string.br_need_write_sd_permission)
						} else {
							status.element = 1
							msg.element = activity.getString(R.string.br_need_write_sd_permission)
							activity.runOnUiThread {
								postSaveResult(
									callBackName, status, msg,
									bridge
								)
							}
						}
					}
					.onGranted {
						// HandleSavePictureTask sends its own toast or callback, so this branch
						// posts nothing further.
						scope.launch(Dispatchers.IO) { HandleSavePictureTask(fullName, bridge, base64.element, activity, callBackName).run(this) }
					}.start()
			} else {
				scope.launch(Dispatchers.IO) { HandleSavePictureTask(fullName, bridge, base64.element, activity, callBackName).run(this) }
			}
		} else {
			val gRlocalFile = File(AppDirs.h5FileDir, fullName)
			// A name that escapes h5FileDir yields -1, so nothing is written.
			val result = if (isInsideDir(File(AppDirs.h5FileDir, "."), gRlocalFile))
				bridge.saveBase64ToFile(base64.element, gRlocalFile)
			else -1
			// 0: 保存成功, 1: 存储空间不足, 其他: 保存失败
			when (result) {
				0 -> {
					if (callBackName.isNullOrEmpty()) {
						showToast(activity, activity.getString(R.string.br_save_file_success))
					}
					status.element = 0
					msg.element = activity.getString(R.string.br_save_file_success)
				}
				1 -> {
					if (callBackName.isNullOrEmpty()) {
						showToast(activity, activity.getString(R.string.br_save_file_storage_directory_size_error))
					}
					status.element = 1
					msg.element =
						activity.getString(R.string.br_save_file_storage_directory_size_error)
				}
				else -> {
					if (callBackName.isNullOrEmpty()) {
						showToast(activity, activity.getString(R.string.br_save_file_error))
					}
					status.element = 1
					msg.element = activity.getString(R.string.br_save_file_error)
				}
			}

			// Without a callback name, the toast shown in the matching branch above is the only
			// feedback.
			if (!callBackName.isNullOrEmpty()) {
				activity.runOnUiThread { postSaveResult(callBackName, status, msg, bridge) }
			}
		}
	}
}
