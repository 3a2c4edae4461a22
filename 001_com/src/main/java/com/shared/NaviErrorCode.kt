package com.shared

import com.amap.api.navi.enums.PathPlanningErrCode

/**
 * The text shown when the navigation SDK fails to calculate a route (RouteNaviActivity), by the
 * SDK's route planning error code.
 */
object NaviErrorCode {
    fun describe(code: Int): String = when (code) {
        PathPlanningErrCode.ERROR_CONNECTION -> "网络连接失败，请检查网络后重试"
        PathPlanningErrCode.ERROR_STARTPOINT, PathPlanningErrCode.ERROR_NOROADFORSTARTPOINT -> "起点附近没有可导航的道路"
        PathPlanningErrCode.ERROR_ENDPOINT, PathPlanningErrCode.ERROR_NOROADFORENDPOINT -> "终点附近没有可导航的道路"
        PathPlanningErrCode.ERROR_NOROADFORWAYPOINT, PathPlanningErrCode.ERROR_WAYPOINT -> "途经点附近没有可导航的道路"
        PathPlanningErrCode.ERROR_DISTANCE -> "起点与终点距离过长"
        else -> "路线规划失败（$code）"
    }
}
