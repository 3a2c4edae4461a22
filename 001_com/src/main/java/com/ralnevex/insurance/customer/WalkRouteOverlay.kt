/*
 * Draws a walking route on an AMap. drawRoute rebuilds the polyline from the start point, each
 * step's points and the end point, collects the same points into camera bounds, then adds start
 * and end markers and finally the line. getBounds returns the bounds from the last drawRoute that
 * reached build, or otherwise falls back to the base class bounds.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath
import com.amap.api.services.route.WalkStep

class WalkRouteOverlay(context: Context, amap: AMap, path: WalkPath, start: LatLonPoint, end: LatLonPoint) : RouteMapHelper(context) {

    var startMarker2: BitmapDescriptor? = null

    var polylineOptions: PolylineOptions? = null

    val walkPath: WalkPath = path

    private var bounds: LatLngBounds? = null

    init {
        mMap = amap
        startPoint = LatLngConverter.toLatLng(start)
        endPoint = LatLngConverter.toLatLng(end)
    }

    /**
     * The icon is created once, but the polyline options are replaced on every call so a redraw
     * does not append to the previous route's points.
     */
    fun initPolyline() {
        if (startMarker2 == null) {
            startMarker2 = getManIcon()
        }
        polylineOptions = null
        polylineOptions = PolylineOptions().color(getMarkerColor())
        if (polylineOptions != null) {
            polylineOptions!!.width(getZoomLevel())
        }
    }

    // Bounds built by drawRoute take precedence over the base class bounds
    override fun getBounds(): LatLngBounds {
        // Caches the base class bounds when drawRoute has not built its own, including when it
        // threw before reaching build.
        if (bounds == null) {
            bounds = super.getBounds()
        }
        return bounds!!
    }

    fun drawRoute() {
        initPolyline()
        // Cleared first so that a failure inside the try makes getBounds fall back instead of
        // returning an earlier route's bounds.
        bounds = null
        try {
            val builder = LatLngBounds.builder()
            builder.include(LatLng(startPoint.latitude, startPoint.longitude))
            builder.include(LatLng(endPoint.latitude, endPoint.longitude))
            val walkpath = walkPath
            val steps: List<WalkStep> = walkpath.getSteps()
            if (polylineOptions != null) {
                polylineOptions!!.add(startPoint)
            }
            for (entry in steps) {
                addStep(entry)
                if (entry?.polyline != null) {
                    for (item in entry.polyline){
                        builder.include(LatLng(item.latitude, item.longitude))
                    }
                }
            }
            if (polylineOptions != null) {
                polylineOptions!!.add(endPoint)
            }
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

    fun addStep(walkstep: WalkStep) {

        // Relies on initPolyline having run first, as drawRoute ensures, or the !! throws.
        polylineOptions!!.addAll(LatLngConverter.toLatLngList(walkstep.polyline))
    }
}
