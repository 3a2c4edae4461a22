/*
 * Sends an analytics event with a numeric code parsed from id, with param's JSON object as a map
 * when given. Any exception, such as a non-numeric id or bad JSON, is swallowed, so the event is
 * dropped.
 */
package com.ralnevex.common.jsbridge

import android.text.TextUtils
import com.evtelin.EventTracker
import com.google.gson.JsonParser
import com.google.gson.Gson

internal class StatisticsTask(private val param: String?, private val id: String) {

	fun run() {
		try {
			if (TextUtils.isEmpty(param)) {
				EventTracker.trackCode(Integer.parseInt(id))
			} else {
				val map = JsonParser.parseString(param!!).asJsonObject
				val objs = Gson().fromJson<Map<String, Any>>(map, StatisticsTypeToken().type)
				EventTracker.trackEventMap(Integer.parseInt(id), objs)
			}
		} catch (ignore: Exception) {
		}

	}
}
