/*
 * Starts the voice service on creation, and on destroy stops any playing speech and the service.
 * installApk passes files to ApkUtils. On Android 8.0 and later, if the app may not yet install
 * packages, the file is parked in apkFiles under a random request code and the unknown-sources
 * settings screen opens. onActivityResult then installs the file when that screen returns
 * RESULT_OK.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.SparseArray
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.voice.service.VoiceSdkService
import java.io.File
import kotlin.random.Random

class ApkInstallPresenter(baseView: BaseItemMarker) :
    BasePresenter<BaseEntity3<Any>, BaseItemMarker>(baseView) {

    /**
     * Parked files keyed by the request code that opened the settings screen; an entry is removed
     * only on a RESULT_OK with its code.
     */
    private val apkFiles = SparseArray<File>()

    init {
        startVoiceService()
    }

    fun startVoiceService() {
        val intent = Intent()
        intent.setClass(
            context,
            VoiceSdkService::class.java
        )
        // Any exception from starting the service is swallowed, so building the presenter does not
        // fail here.
        try {
            context.startService(intent)
        } catch (ex: Exception) {
        }

    }
    
    override fun onDestroy() {
        super.onDestroy()
        val ttsManager = TtsManager
        if (ttsManager.isPlaying()) {
            ttsManager.stop()
        }
        val intent = Intent()
        intent.setClass(
            MainApplication.getApplication(),
            VoiceSdkService::class.java
        )
        MainApplication.getApplication().stopService(intent)
    }

    override fun onStart() {

    }

    override fun onLoaded(result: BaseEntity3<Any>?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result whose code matches a parked file installs anything; other codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            val apkFile: File? = apkFiles.get(requestCode)
            if (apkFile != null) {
                apkFiles.remove(requestCode)
                installApk(apkFile)
            }
        }
    }

    fun installApk(apkFile: File) {
        val activity = view as? Activity
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!activity.packageManager.canRequestPackageInstalls()) {
                    // Pick a free request code so the APK can be installed once the permission is granted
                    var requestCode: Int
                    do {
                        // Draws from 6000 to 9999 and retries while the code is taken, so pending
                        // files never share a code.
                        requestCode = Random.nextInt(6000, 10000)
                    } while (apkFiles.get(requestCode) != null)
                    apkFiles.put(requestCode, apkFile)
                    ToastUtils.showToast(activity.getString(R.string.tips_install_apk_permission))
                    val packageUri = Uri.parse("package:" + activity.packageName)
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
                    activity.startActivityForResult(intent, requestCode)
                    // Stops here; installation resumes in onActivityResult.
                    return
                }
            }
            ApkUtils.install(activity, apkFile)
        } else {
            // Without an Activity view, the permission check is skipped and the application
            // context installs.
            ApkUtils.install(MainApplication.getApplication(), apkFile)
        }
    }
}
