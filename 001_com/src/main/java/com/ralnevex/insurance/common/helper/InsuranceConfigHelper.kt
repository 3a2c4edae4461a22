/*
 * Persists insurance configuration into a key-value store opened lazily under "safety_config", and
 * reads each setting back through typed properties with defaults. saveConfig, saveCommonConfig and
 * saveCardConfig each write one config group. The version getters and the "up today" checks
 * compare stored version numbers and date strings so that callers can decide whether to fetch
 * again. Lists are kept as JSON strings and parsed on read, and null is returned when nothing is
 * stored.
 */
package com.ralnevex.insurance.common.helper

import com.util.DateFormatUtils as DateHelper
import com.ralnevex.insurance.customer.DislikeOptionsEntity
import com.ralnevex.insurance.customer.EventHelper
import com.ralnevex.insurance.customer.GsAskDislikeOptionInfoEntity
import com.ralnevex.insurance.customer.InsuranceConfigEntity
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.PoemData
import com.ralnevex.insurance.customer.ShareCardConfig
import com.ralnevex.insurance.customer.SpUtils as SpStore
import com.ralnevex.insurance.customer.fromJson
import com.ralnevex.insurance.customer.getInt
import com.ralnevex.insurance.customer.getString
import com.appbase.saveIntIfChanged
import com.ralnevex.insurance.customer.saveStringIfChanged
import com.ralnevex.insurance.customer.toJson2
import com.google.gson.Gson

object InsuranceConfigHelper {

    /**
     * Returns 0 until saveConfig has stored a version, and again after clearConfigCache removes
     * the key.
     */
    fun getConfigVersion(): Int {
        return getSpUtils().getInt("insurance_config_version", 0)
    }

    fun getCommonConfigVersion(): Int {
        return getSpUtils().getInt("insurance_common_config_version", 0)
    }

    /**
     * Compares today's date with the string stored under the card config time key, where both come
     * from the same formatNow call; a missing key gives the empty default.
     */
    fun isAiCardConfigUpToday(): Boolean {
        val today = DateHelper.formatNow(DateHelper.date.get())
        val lastQueryTime = getSpUtils().getString("sp_ai_insurance_card_config_time", "")
        return today == lastQueryTime
    }

    fun isAiCommonConfigUpToday(): Boolean {
        val today = DateHelper.formatNow(DateHelper.date.get())
        val lastQueryTime = getSpUtils().getString("sp_ai_insurance_common_config_time", "")
        return today == lastQueryTime
    }

    /**
     * Fixed at 3 and never read from the store.
     */
    val maxCardCount: Int
        get() = 3

    /**
     * The getter parses the stored JSON array and returns null for a missing or empty value. The
     * setter ignores null or empty lists, so a stored list cannot be cleared through this
     * property.
     */
    var specialLocationCodeList: List<String>?
        get() {
            val listStr = getSpUtils().getString("sp_insurance_special_location_code_list", "")
            if (listStr.isNullOrEmpty()) {
                return null
            }
            return fromJson(listStr, object : TypeToken<List<String>>() {}.type)
        }
        set(value) {
            if (!value.isNullOrEmpty()) {
                getSpUtils().putString("sp_insurance_special_location_code_list", value.toJson2())
            }
        }

    /**
     * Uses the same JSON round trip and empty-list rule as specialLocationCodeList;
     * saveCommonConfig is the caller that assigns it here.
     */
    var askDislikeOptionList: List<GsAskDislikeOptionInfoEntity>?
        get() {
            val listStr = getSpUtils().getString("insurance_ask_dislike_option_list", "")
            if (listStr.isNullOrEmpty()) {
                return null
            }
            return fromJson(listStr, object : TypeToken<List<GsAskDislikeOptionInfoEntity>>() {}.type)
        }
        set(value) {
            if (!value.isNullOrEmpty()) {
                getSpUtils().putString("insurance_ask_dislike_option_list", value.toJson2())
            }
        }

    var isShowLikeCard: Boolean
        get() = getSpUtils().getBoolean("sp_insurance_show_like_card", false)
        set(value) {
            getSpUtils().putBoolean("sp_insurance_show_like_card", value)
        }

    /**
     * Defaults to 30 when unset, and saveCardConfig also substitutes 30 when the card config has
     * no value.
     */
    var notUsedIntervalDay: Int
        get() = getSpUtils().getInt("sp_insurance_not_used_interval_day", 30)
        set(value) {
            getSpUtils().putInt("sp_insurance_not_used_interval_day", value)
        }

    val aiTabloidUrl: String?
        get() {
            return "ai_insurance_tabloid_url".getString()
        }

    val agentPersonalCenterUrl: String?
        get() {
            return "sp_agent_personal_center_url".getString()
        }

    val agentStarUrl: String?
        get() {
            return "sp_agent_star_url".getString()
        }

    /**
     * Maps an empty stored string to null, and any exception thrown while reading is also turned
     * into null.
     */
    val windowInfoIcon: String?
        get() {
            try {
                val icon = getSpUtils().getString("sp_window_info_icon", "")
                if (!icon.isNullOrEmpty()) {
                    return icon
                }
            } catch (e: Exception) {
            }
            return null
        }

    /**
     * saveConfig writes this URL only together with the icon, and only when the icon is non-empty.
     */
    val windowInfoUrl: String?
        get() {
            try {
                val icon = getSpUtils().getString("sp_window_info_url", "")
                if (!icon.isNullOrEmpty()) {
                    return icon
                }
            } catch (e: Exception) {
            }
            return null
        }

    /**
     * The stored number is multiplied by 1000L, so the default 120 becomes 120000. Because the
     * factor is a Long, the product is computed as Long.
     */
    val tipsQueryInterval: Long
        get() {
            return "sp_tips_query_interval".getInt(120) * 1000L
        }

