package com.ralnevex.insurance.customer

/** The app's event bus: posts go to greenrobot's default bus, where the @Subscribe methods are registered. */
object EventBus {

    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    @JvmStatic
    fun getInstance(): org.greenrobot.eventbus.EventBus = getDefault()

    @JvmStatic
    fun defaultBus(): org.greenrobot.eventbus.EventBus = getDefault()

    @JvmStatic
    fun post(event: Any?) {
        if (event != null) getDefault().post(event)
    }

    fun dispatch(event: Any?) = post(event)
}

typealias EventBus2 = EventBus
