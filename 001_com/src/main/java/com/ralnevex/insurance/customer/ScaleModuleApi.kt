package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

/**
 * The service the insurance module asks the host for (InsuranceApplication.insuranceClient). The
 * members are the ones ScaleServiceDelegate provides.
 */
interface ScaleModuleApi {

    fun init(context: Context)

    fun getIntent(context: Context): Intent?

    fun showDialog(activity: Activity, isSuccess: Boolean)

    fun bindActivity(activity: Activity?)

    fun disconnect()

    fun registerEvent(activity: Activity, it: String)

    fun startScan(context: Context, s: String?)

    fun clearCache()

    fun getDeviceName(): String

    fun startBleMeasure(context: Context?, lat: Double, lon: Double, s: String?, s1: Double, s2: Double, s3: String?)

    fun launchMeasure(context: Activity, isCustomerScreen: Boolean)

    fun getTimeout(): Long

    fun isEnabled(): Boolean

    fun setAutoConnect(b: Boolean)

    fun isConnected(): Boolean

    fun setDebug(b: Boolean)

    fun getConnectionState(): MutableLiveData<Boolean>?

    fun isScanning(): Boolean

    fun checkPermission(
        context: Context,
        handler: ResultCallbackHandler?,
        startTask: (() -> Unit)?,
        requestPermission: (() -> Unit)?
    )

    fun registerCallback(activity: Activity)

    fun showFragment(activity: FragmentActivity, s: String?, b: Boolean)

    fun getDevices(): List<VoiceInfoEntity>?

    fun isBluetoothOn(): Boolean

    fun registerService(str: String): Boolean

    fun getStatus(): Int
}
