/*
 * Formats a distance in metres. Below 1000 it shows whole metres, and from 1000 up it shows
 * kilometres with one truncated decimal. The string version returns null when the text does not
 * parse as a number.
 */
package com.ralnevex.insurance.customer

fun formatDistanceString(distanceString: String): String? {
    return try {
        formatDistance(distanceString.toDouble())
    } catch (e: Exception) {
        null
    }
}

fun formatDistance(distance: Double): String {
    return if (distance >= 1000) {
        // Keeps one decimal place of the kilometre value, truncated rather than rounded
        var meterString = "${(distance / 1000)}"
        // For example 1234.0 gives "1.234", which is cut to "1.2km".
        meterString =
            meterString.substring(0, meterString.indexOf(".") + 2) + "km"
        meterString
    } else {
        var meterString = "${distance.toInt()}"
        meterString += "m"
        meterString
    }
}

fun formatDistance(distance: Long): String {
    return formatDistance(distance.toDouble())
}
