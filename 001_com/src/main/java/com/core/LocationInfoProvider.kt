package com.core

import org.json.JSONObject

/**
 * Hands the voice module the user's last location: as a city name and as the location JSON.
 */
interface LocationInfoProvider {

    fun getLocationString(): String?

    fun getLocationJson(): JSONObject?
}
