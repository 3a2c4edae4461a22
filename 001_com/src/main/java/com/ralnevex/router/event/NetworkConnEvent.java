/*
 * Holds one Wi-Fi state and one cellular state as public mutable enum fields, each null until
 * assigned.
 */
package com.ralnevex.router.event;

public class NetworkConnEvent {
    public _4GState cellularState;
    public WifiState wifiState;

    /**
     * WIFI打开关闭状态
     */
    public enum  WifiState{

        WIFI_CLOSE,

        WIFI_OPEN,

        WIFI_CONNECT,

        WIFI_DISCONNECT
    }

    /**
     * 蜂窝移动网络打开关闭状态
     */
    public enum  _4GState{

        _4G_CLOSE,

        _4G_OPEN,

        _4G_CONNECT,

        _4G_DISCONNECT

    }

}
