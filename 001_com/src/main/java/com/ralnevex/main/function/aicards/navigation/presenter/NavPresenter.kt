package com.ralnevex.main.function.aicards.navigation.presenter

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.SimpleNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.NavigationView
import com.ralnevex.main.MainApplication

/**
 * Route planning of the navigation card: drive routes are calculated by AMapNavi (the card draws
 * them by route id), walk, ride and bus routes by the search RouteSearch.
 */
class NavPresenter(view: NavigationView) : BasePresenter<Any, NavigationView>(view) {

    /** How RouteNaviActivity navigates the chosen route. */
    enum class NaviMode { DRIVE, WALK, RIDE }

    /** The mode of the last route searched; null while bus routes are shown. */
    private var mode: NaviMode? = NaviMode.DRIVE
    private var city = ""

    private val naviListener = object : SimpleNaviListener() {
        override fun onCalculateRouteSuccess(result: AMapCalcRouteResult) {
            view?.dismissLoading()
            view?.searchRoute(result.routeid)
        }

        override fun onCalculateRouteFailure(result: AMapCalcRouteResult) {
            view?.dismissLoading()
            view?.showNetError(true, result.errorDescription)
        }
    }

    private val routeListener = object : RouteSearch.OnRouteSearchListener {
        override fun onBusRouteSearched(result: BusRouteResult?, code: Int) = deliver(result, code)
        override fun onDriveRouteSearched(result: DriveRouteResult?, code: Int) = deliver(result, code)
        override fun onWalkRouteSearched(result: WalkRouteResult?, code: Int) = deliver(result, code)
        override fun onRideRouteSearched(result: RideRouteResult?, code: Int) = deliver(result, code)
    }

    private var openFirstBus = false

    private fun deliver(result: RouteResult?, code: Int) {
        view?.dismissLoading()
        // 1000 is the search service's success code.
        if (code != 1000 || result == null) {
            view?.showNetError()
            return
        }
        view?.onRouteResult(result)
        if (result is BusRouteResult && openFirstBus) {
            openFirstBus = false
            view?.openNav()
        }
    }

    /** Route of an unspecified mode (navType 1000): planned as a drive. */
    fun searchRoute(start: LatLonPoint, end: LatLonPoint) {
        view?.setNaviStatus(1003)
        searchDriveRoute(start, end)
    }

    fun searchDriveRoute(start: LatLonPoint, end: LatLonPoint) {
        mode = NaviMode.DRIVE
        view?.showLoading()
        val navi = AMapNavi.getInstance(MainApplication.application)
        navi.removeAMapNaviListener(naviListener)
        navi.addAMapNaviListener(naviListener)
        // Several routes, avoiding congestion, as RouteNaviActivity plans its drive.
        val strategy = navi.strategyConvert(true, false, false, false, true)
        navi.calculateDriveRoute(
            listOf(NaviLatLng(start.latitude, start.longitude)),
            listOf(NaviLatLng(end.latitude, end.longitude)),
            null,
            strategy
        )
    }

    fun searchWalkRoute(start: LatLonPoint, end: LatLonPoint) {
        mode = NaviMode.WALK
        view?.showLoading()
        routeSearch().calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery(RouteSearch.FromAndTo(start, end)))
    }

    fun searchRideRoute(start: LatLonPoint, end: LatLonPoint) {
        mode = NaviMode.RIDE
        view?.showLoading()
        routeSearch().calculateRideRouteAsyn(RouteSearch.RideRouteQuery(RouteSearch.FromAndTo(start, end)))
    }

    /**
     * @param openFirst true on the card's first search: the first bus route is then opened.
     */
    fun searchBusRoute(start: LatLonPoint, end: LatLonPoint, openFirst: Boolean) {
        mode = null
        openFirstBus = openFirst
        view?.showLoading()
        // The bus search needs the city of the start point.
        withCity(start) {
            routeSearch().calculateBusRouteAsyn(
                RouteSearch.BusRouteQuery(RouteSearch.FromAndTo(start, end), RouteSearch.BUS_DEFAULT, it, 0)
            )
        }
    }

    /** Names the start point: its address goes to the view. */
    fun queryStartAddress(start: LatLonPoint) {
        regeocode(start) { address -> view?.startRouteTo(start, address) }
    }

    /** Navigation of the last route searched; bus routes have none. */
    fun startNavi(start: LatLonPoint, end: LatLonPoint) {
        val current = mode ?: return
        view?.startNavi(current, RouteSearch.FromAndTo(start, end))
    }

    override fun onDetachView() {
        AMapNavi.getInstance(MainApplication.application).removeAMapNaviListener(naviListener)
        super.onDetachView()
    }

    private fun routeSearch(): RouteSearch =
        RouteSearch(context).apply { setRouteSearchListener(routeListener) }

    private fun withCity(point: LatLonPoint, block: (String) -> Unit) {
        if (city.isNotEmpty()) block(city) else regeocode(point) { block(city) }
    }

    private fun regeocode(point: LatLonPoint, block: (String) -> Unit) {
        val search = GeocodeSearch(context)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                val address = result?.regeocodeAddress
                if (code != 1000 || address == null) {
                    view?.dismissLoading()
                    return
                }
                city = address.city.orEmpty()
                block(address.formatAddress.orEmpty())
            }

            override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {}
        })
        search.getFromLocationAsyn(RegeocodeQuery(point, 200f, GeocodeSearch.AMAP))
    }
}
