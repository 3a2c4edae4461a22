package com.shared

import com.google.gson.Gson
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.ForwardingCallback

/**
 * 扫码上报 (NormalScanStub): tells the server which keyword activity a code was scanned for, or
 * that the scanned activity could not be used. The results are not read. The handler names are a
 * guess (the tree names none).
 */
object ScanReportHelper {

    fun report(activityId: Long, title: String, startTime: Long, endTime: Long, scanCode: String, icon: String?) {
        val json = Gson().toJson(
            mapOf(
                "activityId" to activityId, "title" to title, "startTime" to startTime,
                "endTime" to endTime, "scanCode" to scanCode, "icon" to icon
            )
        )
        FeedbackApi.requestActivity("com.lejane.act.handler.hou.scan.report", json, ForwardingCallback())
    }

    fun reportFailure(activityId: Long) {
        val json = Gson().toJson(mapOf("activityId" to activityId))
        // The handler name is a guess (the tree names none).
        FeedbackApi.requestActivity("com.lejane.act.handler.hou.scan.fail.report", json, ForwardingCallback())
    }
}
