/*
 * Rewrites a chat-service JSON reply before it is used. parse hands the body to rewriteResponse.
 * That method first narrows it to a single alarm or calendar output with findAlarmOutput. It then
 * walks the "Just Talk Dialog Outputs" array from last to first and checks each entry's Sentence,
 * Question, Selection, PreFormatted, App or Replace object against fixed whitelists. A failed
 * check swaps the whole reply for a "don't know" reply, and a shezhen entry whose cached VIP
 * service has status 0 swaps it for a VIP-level reply. Interface entries are rebuilt through
 * FeedbackApi calls in rebuildInterfaceReply, and the collected tags are sent to EventTracker at
 * the end.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import android.text.TextUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.helper.ViewStatusHelper
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own; every check lives in the companion object, so other code can call the
 * whitelists without an instance.
 */
class TalkResponseHandler : ResponseParser {
    companion object {
        /**
         * Order of precedence for the returned string: the findAlarmOutput result is the starting
         * value, a rebuilt Interface reply replaces it, a drop replaces that with notKnownReply,
         * and vipTip overrides everything because it is checked last. So when one entry sets
         * vipTip and a lower-index entry triggers a drop, the VIP reply is returned.
         */
        fun rewriteResponse(body: String): String {
            // Collects the tags seen during the walk for the tracking event; later writes to the
            // same key overwrite earlier ones.
            val result: MutableMap<String, Any?> = HashMap<String, Any?>(16)
            var drop = false
            var vipTip = false
            // Equals the original body unless an App entry for SetCalendarEvent or create_alarm
            // exists, in which case only that entry survives.
            var responseStr = findAlarmOutput(body)
            try {
                // A body that is not a JSON object throws here and is caught below. Since
                // findAlarmOutput also fails to parse it, the original body is returned untouched
                // and nothing is tracked.
                val response = JSONObject(body)
                val jArray = response.optJSONArray("Just Talk Dialog Outputs")
                if (jArray != null) {
                    // Walks from the highest index down to 0. The first failing entry breaks the
                    // loop, so entries at lower indexes are never checked, and the map keeps the
                    // value from the lowest index visited.
                    var i = jArray.length() - 1
                    while (i > -1) {
                        val result_single = jArray.optJSONObject(i)
                        //检测Sentence是否是可用的
                        if (result_single != null) {
                            // Question is read only when Sentence is absent; both tags must pass
                            // isKnownSkillType, and an empty tag fails.
                            var jSkill = result_single.optJSONObject("Sentence")
                            if (jSkill == null) {
                                jSkill = result_single.optJSONObject("Question")
                                if (jSkill != null) {
                                    val question = jSkill.optString("tag")
                                    result.put("question", question)
                                    if (!isKnownSkillType(question)) {
                                        drop = true
                                        break
                                    }
                                }
                            } else {
                                val setence = jSkill.optString("tag")
                                result.put("sentence", setence)
                                if (!isKnownSkillType(setence)) {
                                    drop = true
                                    break
                                }
                            }
                            // Each following block runs only while jSkill is still null, so an
                            // entry is judged solely by the first of Sentence, Question,
                            // Selection, PreFormatted, App or Replace it contains.
                            if (jSkill == null) {
                                jSkill = result_single.optJSONObject("Selection")
                                if (jSkill != null) {
                                    val selectionId = jSkill.optString("selection_id")
                                    result.put("selection", selectionId)
                                    // For example, "50123" reduces to "5" and passes, while
                                    // "120001" reduces to "12" and causes a drop.
                                    if (!isValidSelectionId(selectionId)) {
                                        drop = true
                                        break
                                    }
                                }
                            }
                            if (jSkill == null) {
                                jSkill = result_single.optJSONObject("PreFormatted")
                                if (jSkill != null) {
                                    val type: String
                                    // A PreFormatted object without json_data passes without any
                                    // check.
                                    val jsonData = jSkill.optJSONObject("json_data")
                                    if (jsonData != null) {
                                        type = jsonData.optString("type")
                                        result.put("preFormatted", type)
                                        if (!isKnownCategory(type)) {
                                            drop = true
                                            break
                                        }
                                    }
                                }
                            }
                            if (jSkill == null) {
                                jSkill = result_single.optJSONObject("App")
                                if (jSkill != null) {
                                    var app = jSkill.optString("App Name", "")
                                    //App Name 为 ["OpenWeb"] 时按 OpenWeb 处理
                                    if ("[\"OpenWeb\"]" == app) {
                                        app = "OpenWeb"
                                    }
                                    if (!isActionSkill(app)) {
                                        drop = true
                                        break
                                    }
                                    //机器人管家的特殊处理
                                    if ("robot" == app) {
                                        val robotType = jSkill.optString("behavior")
                                        // validateRobotBehavior also writes robotType into result;
                                        // if it returns false the map is cleared anyway by the
                                        // drop handling below.
                                        if (!validateRobotBehavior(result, robotType)) {
                                            drop = true
                                            break
                                        }
                                    }
                                    if ("switch_mobile_function" == app) {
                                        val deviceSettingName: String =
                                            jSkill.optString("function_type")
                                        // An empty function_type fails isDeviceSetting and drops
                                        // the reply.
                                        if (!isDeviceSetting(deviceSettingName)) {
                                            drop = true
                                            break
                                        }
                                    }
                                    //舌诊服务状态为0时提示VIP等级不足
                                    val serviceType: String = jSkill.optString("behavior")
                                    if (isShezhenSkill(serviceType)) {
                                        val service: VipService? =
                                            VipServiceCache.getVipServiceById(3)
                                        if (service != null && service.status == 0) {
                                            vipTip = true
                                        }
                                    }
                                }
                            }
                            //没有其他技能时，只有OpenBaidu的Replace可以保留
                            if (jSkill == null) {
                                // Any Replace whose App Name is not exactly "OpenBaidu", including
                                // a missing name, drops the reply.
                                jSkill = result_single.optJSONObject("Replace")
                                if (jSkill != null) {
                                    val app = jSkill.optString("App Name", "")
                                    if (!isOpenBaiduApp(app)) {
                                        drop = true
                                        break
                                    }
                                }
                            }
                        }
                        i--
                    }

                    //动态重构返回，，，主要是从Interface里面取值
                    val rebuildJson = rebuildInterfaceReply(jArray)
                    if (rebuildJson != null) {
                        responseStr = rebuildJson
                    }
                } else {
                    // Without an output array, a reply is dropped only when data_type is "query",
                    // a data object exists and its type is not a data-source type. For example,
                    // data.type "music" keeps the reply and "weather" drops it.
                    drop = ("query" == response.optString("data_type") && response.optJSONObject("data") != null)
                            && !isDataSourceType(response.optJSONObject("data").optString("type"))
                }
                // The tracked tags are replaced by the single marker "ds" so the event records
                // that the reply was dropped.
                if (drop) {
                    result.clear()
                    result.put("sentence", "ds")
                    responseStr = notKnownReply
                }
                if (vipTip) {
                    responseStr = vipLevelReply
                }
            } catch (e: Exception) {
            }
            // Also runs after a caught exception, sending whatever was collected before the
            // failure.
            if (!result.isEmpty()) {
                EventTracker.trackEventMap(100071, result)
            }
            return responseStr
        }

        /**
         * Computed on every access, so each read asks ServerTalkClient for a fresh reply built
         * from the localized string.
         */
        val vipLevelReply: String
            get() {
                return ServerTalkClient.getFromServerTalk(
                    3,
                    MainApplication.application.getString(R.string.vip_level_not_enough),
                    1007
                )
            }

        val notKnownReply: String
            get() {
                return ServerTalkClient.getFromServerTalk(
                    3,
                    MainApplication.application.getString(R.string.i_do_not_know),
                    1007
                )
            }

        /**
         * Exact, case-sensitive matches only; a null or empty name matches none of the literals
         * and returns false.
         */
        fun isActionSkill(skillType: String?): Boolean {
            return "OpenExe" == skillType || "OpenWeb" == skillType || "Download" == skillType || "play_video" == skillType || "create_memo" == skillType || "delete_memo" == skillType || "SMS" == skillType || "add_contact" == skillType || "del_contact" == skillType || "create_alarm" == skillType || "Calendar" == skillType || "month_calendar" == skillType || "PhoneCall" == skillType || "map" == skillType || "navigation" == skillType || "route_map" == skillType || "guoshouCall" == skillType || "robot" == skillType || "SetCalendarEvent" == skillType || "switch_mobile_function" == skillType || "pair_bluetooth" == skillType || "save_sms" == skillType
        }

        /**
         * Both "Hotel" and "hotel" and both "tvprogram" and "tv_program" are listed, because
         * matching is case- and spelling-exact.
         */
        fun isKnownSkillType(type: String?): Boolean {
            if (TextUtils.isEmpty(type)) {
                return false
            }
            return "health" == type || "robot" == type || "tvprogram" == type || "tv_program" == type || "ds" == type || "phonecall" == type || "guoshouCall" == type || "sms" == type || "contact" == type || "Hotel" == type || "hotel" == type || "cyclopaedia" == type || "exchangerate" == type || "unitconvert" == type || "poi" == type || "date" == type || "weather" == type || "ticket" == type || "translate" == type || "news" == type || "openapp" == type || "stock" == type || "reminder" == type || "poem" == type || "fuzzy" == type || "math24" == type || "objsearch" == type || "zipcode" == type || "cooking" == type || "exception" == type || "joke" == type || "call_info" == type || "nonsense" == type || "mobilesetting" == type || "math" == type || "shopping" == type || "call" == type
        }

        /**
         * Checked against json_data.type of PreFormatted entries; this list differs from
         * isKnownSkillType, e.g. "exchange_rate" here versus "exchangerate" there.
         */
        fun isKnownCategory(category: String?): Boolean {
            if (TextUtils.isEmpty(category)) {
                return false
            }
            return "tvprogram" == category || "tv_program" == category || "call_info" == category || "contact" == category || "bus_info" == category || "bus" == category || "gdbus_info" == category || "poi_reference" == category || "Hotel" == category || "route" == category || "poi" == category || "news" == category || "weather" == category || "calendar" == category || "poem" == category || "stock" == category || "fuzzy" == category || "health" == category || "encyclopedia" == category || "joke" == category || "math" == category || "translate" == category || "unitconvert" == category || "exchange_rate" == category || "cooking" == category || "openapp" == category || "shopping" == category || "call" == category || "phonecall" == category
        }

        /**
         * True only when the name matches and VipServiceCache returns a service for id 4. The same
         * pattern holds for the three checks below with ids 2, 3 and 5.
         */
        fun isSuperCardSkill(skillType: String?): Boolean {
            return "supercard" == skillType && VipServiceCache.getVipServiceById(4) != null
        }

        fun isPhoneDoctorSkill(skillType: String?): Boolean {
            return "phonedoctor" == skillType && VipServiceCache.getVipServiceById(2) != null
        }

        fun isShezhenSkill(skillType: String?): Boolean {
            return "shezhen" == skillType && VipServiceCache.getVipServiceById(3) != null
        }

        fun isHealthAssessSkill(serviceType: String?): Boolean {
            return "healthassess" == serviceType && VipServiceCache.getVipServiceById(5) != null
        }

        fun isOpenBaiduApp(app: String?): Boolean {
            return "OpenBaidu" == app
        }

        /**
         * Checked against function_type of switch_mobile_function App entries.
         */
        fun isDeviceSetting(settingName: String?): Boolean {
            if (TextUtils.isEmpty(settingName)) {
                return false
            }
            return "camera" == settingName || "bluetooth_visible" == settingName || "volume" == settingName || "gps" == settingName || "mute" == settingName || "wifi" == settingName || "vibrate" == settingName || "brightness" == settingName || "bluetooth" == settingName || "data_connection_all" == settingName
        }

        //验证下机器人管家的行为是否可供模拟响应
        fun validateRobotBehavior(result: MutableMap<String, Any?>, telBehavior: String?): Boolean {
            // Rejects an empty behavior first. When the archive list from ConfigHelper is
            // non-empty and contains the behavior, activation must pass. Finally the behavior must
            // appear in the fixed list or pass one of the four VIP-service checks.
            if (TextUtils.isEmpty(telBehavior)) {
                return false
            }
            val archiveList = ConfigHelper.getArchiveList()
            // A null or empty archive list skips the activation rule entirely, so every listed
            // behavior is then judged only by the whitelist.
            val hasGot = archiveList != null && !CollectionUtils.isEmpty(archiveList)
            if (hasGot) {
                var hasMatch = false
                for (type: String in archiveList) {
                    if (telBehavior == type) {
                        hasMatch = true
                        break
                    }
                }
                //列表中的行为需要激活后才可用
                if (hasMatch && !ActivationChecker.checkActivation()) {
                    return false
                }
            }
            // Recorded before the whitelist test, so it is written even when the method then
            // returns false.
            result.put("robotType", telBehavior)
            return "personalitysetting" == telBehavior || "heartbeat" == telBehavior || "countstep" == telBehavior || "somatoplasm" == telBehavior || "solarterm" == telBehavior || "diseasetest" == telBehavior || "fatscale" == telBehavior || "expertvideo" == telBehavior || "expertnovideo" == telBehavior || "expertdetail" == telBehavior || "healthcard" == telBehavior || "myhealthcard" == telBehavior || "healthinfo" == telBehavior || "healthcourse" == telBehavior || "healthfood" == telBehavior || "nurse" == telBehavior || "healthcoin" == telBehavior || isPhoneDoctorSkill(
                telBehavior
            ) || isShezhenSkill(telBehavior) || isSuperCardSkill(telBehavior) || isHealthAssessSkill(
                telBehavior
            )
        }

        /**
         * Scans from the last entry down and keeps the first App entry named SetCalendarEvent or
         * create_alarm as the only output. For example, in a three-entry array where index 1 is
         * create_alarm, the result is an object holding just that one-entry array. Other top-level
         * keys are discarded, and a parse failure returns the input unchanged.
         */
        fun findAlarmOutput(responseStr: String): String {
            var ret = responseStr
            /**
             * 本地交互的影响范围只在闹钟当前回复
             */
            try {
                val response = JSONObject(responseStr)
                val jArray = response.optJSONArray("Just Talk Dialog Outputs")
                if (jArray != null) {
                    var i = jArray.length() - 1
                    while (i > -1) {
                        val result = jArray.optJSONObject(i)
                        if (result != null) {
                            val jSkill = result.optJSONObject("App")
                            if (jSkill != null) {
                                val app = jSkill.optString("App Name", "")
                                if ("SetCalendarEvent" == app || "create_alarm" == app) {
                                    val responseNew = JSONObject()
                                    val newArray = JSONArray()
                                    responseNew.put("Just Talk Dialog Outputs", newArray)
                                    newArray.put(result)
                                    ret = responseNew.toString()
                                    break
                                }
                            }
                        }
                        i--
                    }
                }
            } catch (ignore: Exception) {
            }
            return ret
        }

        /**
         * Applied only to replies without an output array, on data.type.
         */
        fun isDataSourceType(type: String?): Boolean {
            if (TextUtils.isEmpty(type)) {
                return false
            }
            return "music" == type || "music_playing" == type || "video" == type || "calendar_info" == type || "applist" == type || "Calls" == type || "position_alarm" == type || "memo" == type || "new_email" == type || "web_data" == type
        }

        /**
         * Returns null when no entry has an Interface object, which leaves rewriteResponse's
         * string as it was. A later Business entry can overwrite the string set by an earlier one.
         */
        fun rebuildInterfaceReply(jArray: JSONArray): String? {
            var rebuildJSONStr: String? = null
            val size: Int = jArray.length()
            var needRebuild = false
            for (i in 0 until size) {
                val resultSingle = jArray.optJSONObject(i)
                if (resultSingle != null) {
                    val jsonInterface = resultSingle.optJSONObject("Interface")
                    if (jsonInterface != null) {
                        val appName: String = jsonInterface.optString("App Name")
                        if ("Business" == appName) {
                            val content: String = jsonInterface.optString("Content")
                            var vsEntity: MeasureWordQueryEntity? = null
                            var askEntity: AskSearchEntity? = null
                            var keywordStr: StringBuilder? = null
                            // Tracked source is 0, 1 or 2 for main, card and main-outer views; any
                            // other status sends the event without a source.
                            val viewStatus: ViewStatusHelper.ViewStatus? = ViewStatusHelper.currentStatus()
                            val eventIntent: MutableMap<String, Any> = HashMap<String, Any>(2)
                            if (viewStatus == ViewStatusHelper.ViewStatus.MAIN_VIEW) {
                                eventIntent.put("source", 0)
                            } else if (viewStatus == ViewStatusHelper.ViewStatus.CARD_VIEW) {
                                eventIntent.put("source", 1)
                            } else if (viewStatus == ViewStatusHelper.ViewStatus.MAIN_OUTER_VIEW) {
                                eventIntent.put("source", 2)
                            }
                            // A successful selftest call fills vsEntity. A null, unsuccessful or
                            // non-success response instead sets the default reply from
                            // ServerTalkClient.
                            if ("selftest" == content) {
                                eventIntent.put("type", "selftest")
                                EventTracker.trackEventMap(100147, eventIntent)
                                val call: Response<ApiResponse<MeasureWordQueryEntity>>? =
                                    FeedbackApi.queryMeasureWords("selftest")
                                if (call != null && call.isSuccessful()) {
                                    val result: ApiResponse<MeasureWordQueryEntity>? = call.body()
                                    if (result != null && result.isSuccess()) {
                                        vsEntity = call.body()?.result
                                    } else {
                                        rebuildJSONStr = ServerTalkClient.requestDefault()
                                    }
                                } else {
                                    rebuildJSONStr = ServerTalkClient.requestDefault()
                                }
                            } else if ("disease" == content) {
                                eventIntent.put("type", "disease")
                                EventTracker.trackEventMap(100147, eventIntent)
                                // Keywords are joined with single spaces for SearchKey, e.g.
                                // ["fever","cough"] gives "fever cough". An empty or missing array
                                // sets the default reply.
                                val keywordArray: JSONArray? = jsonInterface.optJSONArray("keyword")
                                if (keywordArray != null && keywordArray.length() > 0) {
                                    val symptom: MutableList<String> = ArrayList<String>()
                                    keywordStr = StringBuilder()
                                    val arrayLength = keywordArray.length()
                                    for (j in 0 until arrayLength) {
                                        val kw = keywordArray.optString(j)
                                        symptom.add(kw)
                                        if (keywordStr.length > 0) {
                                            keywordStr.append(" ")
                                        }
                                        keywordStr.append(kw)
                                    }
                                    val call: Response<ApiResponse<AskSearchEntity>>? =
                                        FeedbackApi.searchWords(symptom, SigningConfig.retryLimit)
                                    // When this search fails no default is set, so rebuildJSONStr
                                    // stays as it was and the Interface-stripping fallback below
                                    // may apply.
                                    if (call != null && call.isSuccessful()) {
                                        val result: ApiResponse<AskSearchEntity>? = call.body()
                                        if (result != null && result.isSuccess()) {
                                            askEntity = call.body()?.result
                                        }
                                    }
                                } else {
                                    rebuildJSONStr = ServerTalkClient.requestDefault()
                                }
                            }
                            // The rebuilt reply holds one entry whose Interface carries copies of
                            // the original Replace objects, the fetched entity and, for disease,
                            // the search key.
                            if (vsEntity != null || askEntity != null) {
                                //开始重构JSON数据
                                val newResponse = JsonObject()
                                val newJArray = JsonArray()
                                newResponse.add("Just Talk Dialog Outputs", newJArray)
                                val resultSingleNew = JsonObject()
                                newJArray.add(resultSingleNew)
                                val jNewInterface = JsonObject()
                                resultSingleNew.add("Interface", jNewInterface)
                                val jArraySize = jArray.length()
                                // Every Replace in the original array is copied under the same
                                // key, so the last one in array order is the one kept.
                                for (j in 0 until jArraySize) {
                                    val singleObj = jArray.optJSONObject(j)
                                    if (singleObj != null) {
                                        val replace = singleObj.optJSONObject("Replace")
                                        if (replace != null) {
                                            jNewInterface.add(
                                                "Replace",
                                                Gson().fromJson(
                                                    replace.toString(),
                                                    JsonObject::class.java
                                                )
                                            )
                                        }
                                    }
                                }
                                if (vsEntity != null) {
                                    jNewInterface.add("MeasureWordQuery", Gson().toJsonTree(vsEntity))
                                }
                                if (askEntity != null) {
                                    jNewInterface.add("AskSearchEntity", Gson().toJsonTree(askEntity))
                                }
                                if (keywordStr != null) {
                                    jNewInterface.addProperty("SearchKey", keywordStr.toString())
                                }
                                rebuildJSONStr = newResponse.toString()
                            }
                        }
                        // Set for any Interface entry, Business or not, which arms the fallback
                        // below.
                        needRebuild = true
                    }
                }
            }

            //未能重构时去掉Interface项
            if (needRebuild && rebuildJSONStr == null) {
                // The fallback keeps only object entries without Interface, so non-object entries
                // and other top-level keys are also lost.
                val newJArray = JSONArray()
                val jArraySize = jArray.length()
                for (i in 0 until jArraySize) {
                    val item = jArray.optJSONObject(i)
                    if (item != null && item.optJSONObject("Interface") == null) {
                        newJArray.put(item)
                    }
                }
                val newOutput = JSONObject()
                try {
                    newOutput.put("Just Talk Dialog Outputs", newJArray)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                rebuildJSONStr = newOutput.toString()
            }
            return rebuildJSONStr
        }

        /**
         * Needs at least five characters; the part before the last four must be one of the listed
         * numbers. For example "110042" gives "11" and passes, "1234" is too short and fails.
         */
        fun isValidSelectionId(selectionId: String?): Boolean {
            if (TextUtils.isEmpty(selectionId) || selectionId!!.length < 5) {
                return false
            }
            val selectionCount = selectionId.substring(0, selectionId.length - 4)
            return "1" == selectionCount || "2" == selectionCount || "5" == selectionCount || "6" == selectionCount || "8" == selectionCount || "9" == selectionCount || "10" == selectionCount || "11" == selectionCount || "13" == selectionCount || "14" == selectionCount || "15" == selectionCount
        }
    }

    /**
     * Delegates directly to rewriteResponse; the result is never null because every path returns a
     * string.
     */
    override fun parse(body: String): String {
        var ret = rewriteResponse(body)
        return ret
    }
}
