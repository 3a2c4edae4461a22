package com.ralnevex.insurance.customer

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.shared.FileUriHelper
import java.io.File

/**
 * Installed apps and APK files: versions, installed checks, launching and installing.
 */
object ApkUtils {

    /** The package info of this app as installed. */
    @JvmStatic
    fun getLocalApkInfo(context: Context): PackageInfo =
        PackageManagerHelper.getPackageInfo2(context, context.packageName, 0)

    /** The package info of an installed app, or null when it is not installed. */
    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? =
        try {
            PackageManagerHelper.getPackageInfo2(context, packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    @JvmStatic
    fun isInstalled(context: Context, packageName: String?): Boolean =
        !packageName.isNullOrEmpty() && getPackageInfo(context, packageName) != null

    /** Whether the given activity of the package is the top of this app's current task. */
    @JvmStatic
    fun isForeground(context: Context, packageName: String, className: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        val top = manager.getRunningTasks(1)?.firstOrNull()?.topActivity ?: return false
        return top.packageName == packageName && top.className == className
    }

    /** The package info read from an APK file, or null when the file is no complete APK. */
    @JvmStatic
    fun getApkPackageInfo(context: Context, apkPath: String): PackageInfo? =
        PackageManagerHelper.getArchiveInfo(context, apkPath, PackageManager.GET_ACTIVITIES)

    /** Whether the APK file is the given package at the given version code. */
    @JvmStatic
    fun verifyApk(context: Context, apkFile: File, packageName: String, versionCode: Int): Boolean {
        if (!apkFile.exists()) return false
        val info = getApkPackageInfo(context, apkFile.absolutePath) ?: return false
        @Suppress("DEPRECATION")
        return info.packageName == packageName && info.versionCode == versionCode
    }

    /** Opens the system installer for the APK file. */
    @JvmStatic
    fun install(context: Context, apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(FileUriHelper.getUriForFile(context, apkFile), "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    /** Starts the launcher activity of an installed app; does nothing when it has none. */
    @JvmStatic
    fun openApp(context: Context, packageName: String) {
        val intent = PackageManagerHelper.getLaunchIntent(context, packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Compares two dotted version names part by part as numbers (a missing part counts as 0):
     * negative when [first] is older, 0 when equal, positive when newer.
     */
    @JvmStatic
    fun compareVersions(first: String?, second: String?): Int {
        val a = first.orEmpty().split(".")
        val b = second.orEmpty().split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
