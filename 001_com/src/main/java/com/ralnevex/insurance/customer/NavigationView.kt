/*
 * Declares what a navigation screen must do beyond progress display: search routes by ids, receive
 * route results, route to a point, start navigation and update its status.
 */
package com.ralnevex.insurance.customer

import com.amap.api.maps.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteResult
import com.amap.api.services.route.RouteSearch
import com.ralnevex.main.function.aicards.navigation.presenter.NavPresenter

interface NavigationView : ProgressView {
    fun setNaviStatus(type: Int)
    fun startRouteTo(point: LatLonPoint, address: String)
    fun startNavi(mode: NavPresenter.NaviMode?, fromAndTo: RouteSearch.FromAndTo?)
    fun openNav(type: Int = 0)

    /**
     * Callers must handle AMapException, which a route search may throw.
     */
    @Throws(AMapException::class)
    fun searchRoute(ids: IntArray)
    fun onRouteResult(result: RouteResult?)
}
