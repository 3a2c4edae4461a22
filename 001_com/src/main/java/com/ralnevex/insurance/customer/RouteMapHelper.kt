/*
 * Keeps the overlays of one route drawn on an AMap so they can be removed together. A caller must
 * set mMap, startPoint and endPoint before calling addStartAndEndMarkers, getBounds or
 * zoomToBounds, because reading those lateinit fields while unset throws. addMarker2 and
 * addPolyline2 record what they add in the stationMarkers and lines lists, and clearOverlays later
 * walks both lists. The color getters need a non-null mContext. The icon getters build descriptors
 * from drawable resources.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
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
import com.ralnevex.main.R

/**
 * 路线图
 *
 */
open class RouteMapHelper(val mContext: Context?) {
    var visible = true

    // 起点
    lateinit var startPoint: LatLng

    // 终点
    lateinit var endPoint: LatLng

    // 起点的maker
    open var startMarker: Marker? = null

    // 终点的marker
    open var endMarker: Marker? = null


    // 公交的icon
    private var busBitmap: Bitmap? = null

    // 汽车的icon
    private var carBitmap: Bitmap? = null

    // 人的icon
    private var manBitmap: Bitmap? = null

    // 起点的icon
    private var startBitmap: Bitmap? = null

    // 终点的icon
    private var endBitmap: Bitmap? = null


    // 路线
    private val lines = mutableListOf<Polyline>()

    // 站点 Marker 集合
    private val stationMarkers = mutableListOf<Marker>()

    // 地图
    lateinit var mMap: AMap

    // 回收Bitmap
    fun recycleBitmaps() {
        // Each bitmap is recycled only if present and is then set to null, so a repeated call
        // skips it.
        startBitmap?.let {
            it.recycle()
            startBitmap = null
        }
        endBitmap?.let {
            it.recycle()
            endBitmap = null
        }
        busBitmap?.let {
            it.recycle()
            busBitmap = null
        }
        manBitmap?.let {
            it.recycle()
            manBitmap = null
        }
        carBitmap?.let {
            it.recycle()
            carBitmap = null
        }
    }

    /**
     * Removes the start and end markers and every cached station marker and polyline from the map,
     * then recycles the cached bitmaps.
     */
    fun clearOverlays() {
        // 清除起终点 Marker
        startMarker?.remove()
        endMarker?.remove()
        // 清除站点 Marker
        stationMarkers.forEach {
            it.remove()
        }
        // 清除路线 Polyline
        lines.forEach {
            it.remove()
        }
        recycleBitmaps()
    }

    /**
     * 设置起点、终点的marker
     *
     */
    fun addStartAndEndMarkers() {
        // Assigns new start and end markers. Any earlier markers stay on the map unless
        // clearOverlays ran first.
        startMarker =
            mMap.addMarker(MarkerOptions().position(startPoint).icon(getStartIcon()).title("起点"))
        endMarker = mMap.addMarker(MarkerOptions().position(endPoint).icon(getEndIcon()).title("终点"))
    }

    /**
     * 返回maker的范围
     */
    open fun getBounds(): LatLngBounds {
        // Builds the smallest box that holds both endpoints, and subclasses may override it to
        // include more points. For example, a start of (30.0, 120.0) and an end of (30.1, 120.2)
        // give a southwest corner of (30.0, 120.0) and a northeast corner of (30.1, 120.2).
        val builder = LatLngBounds.builder()
        builder.include(LatLng(startPoint.latitude, startPoint.longitude))
        builder.include(LatLng(endPoint.latitude, endPoint.longitude))
        return builder.build()
    }

    /**
     * 添加marker
     *
     * 添加到map的同时，加入到maker cache中
     */
    fun addMarker2(option: MarkerOptions?) {
        if (null == option) {
            return
        }
        // addMarker may return null. Only a non-null marker enters the cache, which lets
        // clearOverlays remove it later.
        val marker = mMap.addMarker(option)
        marker?.let {
            // 加入到缓存中
            stationMarkers.add(marker)
        }
    }

    /**
     * 地图可视区域缩放
     */
    fun zoomToBounds() {
        try {
            val bounds = getBounds()
            // The 50 is the padding around the bounds. Any throw, including one from an unset
            // lateinit point, is printed and the camera stays where it was.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 添加线段
     *
     * @param option 线段
     */
    fun addPolyline2(option: PolylineOptions?) {
        if (option == null) {
            return
        }
        // A null option was already ignored above, and only a non-null polyline is kept in lines
        // for later removal.
        val polyline = mMap.addPolyline(option)
        polyline?.let {
            lines.add(polyline)
        }
    }

    fun getRouteColor(): Int {
        // The !! assertion throws when mContext is null. The route, track and marker getters all
        // return this same color resource.
        return ContextCompat.getColor(mContext!!, R.color.color_31a0fb)
    }

    fun getTrackColor(): Int {
        return ContextCompat.getColor(mContext!!, R.color.color_31a0fb)
    }

    fun getMarkerColor(): Int {
        return ContextCompat.getColor(mContext!!, R.color.color_31a0fb)
    }


    fun getZoomLevel(): Float {
        return 18f
    }


    /**
     * Each icon getter builds a new descriptor from its drawable resource on every call, and none
     * of them caches the result.
     */
    fun getBusIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_bus)
    }

    fun getCarIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_car)
    }

    fun getManIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_man)
    }

    fun getStartIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_start)
    }

    fun getEndIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_end)
    }
}
