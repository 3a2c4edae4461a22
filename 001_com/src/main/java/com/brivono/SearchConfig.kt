/*
 * Holds one shared location state for two flows: requestLocation checks the location service and
 * permission, shows cached hint text at once and starts a fix, while locate starts a fix for a
 * single caller. Both pass a usable fix to searchPoi, which takes the first nearby POI. Hint
 * callers registered in callbacks get a text update, and a locate caller gets a MeetingSummary.
 * The locating flag lets only one fix and search run at a time across both flows.
 */
package com.brivono

import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.LocationServiceChecker
import com.ralnevex.insurance.customer.PermissionConstants
import com.yanzhenjie.permission.AndPermission
import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.ralnevex.insurance.customer.PoiItemEntity as MeetingSummary
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication

/**
 * 搜索配置单例，缓存定位得到的地址信息。
 * 请求权限并定位后，通过 POI 搜索更新省市并通知搜索提示回调。
 */
object SearchConfig {

    /**
     * Written only by searchPoi's hint path: province takes the located city, and cityName takes
     * the first POI's title.
     */
    private var province: String? = null
    private var cityName: String? = null
    /**
     * Set only by locate, and read only when a locate search finds no POI.
     */
    private var lastLocation: LocationInfo? = null
    /**
     * Set before a fix starts and cleared when the fix is unusable or any search listener method
     * runs; while it is true, both entry points skip starting a fix.
     */
    private var locating = false

    /**
     * 搜索提示回调，权限授予后注册，POI 搜索结束时通知。
     */
    private val callbacks = ArrayList<(String) -> Unit>()

    /**
     * POI 搜索半径（单位：米），默认 1000。
     */
    var searchRadius: Int = 1000
        private set

    /**
     * POI 搜索类型码，默认空字符串。
     */
    var poiType: String = ""
        private set

    /**
     * Removal matches by equality, so for a lambda the caller must pass the same instance it gave
     * requestLocation.
     */
    fun removeCallback(callback: (String) -> Unit) {
        callbacks.remove(callback)
    }

    /**
     * 设置 POI 搜索参数，定位获取经纬度后将参数传入 POI 搜索。
     *
     * @param radius 搜索半径（单位：米）
     * @param poiType 搜索类型码
     */
    fun setPoiSearchParams(radius: Int, poiType: String) {
        this.searchRadius = radius
        this.poiType = poiType
    }

    /**
     * 请求权限并定位，获取地址后更新提示。
     * 定位服务未开启或权限被拒绝时，弹窗提示用户。
     */
    fun requestLocation(context: Context, onHint: ((String) -> Unit)?) {
        // When the service is off, the code returns before any permission request, so no hint is
        // registered and no fix starts.
        if (!LocationServiceChecker.isLocationEnabled(context)) {
            onHint?.invoke("正在获取定位…")
            LocationDialogHelper.showLocationTips(context)
            return
        }

        AndPermission.with(context)
            .runtime()
            .permission(PermissionConstants.LocationPermissions.LOCATION)
            .onGranted { _ ->
                if (onHint != null) {
                    // Registered before the locating check, so a caller that arrives during a
                    // running search still gets its result; the list does not drop duplicates.
                    callbacks.add(onHint)
                }
                // Cached text is shown at once; for example, province "Hangzhou" and cityName
                // "West Lake" give "Hangzhou·West Lake".
                if (!province.isNullOrEmpty() && cityName != null) {
                    onHint?.invoke("$province·$cityName")
                } else if (!province.isNullOrEmpty()) {
                    onHint?.invoke("$province")
                } else {
                    onHint?.invoke("正在获取定位…")
                }
                // Only the first granted caller while idle starts a fix; later callers wait on the
                // registered callbacks.
                if (locating) return@onGranted
                locating = true
                LocationHelper.startLocation(InsuranceApplication.application, object : LocationHelper.LocationCallback {
                    override fun onResult(info: LocationInfo?) {
                        val lng = info?.longitude
                        val lat = info?.latitude
                        val city = info?.city
                        // A fix without city or coordinates ends the attempt without notifying
                        // anyone, and the callbacks stay registered.
                        if (city != null && lng != null && lat != null) {
                            searchPoi(lat, lng, city)
                        } else {
                            locating = false
                        }
                    }
                })
            }
            .onDenied { _ ->
                onHint?.invoke("正在获取定位…")
                LocationDialogHelper.showLocationTips(context)
            }
            .start()
    }

