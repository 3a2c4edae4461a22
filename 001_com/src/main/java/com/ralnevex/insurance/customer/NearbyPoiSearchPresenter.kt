package com.ralnevex.insurance.customer

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.LocationHelper
import com.brivono.SearchConfig

class NearbyPoiSearchPresenter(view: ManagerListView) : BasePresenter<Any, ManagerListView>(view) {
    private var latitude = 0.0
    private var longitude = 0.0
    private var city = ""
    private var pageNum = 1
    private var keyWord: String = ""

    /**
     * A refresh restarts at page one and checks the network first. A follow-up call keeps the page
     * counter and shows no loading state.
     */
    fun search(keyWords: String, isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
            if (!NetworkUtils.isNetworkConnected(context)) {
                view?.showNetError()
                return
            } else {
                view?.showLoading()
            }
        }

        keyWord = keyWords
        doSearch()
    }

    fun locateAndSearch() {
        if (NetworkUtils.isNetworkConnected(context)) {
            view?.showLoading()
        } else {
            view?.showNetError()
            return
        }

        LocationHelper.startLocation(context, object : LocationHelper.LocationCallback {
            override fun onResult(info: LocationInfo?) {
                if (info == null) {
                    view?.showNetError()
                } else {
                    // A missing city becomes an empty string and missing coordinates become 0.0,
                    // so the search still runs.
                    city = info.city ?: ""
                    latitude = info.latitude ?: 0.0
                    longitude = info.longitude ?: 0.0

                    doSearch()
                }
            }
        })
    }

    fun doSearch() {
        val query = PoiSearch.Query(keyWord, SearchConfig.poiType, city)
        query.pageNum = pageNum
        val poiSearch = PoiSearch(context, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, code: Int) {
                // Any code other than 1000, a null result or an empty POI list delivers an empty
                // list, and the page does not advance.
                if (code != 1000 || result == null || result.pois.isNullOrEmpty()) {
                    view?.setData(arrayListOf())
                    return
                }
                val dataList: ArrayList<MeetingSummary> = arrayListOf()
                val poiItems = result.pois
                poiItems.forEach {
                    dataList.add(
                        MeetingSummary(
                            it.latLonPoint.longitude.toString(),
                            it.latLonPoint.latitude.toString(),
                            it.provinceName, it.cityName,
                            it.adName, it.snippet, null,
                            it.title, it.typeCode
                        )
                    )
                }

                view?.dismissNetError()
                view?.setData(dataList, true)
                // The page advances only after a non-empty result, so the next call fetches the
                // following page.
                pageNum++
            }

            override fun onPoiItemSearched(item: PoiItem?, code: Int) {}
        })
        // The bound must be set before searchPOIAsyn starts the request. It centres on the stored
        // coordinates with SearchConfig.SEARCH_RADIUS.
        poiSearch.bound = PoiSearch.SearchBound(
            LatLonPoint(latitude, longitude),
            SearchConfig.searchRadius, true
        )
        poiSearch.searchPOIAsyn()
    }

    override fun start() {
        locateAndSearch()
    }

    override fun onSuccess(data: Any?) {}

    override fun onError(code: Int, message: String) {}

}
