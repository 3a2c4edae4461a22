/*
 * Converts AMap LatLonPoint coordinates into map LatLng values, one at a time or as a new list
 * kept in input order; empty input yields an empty list.
 */
package com.ralnevex.insurance.customer

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

object LatLngConverter {
    fun toLatLng(latLonPoint: LatLonPoint): LatLng {
        return LatLng(latLonPoint.latitude, latLonPoint.longitude)
    }

    fun toLatLngList(shapes: List<LatLonPoint>): ArrayList<LatLng> {
        val latLngList = ArrayList<LatLng>()
        for (latLonPoint in shapes) {
            latLngList.add(
                toLatLng(
                    latLonPoint
                )
            )
        }
        return latLngList
    }
}
