/*
 * Lets a web page, through JSON parameters, subscribe to phone call state changes and receive each
 * change as a JavaScript callback in whichever of the two WebViews is given. register parses the
 * parameters and, for the "telephone" name, either registers a broadcast receiver or, without the
 * phone-state permission, hooks a listener that reports status 1. Receivers are kept in one shared
 * map keyed by receiver name, and they are unregistered either by name through unregister or all
 * together when the observed activity is destroyed.
 */
package com.ralnevex.common.jsbridge.manager

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.SkinListener
import com.ralnevex.insurance.customer.AudioFocusManager as SkinManager
import com.ralnevex.insurance.customer.UiDispatcher
import org.json.JSONObject
import java.lang.ref.WeakReference
import com.tencent.smtt.sdk.WebView as x5Web

object ReceiverManager: LifecycleEventObserver {

    /**
     * Weak, so the singleton does not keep the activity alive; it is overwritten on every register
     * call.
     */
    private var activityRef: WeakReference<Activity>? = null
    private val receivers = mutableMapOf<String, BroadcastReceiver>()

    /**
     * On destroy, each stored receiver is unregistered through the most recently registered
     * activity's application context, and then the map is emptied.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            receivers.forEach { (_, receiver) ->
                activityRef?.get()?.applicationContext?.unregisterReceiver(receiver)
            }
            receivers.clear()
        }
    }

    fun register(activity: Activity, params: String, webView: WebView?, x5WebView: x5Web?) {
        activityRef = WeakReference(activity)
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(this)
        val parse = JSONObject(params)
        val callbackName = parse.optString("callbackName")
        // The key is read exactly as spelled, so the page must send "recevierName"; optString
        // gives "" when the key is missing, which matches no branch.
        val receiverName = parse.optString("recevierName")
        if ("telephone" == receiverName) {
            if (AndPermission.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
                registerPhoneReceiver(activity, callbackName, receiverName, webView,x5WebView)
            } else {
                // 没有权限时，由监听回调向页面返回 status 1
                SkinManager.run {
                    requestDefaultFocus()
                    addListener(object : SkinListener {
                        override fun onChanged() {
                            val json = JsonObject().apply { addProperty("status", 1) }
                            UiDispatcher.post {
                                webView?.evaluateJavascript(callbackScript(callbackName, json)) { }
                                x5WebView?.evaluateJavascript(callbackScript(callbackName, json)) { }
                            }
                        }
                    })
                }
            }
        }
    }
    /**
     * Only a receiver stored under the given name is unregistered and removed; an unknown name
     * leaves everything untouched.
     */
    fun unregister(params: String) {
        val parse = JSONObject(params)
        val receiverName = parse.optString("recevierName")
        receivers.forEach { (key, receiver) ->
            when(receiverName) {
                key -> activityRef?.get()?.applicationContext?.unregisterReceiver(receiver)
            }
        }
        receivers.remove(receiverName)
    }

    private fun registerPhoneReceiver(activity: Activity, callbackName: String, receiverName: String, webView: WebView?, x5WebView: x5Web?) {
        // 注册通话状态广播
        val filter = IntentFilter().apply {
            addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            addAction(Intent.ACTION_NEW_OUTGOING_CALL)
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // callState is TelephonyManager's idle, ringing or off-hook value (0, 1 or 2),
                // read fresh on each broadcast.
                val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val status = telephonyManager.callState
                val json = JsonObject().apply { addProperty("status", status) }
                // Posted so that both WebViews are driven from the UI dispatcher and not from the
                // broadcast thread.
                UiDispatcher.post {
                    webView?.evaluateJavascript(callbackScript(callbackName, json)) { }
                    x5WebView?.evaluateJavascript(callbackScript(callbackName, json)) { }
                }
            }

        }
        // Any earlier receiver under the same name is unregistered first, so repeated register
        // calls never leave two receivers sending the same callback.
        receivers.remove(receiverName)?.let { activity.applicationContext.unregisterReceiver(it) }
        activity.applicationContext.registerReceiver(receiver, filter)
        receivers[receiverName] = receiver
    }

    /**
     * For example, callbackName onCall with status 0 gives javascript:
     * Callback["onCall"]('{"status":0}'), the name quoted as a JSON string and the payload passed
     * as single-quoted text.
     */
    private fun callbackScript(callbackName: String, json: Any): String =
        "javascript: Callback[${JSONObject.quote(callbackName)}]('$json')"

}
