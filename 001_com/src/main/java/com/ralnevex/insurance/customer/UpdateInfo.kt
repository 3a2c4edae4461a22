package com.ralnevex.insurance.customer

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson

/**
 * The update check reply: the latest apk published. It is cached as JSON between checks
 * (CheckUpdateService), and an update is needed when that apk is newer than the installed app.
 */
data class UpdateInfo(
    @SerializedName("lastApk") val lastApk: LastApk = LastApk()
) {
    fun toJson(): String = Gson().toJson(this)

    fun isUpdateNeeded(context: Context): Boolean =
        PackageInfoCompat.getLongVersionCode(ApkUtils.getLocalApkInfo(context)) < lastApk.versionCode

    companion object {
        /** The cached info, or null when there is none or it does not parse. */
        @JvmStatic
        fun fromJson(json: String?): UpdateInfo? {
            if (json.isNullOrEmpty()) return null
            return try {
                Gson().fromJson(json, UpdateInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
