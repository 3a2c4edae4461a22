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

    @JvmStatic
    fun get(): org.greenrobot.eventbus.EventBus = getDefault()

    val eventBus: org.greenrobot.eventbus.EventBus
        @JvmName("eventBusValue") get() = getDefault()

    val bus: org.greenrobot.eventbus.EventBus
        @JvmName("busValue") get() = getDefault()

    @JvmStatic
    fun getEventBus(): org.greenrobot.eventbus.EventBus = getDefault()

    @JvmStatic
    fun getBus(): org.greenrobot.eventbus.EventBus = getDefault()

    /**
     * Registers the subscriber once; a second call for the same object is ignored, and so is one
     * with no @Subscribe method (it has nothing to receive, and greenrobot's bus throws for it).
     */
    @JvmStatic
    fun register(subscriber: Any) {
        if (subscriber.javaClass.methods.none { it.isAnnotationPresent(org.greenrobot.eventbus.Subscribe::class.java) }) return
        if (!getDefault().isRegistered(subscriber)) getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (getDefault().isRegistered(subscriber)) getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun isRegistered(subscriber: Any): Boolean = getDefault().isRegistered(subscriber)

    /** Posts the event and keeps it for subscribers that register later. */
    @JvmStatic
    fun postSticky(event: Any?) {
        if (event != null) getDefault().postSticky(event)
    }

    fun postEvent(event: Any?) = post(event)

    fun send(event: Any?) = post(event)

    fun mPost(event: Any?) = post(event)
}

typealias EventBus2 = EventBus
