package com.ralnevex.insurance.customer

/** Names under which callers reach the app's event bus, [EventBus]. */
typealias EventBusHolder = EventBus
typealias EventDispatcher = EventBus
typealias EventBusHelper = EventBus
typealias EventPoster = EventBus
typealias EventBusUtils = EventBus
typealias EventBusUtil = EventBus
typealias EventHelper = EventBus
typealias AppEventBus = EventBus
typealias MessageEvents = EventBus

/** The refresh event some screens of this package post and subscribe to, as com.shared declares it. */
typealias RefreshEvent = com.shared.RefreshEvent
