/*
 * Downloads nothing itself: it installs an APK already stored at AppDirectories.gsjkApkPath, first
 * checking that the cached copy is newer than the offered version and passes ApkUtils.verifyApk.
 * On Android O and later, when the app may not install packages, installApk sends the user to the
 * system setting and stops. onActivityResult then restarts installApk, so the host Activity must
 * forward its results here. The network callbacks inherited from BasePresenter are left empty.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import java.io.File

/**
 * 软件升级
 */
class AppUpgradePresenter(appUpgradeView: AppUpgradeView) : BasePresenter<Any,AppUpgradeView>(appUpgradeView) {

    override fun onSuccess(context: Any?) {}

    override fun onComplete() {}

    override fun onFailure(code: Int, errorMsg: String?) {}

    fun installApk() {
        val v = getView()
        val hostActivity = v?.getHostActivity()
        // Without a live view or host Activity, the install is started from the application
        // context and the permission check is skipped.
        if (v == null || hostActivity == null) {
            ApkUtils.install(MainApplication.getApplication(), File(AppDirectories.gsjkApkPath))
            return
        }

        // Below Android O there is no per-app install permission, so the install starts at once.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            if (!hostActivity.packageManager.canRequestPackageInstalls()){
                ToastUtils.show(hostActivity.getString(R.string.tips_install_apk_permission))
                val uri = Uri.parse("package:${hostActivity.packageName}")
                // Request code 1252 is what onActivityResult matches to resume the install after
                // the user returns from settings.
                hostActivity.startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,uri), APP_UPGRADER_REQUEST_CODE)
                return
            }
        }
        ApkUtils.install(hostActivity, File(AppDirectories.gsjkApkPath))
    }

    fun installCachedApk(data: UpdateInfo?):Boolean{
        if (data != null){
            val application = MainApplication.getApplication()
            val cachedAppInfo = ApkUtils.getLocalApkInfo(application)
            // Installs only when the version code from ApkUtils.getLocalApkInfo is lower than the
            // offered one and the file passes verifyApk. Null data or a failed check returns
            // false.
            if (cachedAppInfo != null && cachedAppInfo.versionCode < data.lastApk.versionCode){
                val apkFile = File(AppDirectories.gsjkApkPath)
                val success = ApkUtils.verifyApk(application,apkFile,application.packageName, data.lastApk.versionCode.toInt())
                if (success){
                    installApk()
                }
                // True can mean only that the settings screen opened; for example, cached 41
                // against offered 42 with a valid file returns true even before permission is
                // granted.
                return success
            }
        }

        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result or any other request code leaves the APK uninstalled.
        if (resultCode == Activity.RESULT_OK && requestCode == APP_UPGRADER_REQUEST_CODE){
            installApk()
        }
    }


    companion object {

        const val APP_UPGRADER_REQUEST_CODE = 1252
    }

}
