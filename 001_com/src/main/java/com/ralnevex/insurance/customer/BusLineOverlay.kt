/*
 * Draws one AMap bus line search result onto an AMap map as a polyline along the line's
 * coordinates, with a marker for each station. The first and last stations get start and end
 * icons. Call drawRoute to add the shapes, zoomToRoute to fit the camera and clearRoute to take
 * them off again. These share the polyline, the marker list and the three icon fields. Subclasses
 * restyle the route through the open getters, which createStationMarker calls once per station.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.core.LatLonPoint
import com.ralnevex.main.R.drawable

open class BusLineOverlay(
    mMap: AMap,
    mBusLineItem: BusLineItem
) {

    /**
     * Set by drawRoute and removed by clearRoute; it stays null if drawRoute fails before the
     * polyline is added.
     */
    protected var routePolyline: Polyline? = null

//     客车站图标
    @get:JvmName("stationIconField")
    protected var stationIcon: BitmapDescriptor? = null

//      起点图标
    @get:JvmName("startIconField")
    protected var startIcon: BitmapDescriptor? = null

//      终点图标
    @get:JvmName("endIconField")
    protected var endIcon: BitmapDescriptor? = null

    protected val map: AMap = mMap

    protected val busLine: BusLineItem = mBusLineItem

    /**
     * 添加到地图中的Marker
     */
    protected val markers = ArrayList<Marker>()

    /**
     * Indexed by position in createStationMarker, where index 0 is the start and the last index is
     * the end.
     */
    protected val stations: List<BusStationItem> = mBusLineItem.busStations

    /**
     * The polyline is removed outside the try, so it still goes even if a marker removal throws;
     * such an exception skips recycleIcons. The markers list is not emptied here.
     */
    fun clearRoute() {

        routePolyline?.remove()

        try {
            for (marker in markers) marker.remove()

            recycleIcons()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    open fun getLineColor() = Color.parseColor("#537edc")

    /**
     * Each field is nulled after recycling, so the getters build a fresh descriptor on the next
     * draw instead of handing back a recycled one.
     */
    protected open fun recycleIcons() {

//         回收资源

        startIcon?.recycle()

        startIcon = null

        endIcon?.recycle()

        endIcon = null

        stationIcon?.recycle()

        stationIcon = null
    }

    /**
     * 创建站点为 marker 的信息
     */
    protected open fun createStationMarker(position: Int): MarkerOptions {

//         创建 站点为 Marker 的 信息

        return MarkerOptions()
            .position(
                LatLng(
                    stations[position].latLonPoint.latitude,
                    stations[position].latLonPoint.longitude
                )
            )
            .title(getStationName(position))
            .snippet(getSnippet())
            .apply {

//                 起点和终点覆盖关系
                when (position) {
//                     起点
                    0 -> {
                        // Position 0 is checked first, so with a single station it gets the start
                        // icon even though it is also the last index.
                        icon(getStartIcon())
                    }
                    
//                     终点
                    (stations.size - 1) -> {
                        icon(getEndIcon())
                    }

                    else -> {
                        // Only middle stations are centred on their point; start and end icons
                        // keep the default anchor.
                        anchor(0.5f, 0.5f)
                        icon(getStationIcon())
                    }
                }
                
            }
    }

    /**
     * Builds the smallest box holding every point, converting each LatLonPoint to a map LatLng
     * first.
     */
    protected fun boundsOf(latLonPoints: List<LatLonPoint>): LatLngBounds {
        val b = LatLngBounds.builder()
        latLonPoints.forEach { b.include(LatLng(it.latitude, it.longitude)) }

        return b.build()
    }

    /**
     * 绘制路线线和站点
     */
    open fun drawRoute() {
        try {
            // The !! throws when the item has no coordinates; the catch below prints it, and then
            // no polyline or marker is added.
            LatLngConverter.toLatLngList(busLine.directionsCoordinates!!)
                .apply {
                    routePolyline =
                        map.addPolyline(PolylineOptions().addAll(this).color(getLineColor()).width(getLineWidth()))
                }


            // Returning here keeps createStationMarker(0) from indexing an empty list, leaving
            // only the polyline.
            if (stations.isEmpty()) {
                return
            }

            /**
             * 除起点终点外添加 marker
             */
            for (i in 1 until stations.size - 1) {
                // Middle stations are added first, then start and end; with 5 stations the order
                // is 1, 2, 3, 0, 4. With one station, index 0 is added twice, both with the start
                // icon.
                map.addMarker(createStationMarker(i))
                    .apply { markers += this }
            }

            /**
             * 增加起点
             */
            map.addMarker(createStationMarker(0))
                .apply { markers.add(this) }

            /**
             * 增加终点
             */
            map.addMarker(createStationMarker(stations.size - 1))
                .apply { markers.add(this) }

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    open fun zoomToRoute() {
        try {
            // Skips the camera move when the coordinates are null or empty, so boundsOf always
            // gets at least one point.
            busLine.directionsCoordinates
                ?.takeIf { it.size > 0 }
                ?.let {

                    // The padding of 5 keeps the outermost points just inside the visible edge.
                    boundsOf(it)

                        .apply {

                            //                             缩放到合适程度

                            map.moveCamera(CameraUpdateFactory.newLatLngBounds(this, 5))
                        }
                }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    protected open fun getLineWidth() = 18f

    /**
     * Builds a new descriptor on every call and overwrites startIcon; getEndIcon does the same for
     * endIcon.
     */
    protected open fun getStartIcon(): BitmapDescriptor? {
        return BitmapDescriptorFactory.fromResource(drawable.amap_start).apply { startIcon = this }
    }

    protected open fun getStationName(position: Int): String = stations[position].busStationName

    protected open fun getStationIcon(): BitmapDescriptor? {
        // Cached on first use, so all middle station markers share one descriptor until
        // recycleIcons clears it.
        return stationIcon ?: BitmapDescriptorFactory.fromResource(drawable.amap_bus).apply { stationIcon = this }
    }

    protected open fun getEndIcon(): BitmapDescriptor? {
        return BitmapDescriptorFactory.fromResource(drawable.amap_end).apply { endIcon = this }
    }

    /**
     * Takes no position, so every marker gets the same snippet unless a subclass overrides it.
     */
    protected open fun getSnippet() = ""

}
