/*
 * Shows routes between two coordinates on an AMap map for four travel modes: a mode bar, a pager
 * of route summary cards under the map, a list of bus plans, and a button that starts turn-by-turn
 * navigation. onViewReady reads the arguments and asks NavPresenter to search. Results come back
 * through the NavigationView callbacks: searchRoute takes driving paths held by the AMapNavi
 * singleton, and onRouteResult takes bus, walk and ride results. showPanelFor decides which panel
 * and which mode label are visible and sets busListVisible. The page listener and the back
 * handling read that flag to choose between drawing a bus path and selecting a driving route.
 */
package com.ralnevex.main.function.aicards.navigation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.AMapException
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.RouteOverlayOptions
import com.amap.api.navi.view.RouteOverLay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.navigation.activity.RouteNaviActivity
import com.ralnevex.insurance.customer.BusPathAdapter as BusListAdapter
import com.ralnevex.main.function.aicards.navigation.presenter.NavPresenter
import com.ralnevex.main.function.aicards.navigation.widget.BusIndexView
import com.ralnevex.main.function.aicards.navigation.widget.NavIndexView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.widget.pageindicator.VariationalIndicator
import com.common.BusRouteOverlay
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.FormatUtils
import com.common.NaviStartEvent
import com.ralnevex.insurance.customer.NavigationView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.RideRouteOverlay
import com.ralnevex.insurance.customer.formatBusLine
import com.ralnevex.insurance.customer.formatDistance
import com.ralnevex.insurance.customer.formatDuration
import com.ralnevex.insurance.customer.formatRailway
import com.ralnevex.insurance.customer.isSameStations
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.ViewListPagerAdapter
import com.ralnevex.insurance.customer.WalkRouteOverlay
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import kotlin.properties.Delegates
import skin.support.content.res.SkinCompatResources


/**
 * Implements NavigationView so the presenter built in createPresenter can push results back. It
 * also handles every click itself through onClick.
 */
@SensorsDataFragmentTitle(title = "导航")
class NavFragment : BaseJaneCardFragment<NavPresenter>(), NavigationView, View.OnClickListener {

    /**
     * Mode requested by the arguments, 0 when missing. onViewReady, setNaviStatus and the speech
     * checks compare it with 1000 to 1004. A 0 matches none of onViewReady's search branches, so
     * no search starts.
     */
    private var navType = 0
    /**
     * Raw argument coordinates, default 0.0. Their only use is to build mStartPoint and mEndPoint
     * in onViewReady.
     */
    private var fromLatitude = 0.0
    private var fromLongitude = 0.0
    /**
     * Delegates.notNull makes any read before onViewReady assigns it throw IllegalStateException.
     * It may be empty, and startRouteTo fills it only while it is still empty.
     */
    private var mFromName: String by Delegates.notNull()
    private var toLatitude = 0.0
    private var toLongitude = 0.0
    private var mToName: String by Delegates.notNull()
    /**
     * Whether this is empty decides three things: if bus mode opens on the mode panel or straight
     * on the single-path view, if openNav is refused, and if the bus speech hint in onRouteResult
     * plays.
     */
    private var mRouteType: String by Delegates.notNull()

    /**
     * These two areas are shown one at a time: the map with its route pager, and the bus plan
     * list. showPanelFor and the back handling switch between them.
     */
    private val mRouteView: RelativeLayout by bindView(R.id.rl_nav_route)
    private val mBusListView: LinearLayout by bindView(R.id.ll_buslist)

    /**
     * The mode bar over the map. showPanelFor also takes it as a marker meaning "one bus path
     * chosen", and in that state it hides this bar.
     */
    private val mNavTitleView: LinearLayout by bindView(R.id.include_nav_title)
    private val mMapView: TextureMapView by bindView(R.id.tmv_map)
    private val mNavBottomView: LinearLayout by bindView(R.id.ll_nav_bottom)
    private val mMapBackIV: View by bindView(R.id.iv_back)
    /**
     * Each mode has a clickable container, a text label and an icon. showPanelFor gives the
     * mBusListTitle* copies in the bus-list bar the same visibility as these.
     */
    private val mTitleBusRL: RelativeLayout by bindView(R.id.rl_nav_title_bus)
    private val mTitleBusTV: TextView by bindView(R.id.tv_nav_title_bus)
    private val mTitleBusIV: ImageView by bindView(R.id.iv_nav_title_bus)
    private val mTitleDriveRL: RelativeLayout by bindView(R.id.rl_nav_title_drive)
    private val mTitleDriveTV: TextView by bindView(R.id.tv_nav_title_drive)
    private val mTitleDriveIV: ImageView by bindView(R.id.iv_nav_title_drive)
    private val mTitleWalkRL: RelativeLayout by bindView(R.id.rl_nav_title_walk)
    private val mTitleWalkTV: TextView by bindView(R.id.tv_nav_title_walk)
    private val mTitleWalkIV: ImageView by bindView(R.id.iv_nav_title_walk)
    private val mTitleRideRL: RelativeLayout by bindView(R.id.rl_nav_title_ride)
    private val mTitleRideTV: TextView by bindView(R.id.tv_nav_title_ride)
    private val mTitleRideIV: ImageView by bindView(R.id.iv_nav_title_ride)

