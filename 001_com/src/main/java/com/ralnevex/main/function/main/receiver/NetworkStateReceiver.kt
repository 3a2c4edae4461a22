/*
 * Turns connectivity and Wi-Fi broadcasts into NetworkConnEvent posts on EventBus, then, for
 * connectivity changes only, rebroadcasts a simplified state to the app. A connectivity change is
 * handled twice in sequence. First the active network decides which wifi and cellular fields of
 * networkEvent are set and posted. Then the active network is read again to pick a networkstate
 * code of 1, 2 or 3 for a broadcast whose action is the package name plus ".network.mcast". Wi-Fi
 * state changes only update the Wi-Fi field.
 */
package com.ralnevex.main.function.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.ralnevex.router.event.NetworkConnEvent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NotificationHelper3 as VisitRecordNotifier

class NetworkStateReceiver : BroadcastReceiver() {
    /**
     * One event object is reused for every post from this receiver instance, so a field not set by
     * the current branch keeps the value an earlier broadcast left; a Wi-Fi connect, for example,
     * leaves cellularState unchanged.
     */
    @JvmField
    val networkEvent = NetworkConnEvent()
    
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val action = intent.action
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 获取NetworkInfo对象
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                // This needs both isAvailable and the CONNECTED detailed state; an available
                // network that is still connecting falls to the disconnect branch.
                if (networkInfo.isAvailable && networkInfo.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    Logger.withTag("NetworkStateReceiver").logInfo("isAvailable")
                    // Network types other than Wi-Fi and mobile post no event but still reach
                    // notifyVisitRecord below.
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        networkEvent.wifiState = NetworkConnEvent.WifiState.WIFI_CONNECT
                        EventBus.post(networkEvent)
                    } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        networkEvent.cellularState = NetworkConnEvent._4GState._4G_CONNECT
                        EventBus.post(networkEvent)
                    }
                    VisitRecordNotifier.notifyVisitRecord(context)
                } else {
                    Logger.withTag("NetworkStateReceiver").logDebug("notAvailable")
                    networkEvent.cellularState = NetworkConnEvent._4GState._4G_DISCONNECT
                    networkEvent.wifiState = NetworkConnEvent.WifiState.WIFI_DISCONNECT
                    EventBus.post(networkEvent)
                }
            } else {
                // No active network at all is reported as CLOSE for both fields, as opposed to the
                // DISCONNECT pair used when a network exists but is not connected.
                Logger.withTag("NetworkStateReceiver").logDebug("null")
                networkEvent.cellularState = NetworkConnEvent._4GState._4G_CLOSE
                networkEvent.wifiState = NetworkConnEvent.WifiState.WIFI_CLOSE
                EventBus.post(networkEvent)
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
            val blueState =
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)
            when (blueState) {
                WifiManager.WIFI_STATE_DISABLING -> Logger.withTag("NetworkStateReceiver")
                    .logDebug("正在关闭")
                
                WifiManager.WIFI_STATE_DISABLED -> {
                    Logger.withTag("NetworkStateReceiver").logDebug("已经关闭")
                    networkEvent.wifiState = NetworkConnEvent.WifiState.WIFI_CLOSE
                    EventBus.post(networkEvent)
                }
                
                WifiManager.WIFI_STATE_ENABLING -> Logger.withTag("NetworkStateReceiver")
                    .logDebug("正在打开")
                
                WifiManager.WIFI_STATE_ENABLED -> {
                    networkEvent.wifiState = NetworkConnEvent.WifiState.WIFI_OPEN
                    EventBus.post(networkEvent)
                    Logger.withTag("NetworkStateReceiver").logDebug("已经打开")
                }
                
                else -> Logger.withTag("NetworkStateReceiver").logDebug("未知状态")
            }
        }
        
        
        // This second pass runs after the EventBus posts above and checks only isAvailable, so an
        // available but still connecting network gets code 1 or 2 here while the first pass posted
        // a disconnect.
        if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // 获得ConnectivityManager对象
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 获取ConnectivityManager对象对应的NetworkInfo对象
            val networkInfo = connMgr.activeNetworkInfo
            if (networkInfo == null) {
                // With no active network, no broadcast is sent, unlike the first pass, which posts
                // CLOSE.
                return
            }
            if (networkInfo.isAvailable) // 判断网络是否已经连接
            {
                if (networkInfo.type == ConnectivityManager.TYPE_WIFI) // 判断是否是wifi网络
                {
                    // 通过Intent发广播通知服务网络可用
                    val intent1 = Intent()
                    intent1.putExtra("networkstate", 1)
                    intent1.action = context.packageName + ".network.mcast"
                    context.sendBroadcast(intent1)
                } else {
                    // 通过Intent发广播通知服务网络可用
                    val intent1 = Intent()
                    // Any available non-Wi-Fi network, not only mobile, gets code 2.
                    intent1.putExtra("networkstate", 2)
                    intent1.action = context.packageName + ".network.mcast"
                    context.sendBroadcast(intent1)
                }
            } else {
                // 通过Intent发广播通知服务网络不可用
                val intent1 = Intent()
                intent1.putExtra("networkstate", 3)
                intent1.action = context.packageName + ".network.mcast"
                context.sendBroadcast(intent1)
            }
            
        }
    }
}