    /**
     * 重置定位信息
     */
    fun reset() {
        // A search already under way still runs its listener afterwards and can write province and
        // cityName again.
        province = null
        cityName = null
        lastLocation = null
        locating = false
        callbacks.clear()
    }

    /**
     * 获取最近一次定位的地址文本，优先级：街道 → 区 → 市 → 省。
     */
    private fun getDisplayAddress(): String? {
        val loc = lastLocation
        loc?.street?.let { if (it.isNotEmpty()) return it }
        loc?.county?.let { if (it.isNotEmpty()) return it }
        loc?.city?.let { if (it.isNotEmpty()) return it }
        return loc?.province
    }

    /**
     * 根据经纬度搜索周边 POI，取第一个结果。
     * 有回调时返回 MeetingSummary，否则更新省市并通知搜索提示回调。
     *
     * @param lat 纬度
     * @param lng 经度
     * @param fallbackProvince 搜索所用城市，也作为未取得 POI 时的省份
     * @param callback 搜索完成回调
     */
    private fun searchPoi(lat: Double, lng: Double, fallbackProvince: String, callback: ((MeetingSummary) -> Unit)? = null) {
        // poiType and searchRadius are read when the search is built, so setPoiSearchParams only
        // affects searches that start after it.
        val query = PoiSearch.Query("", poiType, fallbackProvince)
        val poiSearch = PoiSearch(InsuranceApplication.application, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                locating = false
                // A result code other than 1000, a null result or an empty POI list all take the
                // fallback branch.
                if (rCode == 1000 && result != null && !result.pois.isNullOrEmpty()) {
                    val poiItem = result.pois[0]
                    if (callback != null) {
                        callback.invoke(
                            MeetingSummary(
                                poiItem.latLonPoint.longitude.toString(),
                                poiItem.latLonPoint.latitude.toString(),
                                poiItem.provinceName,
                                poiItem.cityName,
                                poiItem.adName,
                                poiItem.snippet,
                                null,
                                poiItem.title,
                                poiItem.typeCode
                            )
                        )
                    } else {
                        // If the located city is an empty string, the POI's own city name is used
                        // instead.
                        province = if (fallbackProvince.isEmpty()) poiItem.cityName else fallbackProvince
                        cityName = poiItem.title
                        for (callback in callbacks) {
                            callback.invoke("$province·$cityName")
                        }
                    }
                } else {
                    if (callback != null) {
                        // locate stored this fix just before the search, so the summary is built
                        // from the raw fix, and getDisplayAddress picks its most specific
                        // non-empty part.
                        val loc = lastLocation
                        callback.invoke(
                            MeetingSummary(
                                loc?.longitude?.toString(),
                                loc?.latitude?.toString(),
                                loc?.province,
                                loc?.city,
                                loc?.county,
                                loc?.street,
                                "",
                                getDisplayAddress(),
                                ""
                            )
                        )
                    } else {
                        // Hint callers get only the city, and cityName keeps whatever value it had
                        // before.
                        province = fallbackProvince
                        for (callback in callbacks) {
                            callback.invoke(province.toString())
                        }
                    }
                }
            }

            // Only clears the flag; no callback is notified from here.
            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
                locating = false
            }
        })
        // The bound is a circle of searchRadius meters around the fix, with the library's
        // sort-by-distance flag set to true.
        poiSearch.setBound(
            PoiSearch.SearchBound(
                LatLonPoint(lat, lng), searchRadius, true
            )
        )
        // The listener runs later, and until then locating stays true.
        poiSearch.searchPOIAsyn()
    }

    /**
     * 触发定位（需已获得定位权限），定位中时忽略重复请求。
     * 定位成功后通过 POI 搜索生成 MeetingSummary 并回调 callback。
     */
    fun locate(callback: (MeetingSummary?) -> Unit) {
        // A call ignored here never invokes callback.
        if (locating) return
        locating = true
        LocationHelper.startLocation(InsuranceApplication.application, object : LocationHelper.LocationCallback {
            override fun onResult(info: LocationInfo?) {
                val lng = info?.longitude
                val lat = info?.latitude
                val city = info?.city
                if (city != null && lng != null && lat != null) {
                    lastLocation = info
                    searchPoi(lat, lng, city, callback)
                } else {
                    locating = false
                    // An unusable fix is reported to the caller as null.
                    callback.invoke(null)
                }
            }
        })
    }
}
