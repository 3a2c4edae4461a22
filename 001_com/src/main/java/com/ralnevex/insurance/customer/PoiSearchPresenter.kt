/*
 * Finds points of interest around the device and turns them into MeetingSummary rows for the view.
 * searchNearby gets a location fix and stores its coordinates, city and address, then calls
 * searchPoi. searchPoi runs an asynchronous AMap POI search inside a circle around those stored
 * values. searchKeyword reuses the same stored position, city and category, so until a fix is
 * stored the circle is centred on 0.0, 0.0 and the city is null. The shared pageNum restarts at 1
 * for each new search, and refresh repeats whichever mode ran last.
 */
package com.ralnevex.insurance.customer

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.R

class PoiSearchPresenter(view: PhoneDataReceiver) : BasePresenter<Any, PhoneDataReceiver>(view) {

    /**
     * Last location fix. It stays null until searchNearby gets a result, and while null,
     * getLocationName returns null and the address fields of header rows are null.
     */
    private var location: LocationInfo? = null
    private var city: String? = null
    /**
     * Holds the fix's latitude, while latitude holds the fix's longitude (both set in onResult);
     * rows and the search bound read them in that order.
     */
    private var longitude = 0.0 // lat
    private var latitude = 0.0 // lon

    private var useLocation = false
    /**
     * Next page to request. It is reset to 1 for each new search and incremented only after a page
     * that returned results.
     */
    private var pageNum = 1
    private var radius = 1000
    private var keyword = ""
    private var category = ""
    private var isNearby = true

    /**
     * Returns the most specific non-empty address part, checking street, then county, then city,
     * and otherwise province, even if that is empty. For example, an empty street with a set
     * county gives the county.
     */
    fun getLocationName(): String? {
        return location?.let {
            when {
                !it.street.isNullOrEmpty() -> it.street
                !it.county.isNullOrEmpty() -> it.county
                !it.city.isNullOrEmpty() -> it.city
                else -> it.province
            }
        }
    }

    fun searchNearby(radius: Int, category: String = "", useLocation: Boolean = true) {
        this.radius = radius
        this.category = category
        this.useLocation = useLocation
        isNearby = true
        // Without network the location is never requested, and only hideLoading is called.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoading()
            LocationHelper.startLocation(context, object : LocationHelper.LocationCallback {
                override fun onResult(result: LocationInfo?) {
                val info = result
                // A failed fix stops here, so the previous coordinates, city and page stay as they
                // were.
                if (info == null) {
                    view?.hideLoading()
                } else {
                    latitude = info.longitude ?: 0.0
                    longitude = info.latitude ?: 0.0
                    city = info.city
                    pageNum = 1
                    location = info
                    // Searches by category alone with an empty keyword, so the first page gets the
                    // header rows.
                    searchPoi("", category)
                }
                }
            })
        } else {
            view?.hideLoading()
        }
    }

    fun searchPoi(keyword: String = "", category: String = "") {
        // Limits the query to the stored city. Inside apply, pageNum is the query's own property,
        // copied from the presenter's counter.
        val query = PoiSearch.Query(keyword, category, city).apply {
            pageNum = this@PoiSearchPresenter.pageNum
        }
        val search = PoiSearch(context, query)
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, returnCode: Int) {
                view?.dismissNetError()
                if (returnCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.pois != null && result.pois.isNotEmpty()) {
                        val data = result.pois
                        val list = ArrayList<MeetingSummary>()
                        // keyword here is the parameter. Header rows appear only on the first page
                        // of a keyword-free search: with useLocation, a "no location needed" row
                        // then the current position; otherwise the current position alone.
                        if (pageNum == 1 && keyword.isEmpty()) {
                            if (useLocation) {
                                list.add(MeetingSummary("", "", "", "", "", "", "", context.getString(R.string.br_m_insurance_ai_small_meeting_location_no_need), ""))
                                list.add(MeetingSummary(latitude.toString(), longitude.toString(), location?.province, location?.city, location?.county, location?.street, "", getLocationName(), ""))
                            } else {
                                list.add(MeetingSummary(latitude.toString(), longitude.toString(), location?.province, location?.city, location?.county, location?.street, "", getLocationName(), ""))
                            }
                        }
                        for (item in data) {
                            // Each hit passes longitude before latitude, the same order header
                            // rows use by passing the latitude field (the fix's longitude) first.
                            list.add(MeetingSummary(item.latLonPoint.longitude.toString(), item.latLonPoint.latitude.toString(),
                                    item.provinceName, item.cityName, item.adName, item.snippet, null, item.title, item.typeCode))
                        }
                        view?.setData(list, true)
                        // Only a non-empty page advances the counter, so a later searchKeyword(…,
                        // false) fetches the next page.
                        pageNum++
                        return
                    }
                }
                // Reached on any error code or an empty page. A first page with no keyword still
                // shows the header rows; any other case calls setData with no arguments.
                if (pageNum == 1) {
                    if (keyword.isEmpty()) {
                        if (useLocation) {
                            view?.setData(arrayListOf(
                                    MeetingSummary("", "", "", "", "", "", "", context.getString(R.string.br_m_insurance_ai_small_meeting_location_no_need), ""),
                                    MeetingSummary(latitude.toString(), longitude.toString(), location?.province, location?.city, location?.county, location?.street, "", getLocationName(), "")
                            ))
                        } else {
                            view?.setData(arrayListOf(MeetingSummary(latitude.toString(), longitude.toString(), location?.province, location?.city, location?.county, location?.street, "", getLocationName(), "")))
                        }
                    } else {
                        view?.setData()
                    }
                } else {
                    view?.setData()
                }
            }

            override fun onPoiItemSearched(item: PoiItem?, code: Int) {
            }
        })
        // The circle uses radius metres around the stored fix, passing the longitude field (the
        // fix's latitude) first.
        search.bound = PoiSearch.SearchBound(LatLonPoint(longitude, latitude), radius, true)
        search.searchPOIAsyn()
    }

    /**
     * With reset false, the keyword changes but the page counter is kept and the network is not
     * checked, so this continues paging.
     */
    fun searchKeyword(keyWords: String, reset: Boolean) {
        keyword = keyWords
        if (reset) {
            isNearby = false
            pageNum = 1
            if (NetworkUtils.isNetworkAvailable(context)) view?.showLoading() else {
                view?.hideLoading()
                return
            }
        }
        searchPoi(keyWords, category)
    }

    override fun onModelLoaded(value: Any?) {

    }

    /**
     * Repeats the last mode from page one, using the stored radius, category, useLocation and
     * keyword.
     */
    override fun refresh() {
        if (isNearby) {
            searchNearby(radius, category, useLocation)
        } else {
            searchKeyword(keyword, true)
        }
    }

    override fun onFailure(code: Int, msg: String?) {
    }

}
