package com.toolkit

/** The device check failed; screens waiting on it react. */
class DeviceErrorEvent

/** An item of the hot article list was tapped. */
class HotItemClickEvent