    val practiceCardQueryInterval: Long
        get() {
            return "sp_practice_card_query_interval".getInt(120) * 1000L
        }

    /**
     * Unlike the two intervals above, this returns the raw stored number without multiplying it by
     * 1000.
     */
    val assistantQueryInterval: Int
        get() {
            return "sp_assistant_query_interval".getInt(120)
        }

    val gsAskFeedbackCancelInterval: Int
        get() = "sp_gs_ask_feedback_cancel_interval".getInt(60)

    val gsAskFeedbackAnswerInterval: Int
        get() = "sp_gs_ask_feedback_answer_interval".getInt(600)

    /**
     * Created on first access, so the named store is opened only when a member of this object
     * first needs it.
     */
    private val mSpUtils by lazy { SpStore.getStore("safety_config") }

    fun getSpUtils() = this.mSpUtils

    /**
     * Each group is written only when it is present and non-empty, so fields missing from a
     * partial response keep their earlier values. The version and config time are written
     * unconditionally, and the icon infos are posted last.
     */
    fun saveConfig(data: InsuranceConfigEntity) {
        if (!data.provinces.isNullOrEmpty()) {
            getSpUtils().putString("insurance_config_provinces", Gson().toJson(data.provinces))
        }
        if (!data.honorInfos.isNullOrEmpty()) {
            getSpUtils().putString("insurance_config_honorinfos", Gson().toJson(data.honorInfos))
        }
        if (!data.honorInstruction?.instruction.isNullOrEmpty()) {
            getSpUtils().putString("insurance_config_honor_h5", data.honorInstruction?.instruction)
        }
        // Icon and URL are stored as a pair but gated on the icon alone, so the URL is written
        // even when it is null.
        if (!data.windowInfo?.icon.isNullOrEmpty()) {
            getSpUtils().putString("sp_window_info_icon", data.windowInfo?.icon)
            getSpUtils().putString("sp_window_info_url", data.windowInfo?.url)
        }
        if (!data.aiAgentInfo?.personalCenterUrl.isNullOrEmpty()) {
            SpStore.saveStringIfChanged(data.aiAgentInfo?.personalCenterUrl, "sp_agent_personal_center_url")
        }
        if (!data.aiAgentInfo?.starUrl.isNullOrEmpty()) {
            SpStore.saveStringIfChanged(data.aiAgentInfo?.starUrl, "sp_agent_star_url")
        }
        if (!data.tabloidUrl.isNullOrEmpty()) {
            SpStore.saveStringIfChanged(data.tabloidUrl, "ai_insurance_tabloid_url")
        }
        // Each interval is saved only when non-null; otherwise the earlier value stays, and the
        // getters' defaults apply only if no value was ever stored.
        data.aiAgentInfo?.practiceCardQueryInterval?.let {
            it.saveIntIfChanged("sp_practice_card_query_interval")
        }
        data.aiAgentInfo?.assistantQueryInterval?.let {
            it.saveIntIfChanged("sp_assistant_query_interval")
        }
        data.aiAgentInfo?.tipsQueryInterval?.let {
            it.saveIntIfChanged("sp_tips_query_interval")
        }
        data.feedbackInfo?.answerInterval?.let {
            it.saveIntIfChanged("sp_gs_ask_feedback_answer_interval")
        }
        data.feedbackInfo?.cancelInterval?.let {
            it.saveIntIfChanged("sp_gs_ask_feedback_cancel_interval")
        }
        getSpUtils().putInt("insurance_config_version", data.versionNum)
        getSpUtils().putString("sp_ai_insurance_config_time", DateHelper.formatNow(DateHelper.date.get()))

        // Posted after every write above, so the new values are already in the store when the
        // event is sent.
        EventHelper.post(PoemData(data.iconInfos))
    }

    /**
     * 保存通用配置
     */
    fun saveCommonConfig(data: DislikeOptionsEntity) {
        val today = DateHelper.formatNow(DateHelper.date.get())
        "sp_ai_insurance_common_config_time".saveStringIfChanged("safety_config")
        // The common version is written only when the response carries one, and the dislike-list
        // setter then skips a null or empty list.
        data.versionNum?.let {
            it.saveIntIfChanged("insurance_common_config_version", "safety_config")
        }
        askDislikeOptionList = data.dislikeOptionList
    }

    /**
     * 保存名片配置
     */
    fun saveCardConfig(data: ShareCardConfig) {
        val today = DateHelper.formatNow(DateHelper.date.get())
        "sp_ai_insurance_card_config_time".saveStringIfChanged("safety_config")
        // Missing fields fall back to 3 for the interval, false for the like card and 30 for the
        // day count. A null specialCodeList leaves the stored list unchanged because its setter
        // ignores it.
        setCardIntervalSeconds(data.intervalSeconds ?: 3)
        isShowLikeCard = data.showLikeCard ?: false
        specialLocationCodeList = data.specialCodeList
        notUsedIntervalDay = data.notUsedIntervalDay ?: 30
    }

    fun setCardIntervalSeconds(second: Int) {
        getSpUtils().putInt("sp_insurance_card_interval_seconds", second)
    }

    /**
     * Removes the main config keys, including its version, so getConfigVersion returns 0
     * afterwards. The window info, tabloid URL, interval keys, and the common and card groups stay
     * stored.
     */
    fun clearConfigCache() {
        getSpUtils().remove("insurance_config_provinces")
        getSpUtils().remove("insurance_config_version")
        getSpUtils().remove("insurance_config_honorinfos")
        getSpUtils().remove("sp_agent_personal_center_url")
        getSpUtils().remove("sp_agent_star_url")
        getSpUtils().remove("sp_ai_insurance_config_time")
    }
}
