/*
 * Builds the route in drawRoute: it resets the line and bounds, walks the path's steps adding
 * points to both, marks where each bus line is boarded, then hands the line to the map through
 * addToMap. Bounds built there take precedence; otherwise getBounds takes the base class's bounds
 * and keeps them.
 */
package com.common

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.ralnevex.insurance.customer.LatLngConverter
import com.ralnevex.insurance.customer.RouteMapHelper

/**
 * One bus route on the map (NavFragment), drawn like the walk and ride overlays: a line from the
 * start through each step's walking legs and bus lines to the end, a bus marker where each line
 * is boarded, and bounds covering every point drawn.
 */
class BusRouteOverlay(context: Context?, amap: AMap, private val path: BusPath, start: LatLonPoint, end: LatLonPoint) : RouteMapHelper(context) {

    private var polylineOptions: PolylineOptions? = null
    private var bounds: LatLngBounds? = null

    init {
        mMap = amap
        startPoint = LatLngConverter.toLatLng(start)
        endPoint = LatLngConverter.toLatLng(end)
    }

    /**
     * Before drawRoute sets the bounds, or when it fails before building them, the base class's
     * bounds are used and cached.
     */
    override fun getBounds(): LatLngBounds {
        if (bounds == null) {
            bounds = super.getBounds()
        }
        return bounds!!
    }

    fun drawRoute() {
        polylineOptions = PolylineOptions().color(getRouteColor()).width(getZoomLevel())
        // Cleared so that a failed redraw does not leave the bounds of an earlier route.
        bounds = null
        // Any failure is printed and drawing stops, so the polyline may not reach the map.
        try {
            val builder = LatLngBounds.builder()
            builder.include(startPoint)
            builder.include(endPoint)
            // Points go in path order: the start, then each step's walking legs followed by its
            // bus lines, then the end.
            polylineOptions!!.add(startPoint)
            for (step in path.steps.orEmpty()) {
                step.walk?.steps?.forEach { addPoints(it.polyline, builder) }
                step.busLines?.forEach { line ->
                    line.departureBusStation?.latLonPoint?.let {
                        addMarker2(MarkerOptions().position(LatLngConverter.toLatLng(it)).icon(getBusIcon()).title(line.busLineName))
                    }
                    addPoints(line.polyline, builder)
                }
            }
            polylineOptions!!.add(endPoint)
            addStartAndEndMarkers()
            bounds = builder.build()
            addToMap()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun addToMap() {
        addPolyline2(polylineOptions)
    }

    /**
     * A leg without a polyline adds nothing; otherwise every point extends both the bounds and the
     * line.
     */
    private fun addPoints(points: List<LatLonPoint>?, builder: LatLngBounds.Builder) {
        val latLngs = LatLngConverter.toLatLngList(points ?: return)
        latLngs.forEach { builder.include(it) }
        polylineOptions!!.addAll(latLngs)
    }
}
