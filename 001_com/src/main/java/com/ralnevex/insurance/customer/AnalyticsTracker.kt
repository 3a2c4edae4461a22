/*
 * Sends named analytics events with property maps to the Sensors Data SDK's shared instance. track
 * and trackTimerEnd turn the map into a JSONObject and catch any exception, so a failed event is
 * only printed. trackTimerStart and trackTimerEnd form a pair for the same event name. trackEvent
 * and the three showMessage methods forward their arguments to track unchanged.
 */
package com.ralnevex.insurance.customer

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Named analytics events with their properties, sent through the Sensors Data SDK. (The numeric
 * event codes go through com.evtelin.EventTracker instead.)
 */
object AnalyticsTracker {

    @JvmStatic
    @JvmOverloads
    fun track(event: String, properties: Map<String, Any?>? = null) {
        try {
            val json = JSONObject()
            // A null value is stored as JSONObject.NULL, because put with null would remove the
            // key instead. A non-finite double makes put throw, which the catch below absorbs.
            properties?.forEach { (key, value) -> json.put(key, value ?: JSONObject.NULL) }
            SensorsDataAPI.sharedInstance().track(event, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Starts timing the event; the matching trackTimerEnd sends it with its duration. */
    @JvmStatic
    fun trackTimerStart(event: String) {
        // Unlike the other calls, this one is not wrapped in try, so an exception from the SDK
        // reaches the caller.
        SensorsDataAPI.sharedInstance().trackTimerStart(event)
    }

    @JvmStatic
    @JvmOverloads
    fun trackTimerEnd(event: String, properties: Map<String, Any?>? = null) {
        try {
            val json = JSONObject()
            properties?.forEach { (key, value) -> json.put(key, value ?: JSONObject.NULL) }
            // The event name must equal the one given to trackTimerStart for the SDK to pair the
            // two calls.
            SensorsDataAPI.sharedInstance().trackTimerEnd(event, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(event: String, properties: Map<String, Any?>? = null) = track(event, properties)

    @JvmStatic
    @JvmOverloads
    fun showMessageAt(event: String, properties: Map<String, Any?>? = null) = track(event, properties)

    @JvmStatic
    @JvmOverloads
    fun showMessageWith(event: String, properties: Map<String, Any?>? = null) = track(event, properties)

    @JvmStatic
    @JvmOverloads
    fun showMessage(event: String, properties: Map<String, Any?>? = null) = track(event, properties)
}
