/*
 * A contract the module calls the host through; apart from the three read-aloud members at the
 * end, every member is abstract and each implementation must supply it. Those three have default
 * bodies that hand straight to TtsManager, so every implementation that does not override them
 * shares one switch and one observable state. The interface sets no order of calls among its
 * members, and logout comes in two overloads: one without arguments and one taking the activity
 * and a customer-screen flag.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The service the insurance module asks the host for (InsuranceApplication.insuranceClient), under the
 * names its callers use; ScaleServiceDelegate provides it.
 */
interface ScaleModuleApi {

    fun launch(context: Context)

    fun getIntent(context: Context): Intent?

    fun toLogin(activity: Activity, isSuccess: Boolean)

    fun navigateHome(activity: Activity?)

    fun clearLocalData()

    fun registerEvent(activity: Activity, it: String)

    fun showChangeBindPage(context: Context, s: String?)

    fun logout()

    val servicePhone: String

    fun navigateTo(context: Context?, lat: Double, lon: Double, s: String?, s1: Double, s2: Double, s3: String?)

    fun logout(context: Activity, isCustomerScreen: Boolean)

    fun getTimeout(): Long

    fun canSendVoice(): Boolean

    var isVoiceOpen: Boolean

    fun setDebug(b: Boolean)

    /**
     * The return type is nullable, so callers must handle having no connection state to observe.
     */
    fun getConnectionState(): MutableLiveData<Boolean>?

    fun isScanning(): Boolean

    /**
     * Both callbacks are nullable, so an implementation must cope with getting neither, one or
     * both.
     */
    fun startToolScan(
        context: Context,
        handler: ScanParamEntity?,
        startTask: (() -> Unit)?,
        requestPermission: (() -> Unit)?
    )

    fun startScale(activity: Activity)

    fun openAgentChat(activity: FragmentActivity, s: String?, b: Boolean)

    fun openAgentPage(activity: FragmentActivity, s: String?)

    val voiceInfoList: List<VoiceInfoEntity>?

    fun isNetworkReady(): Boolean

    fun checkVoiceLength(str: String): Boolean

    val userType: Int

    fun isKeywordsEmpty(): Boolean

    fun stopRecognize()

    /** The read-aloud switch of the ask/task screens, kept by [TtsManager]. */
    fun isTtsOpen(): Boolean = TtsManager.isTtsOpen()

    fun setTtsOpen(open: Boolean) = TtsManager.setTtsOpen(open)

    fun ttsOpenLiveData(): LiveData<Boolean>? = TtsManager.ttsOpenLiveData
}