    /**
     * Pager of route summary cards. searchRoute, showBusRoutes and onRouteResult each replace its
     * adapter completely rather than updating it.
     */
    private val mRouteVP: ViewPager by bindView(R.id.vp_nav)
    /**
     * Carries the page-change listener set in initViews. setViewPager links it to mRouteVP each
     * time an adapter is installed.
     */
    private val mRouteVI: VariationalIndicator by bindView(R.id.vi_nav)
    private val mNavBT: Button by bindView(R.id.bt_nav)


    private val mBusListBack: LinearLayout by bindView(R.id.ll_buslist_back)

    private val mAddrFromTV: TextView by bindView(R.id.tv_buslist_from)
    private val mAddrToTV: TextView by bindView(R.id.tv_buslist_to)

    private val mBusListTitleBusRL: RelativeLayout by bindView(R.id.rl_buslist_title_bus)
    private val mBusListTitleBusTV: TextView by bindView(R.id.tv_buslist_title_bus)
    private val mBusListTitleBusIV: ImageView by bindView(R.id.iv_buslist_title_bus)
    private val mBusListTitleDriveRL: RelativeLayout by bindView(R.id.rl_buslist_title_drive)
    private val mBusListTitleDriveTV: TextView by bindView(R.id.tv_buslist_title_drive)
    private val mBusListTitleDriveIV: ImageView by bindView(R.id.iv_buslist_title_drive)
    private val mBusListTitleWalkRL: RelativeLayout by bindView(R.id.rl_buslist_title_walk)
    private val mBusListTitleWalkTV: TextView by bindView(R.id.tv_buslist_title_walk)
    private val mBusListTitleWalkIV: ImageView by bindView(R.id.iv_buslist_title_walk)
    private val mBusListTitleRideRL: RelativeLayout by bindView(R.id.rl_buslist_title_ride)
    private val mBusListTitleRideTV: TextView by bindView(R.id.tv_buslist_title_ride)
    private val mBusListTitleRideIV: ImageView by bindView(R.id.iv_buslist_title_ride)
    /**
     * Header of the bus list. openNav hides it together with the list the first time bus speech
     * plays.
     */
    private val mBusListTop: LinearLayout by bindView(R.id.ll_bus_list_top)

    private val mBusListRV: RecyclerView by bindView(R.id.rv_buslist)

    /**
     * Assigned in initViews. It must exist before onRouteResult calls notifyDataSetChanged on it.
     */
    private var mBusListAdapter: BusListAdapter by Delegates.notNull()

    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place so the
     * adapter's reference stays valid.
     */
    private val busPaths: MutableList<BusPath> = ArrayList()

    /**
     * Start and end of the last bus result. showBusPath stops without drawing while either one is
     * still null.
     */
    private var startPos: LatLonPoint? = null
    private var targetPos: LatLonPoint? = null

    /**
     * True while one bus path is drawn on the map. Page changes then draw bus paths instead of
     * driving routes, and back returns to the plan list instead of closing.
     */
    private var busListVisible = false

    /**
     * Never reset. Every speech call first checks it is false and then sets it, so each fragment
     * instance speaks at most one summary.
     */
    private var ttsPlayed = false

    /**
     * Built on first access. That access also hides the zoom buttons and makes fitRouteBounds run
     * when the map finishes loading, so mMapView must already be bound.
     */
    private val mMap by lazy {
        val aMap = mMapView.map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.setOnMapLoadedListener { fitRouteBounds() }
        aMap
    }

    /**
     * Both arrays are keyed by the engine's route id and filled with the same keys by
     * addRouteOverlay. SparseArray keeps keys sorted, so index i points at the same route in both;
     * selectRoute depends on this.
     */
    val routeOverlays = SparseArray<RouteOverLay>()
    val naviPaths = SparseArray<AMapNaviPath>()
    /**
     * Set from the arguments in onViewReady. startRouteTo replaces it only when it is still
     * exactly 0.0, 0.0.
     */
    private var mStartPoint: LatLonPoint by Delegates.notNull()
    private var mEndPoint: LatLonPoint by Delegates.notNull()
    /**
     * Formatted duration of the first route, written by searchRoute and by bus results. openNav's
     * spoken text reads it.
     */
    private var duration: String = ""

    /**
     * Fixed answers for isShowHeader and canGoBack.
     */
    private val titleBarEnabled = true

    private val backEnabled = true

    private val cardConfig = CardConfig(false, false, false, false, false)

    override fun getCardConfig(): CardConfig {
        return cardConfig
    }

