/*
 * Turns map route results into display text. Bus and rail legs become labels with station names in
 * brackets, and stripStationSuffix removes that bracketed part again. Durations and distances
 * become number and unit strings taken from app string resources, so formatDuration and
 * formatDistance need MainApplication.application to be set before they are called.
 */
package com.ralnevex.insurance.customer

import com.amap.api.services.route.RouteBusLineItem
import com.amap.api.services.route.RouteRailwayItem
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

/**
 * 格式化公交站点名称
 * @param item 公交路线item
 * @return 格式化后的站点名称
 */
fun formatBusLine(item: RouteBusLineItem): String {
    // If either station is missing, the result is an empty string rather than a partial label.
    return if (item.departureBusStation == null || item.arrivalBusStation == null) {
        ""
    } else {
        val start  = item.departureBusStation
        val end = item.arrivalBusStation
        "(${start.busStationName}--${end.busStationName})"
    }
}


fun formatRailway(railway: RouteRailwayItem): String {
    return "${railway.trip}(${railway.departurestop.name}--${railway.arrivalstop.name})"
}

/**
 * 格式化导航时间,单位秒
 * @param second 返回格式化后的时间文本,第一个值为数值,第二个指为单位
 */
fun formatDuration(second: Long): List<Array<String>> {
    // Always ends with two arrays of equal length: the first holds the numbers, the second holds
    // the unit label for each position.
    val results = mutableListOf<Array<String>>()

    val context = MainApplication.application
    when {

        // 小于1分钟
        second < 60               -> {
            results.add(arrayOf("$second"))
            results.add(arrayOf(context.getString(R.string.nav_time_second)))
        }

        // 小于1小时
        second < 3600       -> {
            // Minutes are rounded up, so 61 seconds gives 2 minutes.
            val toAdd = if (second % 60 > 0) 1 else 0
            results.add(arrayOf("${second / 60 + toAdd}"))
            results.add(arrayOf(context.getString(R.string.nav_time_minute)))
        }

        // 小于1天
        second < 24*3600        -> {
            val temp = second % 3600
            val toAdd = if (temp % 60 > 0) 1 else 0
            // Adding 59 before dividing carries a rounded-up 60th minute into the hour, and the
            // minute then wraps to 0: 7141 s gives 2 h 0 min, while 7140 s gives 1 h 59 min.
            results.add(arrayOf("${(second + 59) / 3600}", "${(temp / 60 + toAdd) % 60}"))
            results.add(arrayOf(context.getString(R.string.nav_time_hour), context.getString(R.string.nav_time_minute)))
        }

        // 大于等于1天
        else                                    -> {
            val temp = second % (24*3600)
            val temp2 = temp % 3600
            val toAdd = if (temp2 % 60 > 0) 1 else 0
            // Each unit rounds the same way as in the hour case: 90061 s gives 1 day, 1 hour, 2
            // minutes.
            results.add(arrayOf("${(second + 59) / (24*3600)}", "${(temp + 59) / 3600 % 24}", "${(temp2 / 60 + toAdd) % 60}"))
            results.add(arrayOf(context.getString(R.string.nav_time_day), context.getString(R.string.nav_time_hour), context.getString(R.string.nav_time_minute)))
        }
    }
    return results
}

// 格式化站点名称，去除掉括号及之后的内容
fun stripStationSuffix(text: String?): String {
    if (text.isNullOrEmpty()) {
        return ""
    }
    text!!.let {
        val start = it.indexOf("(")
        val slope = it.indexOf("--")
        val end = it.indexOf(")")
        if (start > -1 && slope > start && end > slope) {
            return it.substring(0, start)
        }
        return it
    }
}

/**
 * 判断两个公交路线的站点是否一致
 * @param item1 路线1
 * @param item2 路线2
 * @return true 站点站点一致
 */
fun isSameStations(item1: RouteBusLineItem?, item2: RouteBusLineItem?): Boolean {
    // True only when both items and all four station names are non-null and both the departure and
    // arrival names match; any null gives false.
    return !(item1 == null || item2 == null
            || item1.arrivalBusStation == null
            || item2.arrivalBusStation == null
            || item1.arrivalBusStation.busStationName == null
            || item2.arrivalBusStation.busStationName == null
            || (item1.arrivalBusStation.busStationName != item2.arrivalBusStation.busStationName)
            || item1.departureBusStation == null || item2.departureBusStation == null
            || item1.departureBusStation.busStationName == null
            || item2.departureBusStation.busStationName == null
            || (item1.departureBusStation.busStationName != item2.departureBusStation.busStationName))
}

/**
 * 格式化距离文本,单位米
 * @return 格式化后的文本，[距离，单位]
 */
fun formatDistance(distance: Float): Array<String> {
    val context = MainApplication.application
    return when {

        // 小于1000米
        distance < 1000       ->
            arrayOf("${distance.toInt()}", context.getString(R.string.nav_meter))

        // 小于1万公里
        distance < 10000000   ->  {
            // Rounds to one decimal kilometre: 1234 m gives 1.2.
            val num = Math.round(distance / 100.0) / 10.0
            arrayOf("$num", context.getString(R.string.nav_km))
        }

        // 大于等于1万公里
        else                  -> {
            // The value is in units of 10,000 km to one decimal: 12,345,678 m gives 1.2.
            val num = Math.round(distance / 1000000.0) / 10.0
            arrayOf("$num", context.getString(R.string.nav_wkm))
        }
    }
}
