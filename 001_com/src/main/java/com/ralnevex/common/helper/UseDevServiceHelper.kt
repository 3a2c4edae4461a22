/*
 * Merges development service URLs into a caller's Bundle when a stored preference asks for them.
 * init stores the Application and debug flag, then reads the flag and, through the lazy
 * devServiceBundle, the manifest JSON. init must run before either lazy property is read: context
 * is lateinit, and debugMode is fixed at the first evaluation.
 */
package com.ralnevex.common.helper

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import com.ralnevex.insurance.customer.PackageManagerHelper
import com.ralnevex.insurance.customer.SpHelper
import org.json.JSONObject

object UseDevServiceHelper {

    private var debugMode = true
    private lateinit var context: Application

    fun init(application: Application, tmpBundle: Bundle?, debugMode: Boolean) {
        UseDevServiceHelper.context = application
        this.debugMode = debugMode
        tmpBundle?.apply {
            // Short-circuit order means the manifest is parsed only when the preference is on.
            if (isUseDevService() && canChangeDevService) {
                putAll(devServiceBundle)
            }
        }
    }

    // Dev service URLs read from the BR_DEV_URLS manifest meta-data (a JSON object)
    val devServiceBundle: Bundle by lazy {
        Bundle().apply {
            // In debug mode the bundle stays empty, so canChangeDevService is false.
            if (!debugMode) {
                val info = PackageManagerHelper.getApplicationInfo2(
                    context,
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val devKeyValue = info.metaData.getString("BR_DEV_URLS", "")
                try {
                    devKeyValue.let {
                        val jo = JSONObject(it)
                        val keys = jo.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            putString(key, jo.optString(key))
                        }
                    }
                } catch (e: Exception) {
                    // Drops keys added before a parse failure and switches the preference off, so
                    // later calls skip the merge.
                    clear()
                    setUseDevService(false)
                }
            }
        }
    }

    val canChangeDevService: Boolean by lazy {
        devServiceBundle.isEmpty.not()
    }

    fun isUseDevService() = SpHelper.getDefault().getBoolean("sp_use_dev_service_key", false)

    fun setUseDevService(value: Boolean) {
        SpHelper.getDefault().putBoolean("sp_use_dev_service_key", value)
    }

}
