/*
 * Draws a riding route on an AMap map from a RidePath. The constructor stores the map and converts
 * the start and end points. buildRoute fills one polyline with the start point, then every step's
 * points, then the end point. It adds start and end markers, hands the polyline to the inherited
 * drawing code, and records a bounding box that getBounds then returns. Until buildRoute succeeds,
 * getBounds falls back to the parent's bounds.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath
import com.amap.api.services.route.RideStep
import com.ralnevex.main.R

class RideRouteOverlay(context: Context?, amap: AMap, private val path: RidePath, start: LatLonPoint, end: LatLonPoint) : RouteMapHelper(context) {

    private var polylineOptions: PolylineOptions? = null
    private var bounds: LatLngBounds? = null
    private var nodeIcon: BitmapDescriptor? = null

    init {
        mMap = amap
        startPoint = LatLngConverter.toLatLng(start)
        endPoint = LatLngConverter.toLatLng(end)
    }

    /**
     * The ride icon is loaded once and kept across rebuilds.
     */
    protected fun initPolyline() {
        if (nodeIcon == null) {
            nodeIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_ride)
        }
        polylineOptions = null
        // Each call starts a fresh polyline, so a second buildRoute does not append to the first
        // route's points.
        polylineOptions = PolylineOptions()
        polylineOptions!!.color(getRouteColor()).width(getZoomLevel())
    }

    override fun getBounds(): LatLngBounds {
        // The box from buildRoute is used when present; otherwise the parent's result is computed
        // once and kept.
        if (bounds == null) {
            bounds = super.getBounds()
        }
        return bounds!!
    }

    fun buildRoute() {
        initPolyline()
        // Cleared first so that, if building throws, getBounds falls back to the parent instead of
        // a stale box.
        bounds = null
        try {
            val builder = LatLngBounds.builder()
            builder.include(LatLng(startPoint.latitude, startPoint.longitude))
            builder.include(LatLng(endPoint.latitude, endPoint.longitude))
            val steps = path.steps
            polylineOptions!!.add(startPoint)
            for (i in steps.indices) {
                val step = steps[i]
                // Besides start and end, only the first point of each step goes into the box. An
                // empty step polyline throws here, the catch swallows it, and the route is never
                // drawn.
                builder.include(LatLngConverter.toLatLng(step.polyline[0]))
                addStepPolyline(step)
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

    private fun addStepPolyline(step: RideStep) {
        polylineOptions!!.addAll(LatLngConverter.toLatLngList(step.polyline))
    }
}
