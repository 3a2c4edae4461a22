/*
 * Runs a full-screen AMap turn-by-turn navigation screen for a route carried in its launching
 * intent. createIntent packs the travel mode and endpoints. onCreate wires the navigation view and
 * registers this activity and a NaviTextListener as listeners on the shared AMapNavi engine. Once
 * the engine reports init success, onInitNaviSuccess asks for a drive, walk or ride route, and
 * onCalculateRouteSuccess(IntArray) starts GPS or emulated guidance. The screen closes on arrival,
 * emulator end, cancel, a confirmed back-press dialog or a close broadcast, and onDestroy stops
 * and destroys the engine; most other listener callbacks are empty.
 */
package com.ralnevex.main.function.aicards.navigation.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.services.route.RouteSearch
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.shared.NaviErrorCode
import com.ralnevex.insurance.customer.NaviTextListener
import com.ralnevex.insurance.customer.NotificationHelper
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.navigation.presenter.NavPresenter
import skin.support.annotation.SkinUnable

/**
 * Implements both the engine listener and the view listener, so this single object receives route,
 * guidance and on-screen button events.
 */
@SkinUnable
class RouteNaviActivity : Activity(), AMapNaviListener, AMapNaviViewListener {
    /**
     * Stays null until onCreate looks it up; every lifecycle forward uses safe calls.
     */
    private var naviView: AMapNaviView? = null
    /**
     * Non-null only while the exit confirmation is on screen; onKeyDown checks it to avoid
     * stacking a second dialog, and each dialog listener clears it.
     */
    private var exitDialog: AppDialog? = null
    /**
     * Registered as a second engine listener next to this activity, and reset on every onPause.
     */
    private var naviHelper: NaviTextListener? = null
    /**
     * Built with this activity and its class; shown in onCreate and dismissed in onDestroy.
     */
    private var receiverRegistry: NotificationHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)


        receiverRegistry = NotificationHelper(this, RouteNaviActivity::class.java)

        setContentView(R.layout.activity_navi)
        naviHelper = NaviTextListener(applicationContext)
        //获取AMapNaviView
        naviView = this.findViewById(R.id.navi_view)
        // The map view needs its own lifecycle calls, starting here with the saved state;
        // onResume, onPause and onDestroy forward the rest.
        naviView?.onCreate(savedInstanceState)
        //设置导航的监听
        naviView?.setAMapNaviViewListener(this)
        naviView?.setNaviMode(1)

        // Both listeners attach to the same shared engine instance that getNavi returns, so each
        // receives every callback.
        getNavi().addAMapNaviListener(this)
        getNavi().addAMapNaviListener(naviHelper)

        receiverRegistry?.show()

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.safude.navi.ACTION_CLOSE")
        // Any broadcast with this action finishes the screen; the matching unregister happens in
        // onDestroy.
        registerReceiver(closeReceiver, intentFilter)
    }

    /**
     * Route calculation waits for this callback because the engine must be initialised first; the
     * endpoints and mode come from the extras written by createIntent.
     */
    override fun onInitNaviSuccess() {
        val fromAndTo =
            intent.getParcelableExtra<RouteSearch.FromAndTo>("fromAndTo")
        val mode = intent.getSerializableExtra("mode") as NavPresenter.NaviMode?
        if (fromAndTo == null) {
            return
        }
        //初始化成功
        if (mode == NavPresenter.NaviMode.DRIVE) {
            // Stays 0 if strategyConvert throws, so route calculation still proceeds with that
            // fallback strategy.
            var mStrategyFlag = 0
            try {
                mStrategyFlag = getNavi().strategyConvert(true, false, false, false, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The drive call takes lists of start and end points; each list holds exactly one
            // point here, and waypoints are passed as null.
            val sList: MutableList<NaviLatLng> = ArrayList()
            sList.add(NaviLatLng(fromAndTo.from.latitude, fromAndTo.from.longitude))
            val eList: MutableList<NaviLatLng> = ArrayList()
            eList.add(NaviLatLng(fromAndTo.to.latitude, fromAndTo.to.longitude))
            getNavi().calculateDriveRoute(sList, eList, null, mStrategyFlag)
        } else if (mode == NavPresenter.NaviMode.WALK) {
            getNavi().calculateWalkRoute(
                NaviLatLng(fromAndTo.from.latitude, fromAndTo.from.longitude),
                NaviLatLng(fromAndTo.to.latitude, fromAndTo.to.longitude)
            )
        } else if (mode == NavPresenter.NaviMode.RIDE) {
            getNavi().calculateRideRoute(
                NaviLatLng(fromAndTo.from.latitude, fromAndTo.from.longitude),
                NaviLatLng(fromAndTo.to.latitude, fromAndTo.to.longitude)
            )
        }
    }

    override fun onInitNaviFailure() {
        //初始化失败
        ToastUtils.show("导航初始化失败")
    }

    override fun onStartNavi(i: Int) {}
    override fun onTrafficStatusUpdate() {}
    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation) {}
    override fun onGetNavigationText(i: Int, s: String) {}
    override fun onGetNavigationText(s: String) {}
    override fun onEndEmulatorNavi() {
        finish()
    }

    override fun onArriveDestination() {
        //到达目的地后回调函数
        finish()
    }

    /**
     * Guidance starts only after a route succeeds. Emulation needs both flags: simulateNavi true
     * in a debug build gives EMULATOR, while simulateNavi true in a release build still gives GPS.
     */
    override fun onCalculateRouteSuccess(ints: IntArray) {
        if (simulateNavi && BrAppInitHelper.isDebugMode()) {
            getNavi().startNavi(NaviType.EMULATOR) //模拟导航
        } else {
            getNavi().startNavi(NaviType.GPS)
        }
    }

    /**
     * The failure code is turned into readable text by NaviErrorCode and shown as a toast; the
     * screen stays open.
     */
    override fun onCalculateRouteFailure(i: Int) {
        //算路失败回调
        ToastUtils.show(NaviErrorCode.describe(i))
    }

    override fun onReCalculateRouteForYaw() {}
    override fun onReCalculateRouteForTrafficJam() {}
    override fun onArrivedWayPoint(i: Int) {}
    override fun onGpsOpenStatus(b: Boolean) {}
    override fun onNaviInfoUpdate(naviinfo: NaviInfo) {
        //当前导航信息，naviinfo里面有包括速度，方向角，路名，高速出口提示等
    }

    override fun updateCameraInfo(aMapCameraInfo: Array<AMapNaviCameraInfo>) {
        //电子眼播报信息
    }

    override fun updateIntervalCameraInfo(
        aMapNaviCameraInfo: AMapNaviCameraInfo,
        aMapNaviCameraInfo1: AMapNaviCameraInfo,
        i: Int
    ) {
        //根据间隔判断距离下一个摄像头事件
    }

    override fun onServiceAreaUpdate(amapServiceAreaInfos: Array<AMapServiceAreaInfo>) {
        //服务区信息更新回调
    }

    override fun showCross(aMapNaviCross: AMapNaviCross) {}
    override fun hideCross() {}
    override fun showModeCross(aMapModelCross: AMapModelCross) {}
    override fun hideModeCross() {}
    override fun showLaneInfo(laneInfos: Array<AMapLaneInfo>, laneBackgroundInfo: ByteArray, laneRecommendedInfo: ByteArray) {}
    override fun showLaneInfo(aMapLaneInfo: AMapLaneInfo) {}
    override fun hideLaneInfo() {}
    override fun notifyParallelRoad(i: Int) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>) {}

    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat) {
    }

    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo) {
    }

    override fun onPlayRing(i: Int) {}
    /**
     * This overload and the matching success overload below are empty, so route results are
     * handled only by the IntArray and Int overloads.
     */
    override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult) {
        //当算路失败时的回调
    }

    override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData) {
        //当路线上有道路播报时的回调
    }

    override fun onGpsSignalWeak(b: Boolean) {
        //GPS强弱信号回调
    }

    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult) {
        //算路成功回调
    }

    override fun onNaviSetting() {
        //底部导航设置点击回调
    }

    /**
     * Cancelling from the navigation view closes the screen directly, without the exit dialog.
     */
    override fun onNaviCancel() {
        //取消导航回调
        finish()
    }

    override fun onNaviBackClick(): Boolean {
        //返回按钮监听回调
        return false
    }

    override fun onNaviMapMode(i: Int) {}
    override fun onNaviTurnClick() {}
    override fun onNextRoadClick() {}
    override fun onScanViewButtonClick() {}
    override fun onLockMap(b: Boolean) {}
    override fun onNaviViewShowMode(i: Int) {}

    /**
     * Only a back-key press is intercepted; every other key goes to the default handling at the
     * end.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            //自定义退出提示框
            if (null != exitDialog) {
                // The key is still consumed while a dialog is open, so repeated back presses
                // neither open another dialog nor close the screen.
                return true
            }
            exitDialog = AppDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
                .setTitleVisibility(View.VISIBLE)
                .setTitle(resources.getString(com.ralnevex.common.R.string.br_hint))
                .setMessageText(resources.getString(R.string.nav_exit_hint))
                .setTitleTextColor(R.color.txt_hint)
                .setCancelTextColor(R.color.bg_blue)
                .setMessageTextColor(com.ralnevex.common.R.color.br_color_2f2f2f)
                .setOkTextColor(R.color.bg_blue)
                .setCancelText(resources.getString(com.ralnevex.common.R.string.br_cancel))
                .setOkText(resources.getString(com.ralnevex.common.R.string.br_sure))
                .setDismissListener { exitDialog = null }
                .setCancelClickListener {
                    exitDialog = null
                }
                .setOkClickListener {
                    exitDialog = null
                    // Only confirming the dialog ends the navigation screen.
                    finish()
                }
                .create()

            exitDialog?.show()
            // Consuming the event stops the default back behaviour from finishing the activity
            // before the user confirms.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMapTypeChanged(i: Int) {}
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onNaviViewLoaded() {
    }

    override fun onPause() {
        super.onPause()
        naviView?.onPause()
        // The text listener is reset on each pause, not just on destroy.
        naviHelper?.reset()
    }

    override fun onResume() {
        super.onResume()
        naviView?.onResume()
    }

    /**
     * Created as a property during construction, so it already exists when onCreate registers it
     * and when onDestroy unregisters it.
     */
    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    /**
     * Shutdown order: release the map view, stop guidance, destroy the shared engine, dismiss the
     * helper, then unregister the close receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        naviView?.onDestroy()
        getNavi().stopNavi()
        AMapNavi.destroy()
        receiverRegistry?.dismiss()
        unregisterReceiver(closeReceiver)
    }

    /**
     * Looked up through the application context on every call rather than cached in a field.
     */
    private fun getNavi(): AMapNavi {
        return AMapNavi.getInstance(MainApplication.application)
    }

    companion object {
        /**
         * Process-wide and mutable; it is read only when a route succeeds, so changing it affects
         * the next route calculation in any instance.
         */
        var simulateNavi: Boolean = false

        /**
         * The extra keys here must match those read in onInitNaviSuccess; a null mode or null
         * endpoints produces a screen that calculates no route.
         */
        fun createIntent(
            context: Context?,
            mode: NavPresenter.NaviMode?,
            fromAndTo: RouteSearch.FromAndTo?
        ): Intent {
            val intent = Intent(context, RouteNaviActivity::class.java)
            intent.putExtra("mode", mode)
            intent.putExtra("fromAndTo", fromAndTo)
            return intent
        }
    }
}