    /**
     * The map view needs onCreate with the saved state before use. The lifecycle overrides below
     * pass pause, resume, save and destroy to it in the same way.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMapView.onCreate(savedInstanceState)
    }


    override fun isShowHeader(): Boolean {
        return titleBarEnabled
    }

    override fun canGoBack(): Boolean {
        return backEnabled
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun createPresenter(): NavPresenter {
        return NavPresenter(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_navigation
    }

    /**
     * Finds the clicked view by comparing it with the bound views; the map bar and the bus-list
     * bar share one branch per mode. Without a network, each search branch shows a toast, records
     * the click for analytics and returns early, so the final tracking call does not run a second
     * time.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // If a route_type was given, close() runs first. Otherwise back leaves a single bus path
        // for the plan list, and from anywhere else it closes.
        if (v == mMapBackIV) {
            if (mRouteType.isNotEmpty()) {
                close()
            }
            if (busListVisible) {
                busListVisible = false
                mRouteView.visibility = View.GONE
                mBusListView.visibility = View.VISIBLE
            } else {
                close()
            }
        } else if (v == mBusListBack) {
            close()
        } else if (v == mNavBT) {
            // Navigation uses the argument endpoints, or the start that startRouteTo filled in.
            presenter?.startNavi(mStartPoint, mEndPoint)
        } else if (v == mTitleBusRL || v == mBusListTitleBusRL) {// 公交
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showNoNetwork()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // Leaves the single-path state before the new search replaces what is shown.
            // showPanelFor then sets the panels for this mode.
            busListVisible = false
            presenter?.searchBusRoute(mStartPoint, mEndPoint, false)
            showPanelFor(v)
        } else if (v == mTitleDriveRL || v == mBusListTitleDriveRL) {// 驾车
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showNoNetwork()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            busListVisible = false
            presenter?.searchDriveRoute(mStartPoint, mEndPoint)
            showPanelFor(v)
        } else if (v == mTitleWalkRL || v == mBusListTitleWalkRL) {// 步行
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showNoNetwork()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            busListVisible = false
            presenter?.searchWalkRoute(mStartPoint, mEndPoint)
            showPanelFor(v)
        } else if (v == mTitleRideRL || v == mBusListTitleRideRL) {// 骑行
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showNoNetwork()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            busListVisible = false
            presenter?.searchRideRoute(mStartPoint, mEndPoint)
            showPanelFor(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    /**
     * Switches the panel to the mode for nType without starting a search. 1004 makes the same
     * choice onViewReady makes between the mode panel and the single-path view. Any other value
     * leaves navType and the panel unchanged.
     */
    override fun setNaviStatus(nType: Int) {
        when (nType) {
            1001 -> {
                navType = 1001
                showPanelFor(mTitleWalkRL)
            }
            1002 -> {
                navType = 1002
                showPanelFor(mTitleRideRL)
            }
            1003 -> {
                navType = 1003
                showPanelFor(mTitleDriveRL)
            }
            1004 -> {
                navType = 1004
                if (mRouteType.isEmpty()) {
                    showPanelFor(mTitleBusRL)
                } else {
                    showPanelFor(mNavTitleView)
                }
            }
            else -> {

            }

        }
    }

