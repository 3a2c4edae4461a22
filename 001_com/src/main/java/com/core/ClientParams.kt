package com.core

import android.content.Context
import android.os.Build
import com.ralnevex.insurance.customer.AppContext
import com.ralnevex.insurance.customer.DeviceIdHelper
import org.json.JSONObject

/**
 * The client description sent to the ask service's account endpoint to open a session
 * (WenwenNetClient): who asks, from which device and app version.
 */
object ClientParams {

    fun build(context: Context): JSONObject {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return JSONObject()
            .put("userId", AppContext.getUserInfo().userId ?: "")
            .put("deviceId", DeviceIdHelper.getImei(context))
            .put("packageName", context.packageName)
            .put("appVersion", versionName ?: "")
            .put("brand", Build.BRAND)
            .put("phoneModel", Build.MODEL)
    }
}