    /**
     * Builds an overlay for one driving path with skin-aware start, end and waypoint bitmaps and a
     * line width of 25, then stores the overlay and the path under routeId. It does not draw
     * anything: selectRoute adds it to the map with its colour. Tilt is set to 0 so the map is
     * flat. A repeated routeId replaces the earlier entries.
     */
    fun addRouteOverlay(routeId: Int, path: AMapNaviPath) {
        mMap.moveCamera(CameraUpdateFactory.changeTilt(0f))
        val routeOverlay = RouteOverLay(mMap, path, context)
        routeOverlay.setTrafficLine(false)
        routeOverlay.setStartPointBitmap(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.amap_start
            ).toBitmap()
        )
        routeOverlay.setEndPointBitmap(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.amap_end
            ).toBitmap()
        )
        routeOverlay.setWayPointBitmap(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.amap_through

            ).toBitmap()
        )
        val overlayOptions = RouteOverlayOptions()
        overlayOptions.lineWidth = 25f
        routeOverlay.routeOverlayOptions = overlayOptions
        naviPaths.put(routeId, path)
        routeOverlays.put(routeId, routeOverlay)
    }

    /**
     * Fills in only what the arguments left empty. The name is taken only if mFromName is empty
     * and startName is not. The point is taken only if mStartPoint is exactly 0.0, 0.0. Example:
     * arguments with fromName "" and coordinates 0, 0 accept both values here; a named start keeps
     * its name. Nothing is redrawn here.
     */
    override fun startRouteTo(startPoint: LatLonPoint, startName: String) {
        if (mFromName.isEmpty() && startName.isNotEmpty()) {
            mFromName = startName
            mAddrFromTV.text = mFromName
        }
        if (mStartPoint.latitude == 0.0 && mStartPoint.longitude == 0.0) {
            mStartPoint = startPoint
        }
    }

    /**
     * The event is posted first, then RouteNaviActivity starts with the mode and the endpoints,
     * and then this fragment closes.
     */
    override fun startNavi(mode: NavPresenter.NaviMode?, from: RouteSearch.FromAndTo?) {
        EventBusHolder.getDefault().post(NaviStartEvent())
        startActivity(RouteNaviActivity.createIntent(activity, mode, from))
        close()
    }

    /**
     * Refused with the nav_des message when no route_type was given. Otherwise it shows the bus
     * cards at routeIndex. In bus mode the first call also hides the list header and the list, and
     * speaks a summary.
     */
    override fun openNav(routeIndex: Int) {
        if (mRouteType.isEmpty()) {
            showMessageRes(R.string.nav_des)
            return
        }
        showBusRoutes(routeIndex)
        if (navType == 1004 && !ttsPlayed) {
            ttsPlayed = true
            mBusListTop.visibility = View.GONE
            mBusListRV.visibility = View.GONE

            // The format string gets the destination name first and the stored duration second.
            val tts = String.format(getString(R.string.nav_tts_bus_bus), mToName, duration)
            showMessage3(tts)
            TtsManager.speakAlways(MainApplication.application, tts)
        }
    }

    /**
     * Sends every clickable view to onClick and puts the page listener on the indicator. The
     * adapter gets the shared busPaths list and a callback: tapping a plan opens it through
     * showBusRoutes.
     */
    @SuppressLint("WrongConstant")
    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.nav_title)
        mMapBackIV.setOnClickListener(this)
        mTitleBusRL.setOnClickListener(this)
        mTitleDriveRL.setOnClickListener(this)
        mTitleWalkRL.setOnClickListener(this)
        mTitleRideRL.setOnClickListener(this)
        mNavBT.setOnClickListener(this)
        mBusListBack.setOnClickListener(this)
        mBusListTitleBusRL.setOnClickListener(this)
        mBusListTitleDriveRL.setOnClickListener(this)
        mBusListTitleWalkRL.setOnClickListener(this)
        mBusListTitleRideRL.setOnClickListener(this)

        mRouteVI.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // First recentres on start and end. Then it draws one bus path when busListVisible is
            // set, and otherwise highlights the driving route at that position.
            override fun onPageSelected(position: Int) {
                fitRouteBounds()
                if (busListVisible) {
                    showBusPath(position)
                } else {
                    selectRoute(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        mBusListAdapter = BusListAdapter(busPaths) { position -> showBusRoutes(position) }
        mBusListRV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mBusListRV.adapter = mBusListAdapter

    }

    /**
     * ints are route ids into the AMapNavi singleton's path map. Old overlays, paths and map
     * drawings are cleared first. Each id found gets an overlay and a summary card. The first id
     * sets duration and, in drive mode, the one-time spoken hint. Finally the cards are installed
     * and page 0 is selected. With no path map, the pager ends up empty and selectRoute returns
     * early.
     */
    @Throws(AMapException::class)
    override fun searchRoute(ints: IntArray) {
        routeOverlays.clear()
        naviPaths.clear()
        mMap.clear()
        val paths = AMapNavi.getInstance(MainApplication.application).naviPaths

        val indexViewList = arrayListOf<View>()
        if (paths != null) {
            for (i in ints.indices) {// 绘制路径
                // An id with no path gets neither an overlay nor a card. Cards follow the order of
                // ints, while selectRoute picks routes by ascending id through
                // routeOverlays.keyAt.
                val aMapNaviPath = paths[ints[i]] ?: continue
                addRouteOverlay(ints[i], aMapNaviPath)

                val indexView = NavIndexView(requireContext())
                // The list holds the number at [0] and its unit at [1]. With fewer than two
                // entries the card keeps its default length fields.
                val lengthInfo = formatDistance(aMapNaviPath.allLength.toFloat())
                if (lengthInfo.isNotEmpty() && lengthInfo.size > 1) {
                    indexView.setLength(lengthInfo[0])
                    indexView.setLengthUnit(lengthInfo[1])
                }

                // timeInfo[0] holds the values and timeInfo[1] the matching units, largest first,
                // and the number of values decides which fields are set. Example: two values set
                // the hour from [0][0] and the minute from [0][1]. Any size other than 1 to 3
                // leaves the time fields unset.
                val timeInfo = formatDuration(aMapNaviPath.allTime.toLong())
                if (timeInfo.isNotEmpty() && timeInfo.size > 1)
                    when (timeInfo[0].size) {
                        1 -> {// 只有分钟
                            indexView.setTimeMinute(timeInfo[0][0])
                            indexView.setTimeMinuteUnit(timeInfo[1][0])
                        }
                        2 -> {// 有小时有分钟
                            indexView.setTimeHour(timeInfo[0][0])
                            indexView.setTimeHourUnit(timeInfo[1][0])
                            indexView.setTimeMinute(timeInfo[0][1])
                            indexView.setTimeMinuteUnit(timeInfo[1][1])
                        }
                        3 -> {// 有天有小时有分钟
                            indexView.setTimeDay(timeInfo[0][0])
                            indexView.setTimeDayUnit(timeInfo[1][0])
                            indexView.setTimeHour(timeInfo[0][1])
                            indexView.setTimeHourUnit(timeInfo[1][1])
                            indexView.setTimeMinute(timeInfo[0][2])
                            indexView.setTimeMinuteUnit(timeInfo[1][2])
                        }
                    }

                indexViewList.add(indexView)
            }
            // The FormatUtils functions return single strings for speech and openNav, unlike the
            // split lists used for the cards.
            if (ints.isNotEmpty()) {
                val aMapNaviPath = paths[ints[0]]
                if (aMapNaviPath != null) {
                    val length = FormatUtils.formatDistance(aMapNaviPath.allLength.toFloat())
                    duration = FormatUtils.formatDuration(aMapNaviPath.allTime.toLong())
                    if (navType == 1003 && !ttsPlayed) {
                        ttsPlayed = true
                        // Placeholders in order: destination, length, start name, duration.
                        val tts = String.format(getString(R.string.nav_tts_drive_hint), mToName, length, mFromName, duration)
                        TtsManager.speakAlways(MainApplication.application, tts)
                    }
                }
            }
        }
        mRouteVP.adapter = ViewListPagerAdapter(indexViewList)
        // The indicator shows only when there is more than one card to page through.
        mRouteVI.run { setViewPager(mRouteVP);visibility = if (indexViewList.size > 1) View.VISIBLE else View.GONE }

        // After a new adapter the pager is already at page 0, so the listener may not fire; the
        // first route is therefore selected directly.
        mRouteVP.currentItem = 0
        selectRoute(0)
    }

    /**
     * Builds one card per bus plan. The title chains the lines of each step, and the info line
     * joins time, distance, walking distance and cost. It then moves to page routeIndex, switches
     * to the single-path view through showPanelFor(mNavTitleView), and draws that plan.
     */
    fun showBusRoutes(routeIndex: Int) {
        val indexViewList = arrayListOf<View>()
        if (busPaths.isNotEmpty()) {
            for ((index, busPath) in busPaths.withIndex()) {
                val indexView = BusIndexView(requireContext())
                val capacity = StringBuilder()
                val steps = busPath.steps
                if (!steps.isNullOrEmpty()) {
                    for (info in steps.withIndex()) {
                        val buss = info.value.busLines
                        if (!buss.isNullOrEmpty()) {
                            for (busesInStep in buss.withIndex()) {
                                // Separators: " / " joins alternative lines in one step that serve
                                // the same stations, and " > " joins consecutive legs. Example: a
                                // step with two such lines followed by a rail step gives "A… / B…
                                // > rail…". The first line of a later step always gets " > ".
                                if (capacity.isNotEmpty()) {
                                    if (busesInStep.index > 0 &&
                                        isSameStations(busesInStep.value, buss[busesInStep.index - 1])
                                    ) {
                                        capacity.append(" / ")
                                    } else {
                                        capacity.append(" > ")
                                    }
                                }

                                capacity.append(busesInStep.value.busLineName + formatBusLine(busesInStep.value))
                            }
                        } else if (info.value.railway != null) {
                            if (capacity.isNotEmpty()) {
                                capacity.append(" > ")
                            }
                            capacity.append(formatRailway(info.value.railway))
                        }
                    }
                }

                val time = FormatUtils.formatDuration(busPath.duration)
                val distance = FormatUtils.formatDistance(busPath.distance)
                val walkName = getString(R.string.nav_title_walk)
                val walkDistance = FormatUtils.formatDistance(busPath.walkDistance)
                val costName = getString(R.string.nav_cost)
                val cost = busPath.cost
                val costUnit = getString(R.string.nav_cost_unit)

                indexView.setTitle(capacity.toString())
                // Result looks like "time | distance | walk label + walk distance | cost label +
                // cost + unit".
                indexView.setInfo("$time | $distance | $walkName$walkDistance | $costName$cost$costUnit")
                indexViewList.add(indexView)
            }

        }
        mRouteVP.adapter = ViewListPagerAdapter(indexViewList)
        // With a single plan the indicator is hidden.
        mRouteVI.run { setViewPager(mRouteVP);visibility = if (indexViewList.size > 1) View.VISIBLE else View.GONE }

        mRouteVP.currentItem = routeIndex
        showPanelFor(mNavTitleView)
        showBusPath(routeIndex)
    }

    /**
     * Reads the arguments; missing keys give 0.0, "" or 0. It builds both points and fills the
     * address labels, or asks the presenter to look up the start name. It then starts the search
     * for navType: 1000 uses the general search, and 1001 to 1004 show their mode panel first.
     * Last, it hooks the card's close button.
     */
    override fun onViewReady() {
        super.onViewReady()
        val data = arguments
        if (data != null) {
            fromLatitude = data.getDouble("fromLatitude", 0.0)
            fromLongitude = data.getDouble("fromLongitude", 0.0)
            mFromName = data.getString("fromName", "")

            toLatitude = data.getDouble("toLatitude", 0.0)
            toLongitude = data.getDouble("toLongitude", 0.0)
            mToName = data.getString("toName", "")

            navType = data.getInt("navType", 0)
            mRouteType = data.getString("route_type", "")
        }

        // Bus mode skips this message. openNav shows it there only when no route_type was given.
        if (navType != 1004) {
            showMessageRes(R.string.nav_des)
        }

        mStartPoint = LatLonPoint(fromLatitude, fromLongitude)
        mEndPoint = LatLonPoint(toLatitude, toLongitude)

        if (mFromName.isEmpty()) {
            presenter?.queryStartAddress(mStartPoint)
        } else {
            mAddrFromTV.text = mFromName
        }
        mAddrToTV.text = mToName

        when (navType) {
            1000 -> presenter?.searchRoute(mStartPoint, mEndPoint)
            1001 -> {
                showPanelFor(mTitleWalkRL)
                presenter?.searchWalkRoute(mStartPoint, mEndPoint)
            }// 步行
            1002 -> {
                showPanelFor(mTitleRideRL)
                presenter?.searchRideRoute(mStartPoint, mEndPoint)
            }// 骑行
            1003 -> {
                showPanelFor(mTitleDriveRL)
                presenter?.searchDriveRoute(mStartPoint, mEndPoint)
            }// 驾车
            1004 -> {
                if (mRouteType.isEmpty()) showPanelFor(mTitleBusRL) else showPanelFor(mNavTitleView)
                // Onboarding differs from a bus tap in onClick only in the third argument, true
                // here.
                presenter?.searchBusRoute(mStartPoint, mEndPoint, true)
            }
        }
        // The card's close button: same behaviour as the map back icon in onClick.
        cardHelper.onCancelCallback = {
            if (mRouteType.isNotEmpty()) {
                close()
            }
            if (busListVisible) {
                busListVisible = false
                mRouteView.visibility = View.GONE
                mBusListView.visibility = View.VISIBLE
            } else {
                close()
            }
        }
    }

    override fun getStateView(): View {
        return mBusListRV
    }

    /**
     * Handles three RouteSearch result types and ignores results with no paths, so the previous
     * display stays. Bus results refresh the stored plans and the list without drawing. Walk and
     * ride results draw their first path at once and replace the pager with a single card.
     */
    override fun onRouteResult(result: RouteResult?) {
        if (result == null) return
        if (result is BusRouteResult) {
            if (result.paths.size > 0) {
                // Kept for showBusPath, which needs both to draw any plan.
                startPos = result.startPos
                targetPos = result.targetPos
                busPaths.clear()
                busPaths.addAll(result.paths)
                mBusListAdapter.notifyDataSetChanged()

                // Shown in openNav's speech. The bus hint here plays only without a route_type,
                // because with one openNav speaks instead. Placeholders: start, destination,
                // distance, duration.
                duration = FormatUtils.formatDuration(result.paths[0].duration)
                val distance = FormatUtils.formatDistance(result.paths[0].distance)
                if (navType == 1004 && !ttsPlayed &&
                    mRouteType.isEmpty()
                ) {
                    ttsPlayed = true
                    val tts = String.format(getString(R.string.nav_tts_bus_hint), mFromName, mToName, distance, duration)
                    TtsManager.speakAlways(MainApplication.application, tts)
                }
            }
        } else if (result is WalkRouteResult) {
            if (result.paths.size > 0) {
                // Only the first walk path is used. The map is cleared so driving or bus drawings
                // disappear.
                val result2 = result.paths[0]
                mMap.clear()
                val walkResult = WalkRouteOverlay(requireContext(), mMap, result2, result.startPos, result.targetPos)
                walkResult.addToMap()
                walkResult.drawRoute()
                walkResult.zoomToBounds()

                // These locals shadow the duration field, which keeps its earlier value.
                val distance = result2.distance
                val duration = result2.duration

                val indexViewList = arrayListOf<View>()

                val indexView = NavIndexView(requireContext())
                val lengthInfo = formatDistance(distance)
                if (lengthInfo.isNotEmpty() && lengthInfo.size > 1) {
                    indexView.setLength(lengthInfo[0])
                    indexView.setLengthUnit(lengthInfo[1])
                }

                val timeInfo = formatDuration(duration)
                if (timeInfo.isNotEmpty() && timeInfo.size > 1)
                    when (timeInfo[0].size) {
                        1 -> {// 只有分钟
                            indexView.setTimeMinute(timeInfo[0][0])
                            indexView.setTimeMinuteUnit(timeInfo[1][0])
                        }
                        2 -> {// 有小时有分钟
                            indexView.setTimeHour(timeInfo[0][0])
                            indexView.setTimeHourUnit(timeInfo[1][0])
                            indexView.setTimeMinute(timeInfo[0][1])
                            indexView.setTimeMinuteUnit(timeInfo[1][1])
                        }
                        3 -> {// 有天有小时有分钟
                            indexView.setTimeDay(timeInfo[0][0])
                            indexView.setTimeDayUnit(timeInfo[1][0])
                            indexView.setTimeHour(timeInfo[0][1])
                            indexView.setTimeHourUnit(timeInfo[1][1])
                            indexView.setTimeMinute(timeInfo[0][2])
                            indexView.setTimeMinuteUnit(timeInfo[1][2])
                        }
                    }
                indexViewList.add(indexView)
                mRouteVP.adapter = ViewListPagerAdapter(indexViewList)
                mRouteVI.run { setViewPager(mRouteVP);visibility = if (indexViewList.size > 1) View.VISIBLE else View.GONE }
                mRouteVP.currentItem = 0

                // Spoken once, in walk mode only. Placeholders: start name, destination name,
                // formatted distance.
                if (navType == 1001 && !ttsPlayed) {
                    ttsPlayed = true
                    val tts = String.format(getString(R.string.nav_tts_walk_hint), mFromName, mToName, FormatUtils.formatDistance(distance))
                    TtsManager.speakAlways(MainApplication.application, tts)
                }
            }
        } else if (result is RideRouteResult) {
            if (result.paths.size > 0) {
                // Same steps as the walk branch but with the ride overlay and its buildRoute, and
                // no spoken hint.
                val result2 = result.paths[0]
                mMap.clear()
                val rideResult = RideRouteOverlay(context, mMap, result2, result.startPos, result.targetPos)
                rideResult.addToMap()
                rideResult.buildRoute()
                rideResult.zoomToBounds()

                val distance = result2.distance
                val duration = result2.duration

                val indexViewList = arrayListOf<View>()

                val indexView = NavIndexView(requireContext())
                val lengthInfo = formatDistance(distance)
                if (lengthInfo.isNotEmpty() && lengthInfo.size > 1) {
                    indexView.setLength(lengthInfo[0])
                    indexView.setLengthUnit(lengthInfo[1])
                }

                val timeInfo = formatDuration(duration)
                if (timeInfo.isNotEmpty() && timeInfo.size > 1)
                    when (timeInfo[0].size) {
                        1 -> {// 只有分钟
                            indexView.setTimeMinute(timeInfo[0][0])
                            indexView.setTimeMinuteUnit(timeInfo[1][0])
                        }
                        2 -> {// 有小时有分钟
                            indexView.setTimeHour(timeInfo[0][0])
                            indexView.setTimeHourUnit(timeInfo[1][0])
                            indexView.setTimeMinute(timeInfo[0][1])
                            indexView.setTimeMinuteUnit(timeInfo[1][1])
                        }
                        3 -> {// 有天有小时有分钟
                            indexView.setTimeDay(timeInfo[0][0])
                            indexView.setTimeDayUnit(timeInfo[1][0])
                            indexView.setTimeHour(timeInfo[0][1])
                            indexView.setTimeHourUnit(timeInfo[1][1])
                            indexView.setTimeMinute(timeInfo[0][2])
                            indexView.setTimeMinuteUnit(timeInfo[1][2])
                        }
                    }
                indexViewList.add(indexView)
                mRouteVP.adapter = ViewListPagerAdapter(indexViewList)
                mRouteVI.run { setViewPager(mRouteVP);visibility = if (indexViewList.size > 1) View.VISIBLE else View.GONE }
                mRouteVP.currentItem = 0
            }
        }
    }

    /**
     * Returns without change for a position past the list. The map is cleared before the endpoint
     * check, so if a bus result has not yet stored both endpoints, the map is left empty.
     * Otherwise it draws the plan, zooms to it and sets busListVisible.
     */
    fun showBusPath(position: Int) {
        if (busPaths.size <= position) {
            return
        }

        mMap.clear()
        val busPath = busPaths[position]
        val start = startPos ?: return
        val target = targetPos ?: return
        val busRoute = BusRouteOverlay(context, mMap, busPath, start, target)
        busRoute.addToMap()
        busRoute.drawRoute()
        busRoute.zoomToBounds()
        busListVisible = true
    }

    /**
     * Colours the driving routes so the chosen one uses color_31a0fb and the rest color_94cfff,
     * then tells AMapNavi which route id to use. Each overlay is removed before it is re-added so
     * it is not drawn twice. Example: ids 3, 7, 12 and index 1 give route 7 the chosen colour, 3
     * and 12 the other, and selectRouteId(7).
     */
    fun selectRoute(index: Int) {
        fitRouteBounds()
        val amapNavi = AMapNavi.getInstance(MainApplication.application)
        val size = routeOverlays.size()
        if (size == 0) {
            return
        } else if (size == 1) {
            val key = routeOverlays.keyAt(0)
            val chooseOverLay = routeOverlays.get(key)
            chooseOverLay.removeFromMap()
            chooseOverLay.addToMap(
                intArrayOf(ContextCompat.getColor(requireContext(), R.color.color_31a0fb)),
                naviPaths.get(naviPaths.keyAt(0)).wayPointIndex
            )
            chooseOverLay.zoomToSpan()
            amapNavi.selectRouteId(key)
            return
        }
        // An index past the end falls back to the first route.
        val selected = if (index < routeOverlays.size()) index else 0
        val routeId = routeOverlays.keyAt(selected)
        for (i in 0 until size) {
            val key = routeOverlays.keyAt(i)
            if (key != routeId) {
                val grayRouteChooseOverLay = routeOverlays.get(key)
                grayRouteChooseOverLay.removeFromMap()
                grayRouteChooseOverLay.addToMap(
                    intArrayOf(ContextCompat.getColor(requireContext(), R.color.color_94cfff)),
                    naviPaths.get(naviPaths.keyAt(i)).wayPointIndex
                )
                grayRouteChooseOverLay.zoomToSpan()
            }
        }
        // Handled after the loop, so its zoom and camera move run last and the camera ends on the
        // chosen route when it has bounds.
        routeOverlays.get(routeId)?.run {
            removeFromMap()
            addToMap(
                intArrayOf(ContextCompat.getColor(requireContext(), R.color.color_31a0fb)),
                naviPaths.get(routeId).wayPointIndex
            )
            zoomToSpan()

            if (aMapNaviPath != null && aMapNaviPath.boundsForPath != null) {
                moveCameraToBounds(aMapNaviPath.boundsForPath)
            }
        }
        amapNavi.selectRouteId(routeId)
    }

    /**
     * The box spans only the start and end points. It runs when the map loads, on every page
     * change and at the start of selectRoute.
     */
    fun fitRouteBounds() {
        val start = LatLng(mStartPoint.latitude, mStartPoint.longitude)
        val end = LatLng(mEndPoint.latitude, mEndPoint.longitude)
        val bounds = LatLngBounds.Builder().include(start).include(end).build()
        moveCameraToBounds(bounds)
    }

    private fun moveCameraToBounds(bounds: LatLngBounds) {
        // The camera keeps 50 pixels of padding on each side of the bounds.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 50, 50, 50, 50))
    }

    // The selected travel mode shows its text label, the other modes show their icon
    fun showPanelFor(check: View?) {
        // The defaults describe the map area with every mode showing its icon. The matching branch
        // below changes only its own mode and area.
        var routeVisibility = View.VISIBLE
        var busListVisibility = View.GONE
        var busTextVisibility = View.GONE
        var busIconVisibility = View.VISIBLE
        var driveTextVisibility = View.GONE
        var driveIconVisibility = View.VISIBLE
        var walkTextVisibility = View.GONE
        var walkIconVisibility = View.VISIBLE
        var rideTextVisibility = View.GONE
        var rideIconVisibility = View.VISIBLE
        // Bus also swaps the map area for the plan list. mNavTitleView means a single bus path:
        // the map area stays, bus is marked as chosen, and busListVisible is set. Any other view,
        // or null, matches no branch and keeps busListVisible as it was.
        when {
            check == mTitleBusRL || check == mBusListTitleBusRL -> {// 公交
                busListVisible = false
                routeVisibility = View.GONE
                busListVisibility = View.VISIBLE
                busTextVisibility = View.VISIBLE
                busIconVisibility = View.GONE
            }
            check == mTitleDriveRL || check == mBusListTitleDriveRL -> {// 驾车
                busListVisible = false
                driveTextVisibility = View.VISIBLE
                driveIconVisibility = View.GONE
            }
            check == mTitleWalkRL || check == mBusListTitleWalkRL -> {// 步行
                busListVisible = false
                walkTextVisibility = View.VISIBLE
                walkIconVisibility = View.GONE
            }
            check == mTitleRideRL || check == mBusListTitleRideRL -> {// 骑行
                busListVisible = false
                rideTextVisibility = View.VISIBLE
                rideIconVisibility = View.GONE
            }
            check == mNavTitleView -> {
                busListVisible = true
                busTextVisibility = View.VISIBLE
                busIconVisibility = View.GONE
            }
        }
        // A single bus path uses the shorter bottom panel and hides the mode bar and the navigate
        // button, so navigation cannot start from that view.
        if (busListVisible) {
            mNavBottomView.layoutParams.height = resources.getDimensionPixelOffset(DimenR.dimen.x170)
        } else {
            mNavBottomView.layoutParams.height = resources.getDimensionPixelOffset(DimenR.dimen.x228)
        }
        mNavTitleView.visibility = if (busListVisible) View.GONE else View.VISIBLE
        mNavBT.visibility = if (busListVisible) View.GONE else View.VISIBLE
        mRouteView.visibility = routeVisibility
        mBusListView.visibility = busListVisibility
        // Both mode bars get the same values so they always match.
        mTitleBusTV.visibility = busTextVisibility
        mTitleBusIV.visibility = busIconVisibility
        mBusListTitleBusTV.visibility = busTextVisibility
        mBusListTitleBusIV.visibility = busIconVisibility
        mTitleDriveTV.visibility = driveTextVisibility
        mTitleDriveIV.visibility = driveIconVisibility
        mBusListTitleDriveTV.visibility = driveTextVisibility
        mBusListTitleDriveIV.visibility = driveIconVisibility
        mTitleWalkTV.visibility = walkTextVisibility
        mTitleWalkIV.visibility = walkIconVisibility
        mBusListTitleWalkTV.visibility = walkTextVisibility
        mBusListTitleWalkIV.visibility = walkIconVisibility
        mTitleRideTV.visibility = rideTextVisibility
        mTitleRideIV.visibility = rideIconVisibility
        mBusListTitleRideTV.visibility = rideTextVisibility
        mBusListTitleRideIV.visibility = rideIconVisibility
    }

    companion object {

        /**
         * Packs every parameter under the key onViewReady reads. A null fromName reads back as ""
         * through getString's default. key_is_show_back is not read by any code in this class.
         */
        fun newInstance(fromLatitude: Double, fromLongitude: Double, fromName: String?,
                        toLatitude: Double, toLongitude: Double, toName: String,
                        navType: Int, routeType: String, keyIsShowBack: Boolean): NavFragment {
            val fragment = NavFragment()
            val bundle = Bundle()
            bundle.putDouble("fromLatitude", fromLatitude)
            bundle.putDouble("fromLongitude", fromLongitude)
            bundle.putString("fromName", fromName)

            bundle.putDouble("toLatitude", toLatitude)
            bundle.putDouble("toLongitude", toLongitude)
            bundle.putString("toName", toName)

            bundle.putInt("navType", navType)
            bundle.putString("route_type", routeType)

            bundle.putBoolean("key_is_show_back", keyIsShowBack)
            fragment.arguments = bundle
            return fragment
        }
    }

}
