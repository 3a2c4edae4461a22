/*
 * Keeps app configuration received in AppConfig and user config responses, and exposes typed
 * getters over it, backed by a bounded in-memory map in front of an SpUtils store. saveConfigAsync
 * checks an AppConfig and hands it to a background task, where applyConfig writes each field that
 * is present. Scalars go straight into SpUtils, while lists and objects go through putConfigValue.
 * The version and next load time for the config type are recorded last. Getters for structured
 * values use getCachedOrParse or getCachedObject: these return a memory hit whose class matches,
 * and otherwise parse the stored JSON and put the result back into memory only. Version and
 * next-load-time keys drive the expiry checks, and the clear methods remove those keys so the next
 * check reports expired.
 */
package com.ralnevex.main.common.helper

import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.AppConfig
import com.ralnevex.insurance.customer.ArchiveImpTipEntity
import com.ralnevex.insurance.customer.AuthMethod as AuthMethodEntity
import com.ralnevex.insurance.customer.BubbleEntity
import com.ralnevex.insurance.customer.CardItem2
import com.ralnevex.insurance.customer.ChannelTagList
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.CountFormatter2
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DeptTagEntity
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.ExprDeptEntity
import com.ralnevex.insurance.customer.ExprTagEntity
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.GoodAppConfigEntity
import com.ralnevex.insurance.customer.GoodsMarqueeManager
import com.ralnevex.insurance.customer.HealthServiceEntity
import com.ralnevex.insurance.customer.LearnPlaceholder
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.PlanUtils
import com.ralnevex.insurance.customer.ReservedHolder
import com.ralnevex.insurance.customer.ScalesUserSyncer
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.SymptomNewEntity
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil2
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.UserConfig
import com.ralnevex.insurance.customer.UserConfigDataEntity
import com.ralnevex.main.MainApplication
import com.google.gson.Gson
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import java.util.Random

/**
 * 配置数据统一工具类
 *
 * 负责 AppConfig 的保存、读取和过期判断。
 *
 * 1. Cache 提供内存缓存（ConcurrentLinkedHashMap），用于高频读取
 * 2. SpUtils 持久化配置，Cache miss 时自动从 SP 恢复
 */
object ConfigHelper {

    // ==================== Cache ====================

    private val cache: ConcurrentLinkedHashMap<String, Any> =
        ConcurrentLinkedHashMap.Builder<String, Any>()
            .maximumWeightedCapacity(100)
            .build()

    private val gson = Gson()
    /**
     * Guards putCache only for calls made through putConfigValue with isWriteCache true. The
     * parse-back writes from the getters and removeCache run without it.
     */
    private val lock = Any()

    // ==================== SpUtils ====================

    private val spUtils by lazy { SpUtils.getStore("safety_config") }

    // ==================== 公开 API ====================

    /**
     * 异步保存 AppConfig 配置数据
     */
    @JvmStatic
    fun saveConfigAsync(config: AppConfig?, callback: Callback? = null) {
        // Both fields are needed later: applyConfig switches on type and dereferences versionNum
        // with !!. An incomplete config is rejected here, and the failure callback runs on the
        // caller's thread.
        if (config?.type == null || config.versionNum == null) {
            Logger.logMessage("配置数据异常，不执行保存")
            callback?.onFailure()
            return
        }
        // All writes and EventBus posts of applyConfig happen inside this task, so onSuccess or
        // onFailure is invoked from it rather than from the caller.
        TaskExecutor2.getInstance().execute {
            applyConfig(config, callback)
        }
    }

    /** 已过加载时间，或下次加载时间距今超过一天加随机偏移上限，视为过期 */
    @JvmStatic
    val isBasicConfigExpired: Boolean
        get() {
            val now = DateFormatUtils.currentMillis()
            val expiredTime = spUtils.getLong("config_basic_next_load_time", 0L)
            // A missing key reads as 0 and counts as expired. A next-load time more than
            // 86,400,000 ms (one day) plus the largest random offset in the future also counts as expired.
            return now > expiredTime || (expiredTime - now) > 86400000L + 3600 * 1000L
        }

    /**
     * Reads the time stored by handleUserConfig. A missing key reads as 0, so the user config
     * counts as expired until an interval has been saved once.
     */
    @JvmStatic
    val isUserConfigExpired: Boolean
        get() {
            val now = DateFormatUtils.currentMillis()
            val expiredTime = spUtils.getLong("config_user_next_load_time", 0L)
            return now > expiredTime
        }

    /**
     * Applies the user config response: it saves the next load time, replaces or clears the bubble
     * list and toggles coin exchange. After the last two it posts an EventBus event so listeners
     * reload.
     */
    @JvmStatic
    fun handleUserConfig(data: UserConfigDataEntity) {
        // 保存间隔
        data.intervalSecond?.let {
            if (it > 0) {
                // intervalSecond is in seconds, so 600 gives a next load time of now plus 600000
                // ms. Zero or a negative value leaves the previous time in place.
                val nextTime = System.currentTimeMillis() + it * 1000
                spUtils.putLong("config_user_next_load_time", nextTime)
            }
        }
        // 处理气泡
        data.manageBubbleData?.let { bubbleData ->
            if (bubbleData.isDataStatusSuccess) {
                if (bubbleData.bubbleList != null) {
                    putConfigValue("sp_bubble_list", bubbleData.bubbleList)
                } else {
                    // Null clears both the memory entry and the stored key, so getBubbleList then
                    // falls back to its built-in defaults.
                    putConfigValue("sp_bubble_list", null)
                }
                EventBus.post(ReservedHolder())
            }
        }
        // 处理金币兑换开关
        data.coinExchangeFlag?.let {
            // Any value other than true disables the formatter. The event is posted whenever the
            // flag is present, even if it is unchanged.
            CountFormatter2.setEnabled(it == true)
            EventBus.post(LearnPlaceholder())
        }
    }

    /** 记录本次请求时间，距上次请求至少 2 秒才允许请求 */
    @JvmStatic
    fun canRequestUserConfig(): Boolean {
        val now = DateFormatUtils.currentMillis()
        val lastTime = spUtils.getLong("config_user_last_request_time", 0L)
        // The current time is saved before the comparison, so a refused call also restarts the
        // window. With an older stored time, calls at t, t+1.5 s and t+3 s give allowed, refused,
        // refused, because t+3 s is only 1.5 s after the second call.
        spUtils.putLong("config_user_last_request_time", now)
        return now - lastTime >= 2000
    }

    // 获取档案功能列表
    @JvmStatic
    fun getArchiveList(): ArrayList<String>? {
        // applyConfig writes this only for a non-empty archiveFuncList, so an empty incoming list
        // never clears it.
        return getCachedList("config_archive_list", object : TypeToken<ArrayList<String>>() {})
    }

    /**
     * Defaults to true when never stored. applyConfig overwrites it on every pass that reaches
     * that step, because vipIdCard is written without a presence check.
     */
    val isPhoneDoctorVipIdCardEnabled: Boolean
        get() = spUtils.getBoolean("sp_phone_doctor_vip_id_card_status", true)

    /** 获取底部头条 句子 */
    fun getSentenceList(): ArrayList<String>? {
        return getCachedList("sentence_list_cache", object : TypeToken<ArrayList<String>>() {})
    }

    /** 保存底部头条 句子 */
    fun saveSentenceList(list: List<String>?) {
        putConfigValue("sentence_list_cache", list)
        // The event is posted even when list is null, in which case the stored sentences were just
        // removed.
        EventBus.post(PlanUtils())
    }

    /**
     * 健康号获取标签
     */
    fun getHealthTagList(): ArrayList<CardItem2>? {
        // Filled by applyConfig from subTags after duplicate tag ids are removed.
        return getCachedList("config_healthtag", object : TypeToken<ArrayList<CardItem2>>() {})
    }

    /**
     * 在线诊疗获取标签
     */
    fun getDiagnosisTagsList(): ArrayList<CardItem2>? {
        // Built by saveDiagnosisTags from the department, tag and mapping lists.
        return getCachedList("config_diagnosistag", object : TypeToken<ArrayList<CardItem2>>() {})
    }

    /**
     * A single object read through the list helper. Only the type-2 branch of applyConfig writes
     * it, and a null value there deletes it.
     */
    val archiveImpTip: ArchiveImpTipEntity?
        get() = getCachedList("sp_archiveimp_tip", object : TypeToken<ArchiveImpTipEntity>() {})

    // 设置活动 coinUrl
    fun setActivityCoinUrl(url: String) {
        spUtils.putString("sp_activity_config_coin_url", url)
    }

    // 获取活动 coinUrl
    fun getActivityCoinUrl(): String {
        return spUtils.getString("sp_activity_config_coin_url", "")
    }

    val lifeConfig: UserConfig?
        get() {
            // Falls back when nothing is stored or the value fails isValid. The bad entry leaves
            // memory, ScalesUserSyncer.syncNow is triggered, and the bundled asset is parsed.
            var result = getCachedObject("config_life", UserConfig::class.java)
            if (result == null || !result.isValid) {
                removeCache("config_life")
                ScalesUserSyncer.syncNow()
                try {
                    val json = FileUtil.readAssetFile(MainApplication.getApplication(), "TimelyConfigLife.json")
                    result = gson.fromJson(json, UserConfig::class.java)
                    // The third argument false keeps the asset copy in memory only, so only
                    // saveLifeConfig persists config_life. If the read throws IOException, the
                    // value read before is returned, which may be null or invalid.
                    putConfigValue("config_life", result, false)
                } catch (e: IOException) {
                    Logger.logMessage("TimelyConfigLife.json初始化失败:$e")
                }
            }
            return result
        }

    /** 保存生活配置 */
    fun saveLifeConfig(config: UserConfig?) {
        // Null or invalid configs are dropped without touching the stored one, so a valid stored
        // copy is never replaced by an invalid one.
        if (config != null && config.isValid) {
            putConfigValue("config_life", config)
        }
    }

    val messageChannels: ArrayList<ChannelTagList.Channel>?
        get() = getCachedList("message_channel_cache", object : TypeToken<ArrayList<ChannelTagList.Channel>>() {})

    val messageChannelTags: ArrayList<ChannelTagList.ChannelTag>?
        get() = getCachedList("message_channel_tag_cache", object : TypeToken<ArrayList<ChannelTagList.ChannelTag>>() {})

    /**
     * A null list or a null field removes the matching key from memory and storage, because
     * putCache treats null as delete.
     */
    fun saveMessageChannel(list: ChannelTagList?) {
        putConfigValue("message_channel_cache", list?.channels)
        putConfigValue("message_channel_tag_cache", list?.channelTags)
    }

    /** 获取金刚区推荐项 */
    val healthServiceList: ArrayList<HealthServiceEntity>?
        get() = getCachedList("config_health_service", object : TypeToken<ArrayList<HealthServiceEntity>>() {})

    /** 获取生活服务推荐项 */
    val shenghuoServiceList: ArrayList<HealthServiceEntity>?
        get() = getCachedList("config_shenghuo_service", object : TypeToken<ArrayList<HealthServiceEntity>>() {})

    /** 获取第三方服务 */
    val thirdServiceList: ArrayList<HealthServiceEntity>?
        get() = getCachedList("config_third_service", object : TypeToken<ArrayList<HealthServiceEntity>>() {})

    /** 获取所有服务（健康服务标记为选中，后接生活服务和第三方服务） */
    fun getAllServices(): ArrayList<HealthServiceEntity> {
        // The order is health, then life, then third-party services. Missing groups are skipped,
        // so the result is empty, never null, when nothing is stored.
        val allList = ArrayList<HealthServiceEntity>()
        val healthList = healthServiceList
        if (healthList != null) {
            // These objects come from the memory cache, so setting selected also changes the
            // entries that healthServiceList returns later.
            for (e in healthList) e.selected = true
            allList.addAll(healthList)
        }
        if (shenghuoServiceList != null) allList.addAll(shenghuoServiceList!!)
        if (thirdServiceList != null) allList.addAll(thirdServiceList!!)
        return allList
    }

    /** 调养页面数据 */
    @JvmStatic
    fun getTiaoyangServiceAll(): ArrayList<SymptomNewEntity>? {
        return getCachedList("config_tiaoyang_service_all", object : TypeToken<ArrayList<SymptomNewEntity>>() {})
    }

    /** 天气提示文案 */
    fun getWeatherTips(): Map<String, String> {
        // A stored config_weather_tips string takes precedence. When the key is absent, the
        // built-in JSON passed as the default is parsed instead. Keys are condition names joined
        // by '|' and values are the tip text.
        return getCachedOrParse(
            "config_weather_tips",
            object : TypeToken<Map<String, String>>() {},
            "{\"多云|晴\": \"今天是个好天气，带我出去走走吧~\", \"雾|阴\": \"今天天气不错，带我出去走走吧~\", \"雷阵雨|阵雨|暴雨|大雨|中雨|小雨|雨夹雪|雷阵雨伴有冰雹\": \"今天有雨，外出记得带上雨具哦~\", \"浮尘|扬沙|霾\": \"今天空气质量较差，请尽量减少外出活动哦~\", \"暴雪|大雪|中雪|小雪 |阵雪\": \"今天有雪，外出记得注意防滑保暖哦~\", \"冻雨\": \"今天有冻雨，外出记得注意防滑哦~\", \"强沙尘暴|沙尘暴|龙卷风|特大暴雨|大暴雨\": \"今天天气恶劣，请尽量避免外出哦~\"}"
        )!!
    }

    /**
     * Written only by the type-1 branch of applyConfig. Reads 0 when never set, or after
     * clearAllVersions or clearBasicVersion.
     */
    @JvmStatic
    val basicVersion: Int
        get() = spUtils.getInt("config_basic_version", 0)

    /**
     * Compared in the type-2 branch of applyConfig so that a version not newer than this one is
     * ignored. getAuthMethodList also checks it to detect a recorded version whose auth list is
     * empty.
     */
    @JvmStatic
    val realTimeVersion: Int
        get() = spUtils.getInt("config_real_time_version", 0)

    /** 科室标签配置版本 */
    @JvmStatic
    val departmentLabelVersion: Int
        get() = spUtils.getInt("config_department_label_version", 0)

    /** 健康配置版本 */
    @JvmStatic
    val healthVersion: Int
        get() = spUtils.getInt("config_health_version", 0)

    /** 专家播放模式是否可用 */
    @JvmStatic
    val isExpertModeEnabled: Boolean
        get() = spUtils.getInt("config_expert_playmode", 4) != 3

    /**
     * 获取客服电话
     */
    @JvmStatic
    val servicePhone: String
        get() = spUtils.getString("config_service_phone", "4000000000")

    /** 获取文章更新开关 */
    @JvmStatic
    val isArticleUpdateEnabled: Boolean
        get() = spUtils.getInt("config_article_update_switch", 1) == 1

    /** 获取销售开关 */
    val chinalifeSalesSwitch: Int
        get() = spUtils.getInt("chinalife_salesswitch", 1)

    /** 是否开启本地二维码识别 */
    val isQrCodePhotoEnabled: Boolean
        get() = spUtils.getBoolean("sp_qr_code_photo_status", false)

    /**
     * Falls back to BrAppInitHelper.getDownload() until applyConfig has stored a non-empty
     * download value.
     */
    fun getOSSDownload(): String {
        return spUtils.getString("sp_oss_download", BrAppInitHelper.getDownload())
    }

    fun getOSSType(): String {
        return spUtils.getString("sp_oss_type", "tc")
    }

    /**
     * Returns null when the health coin award switch is off or the stored interval is 0, and
     * otherwise the stored interval, which is 15 when unset. For example, switch 1 with no
     * interval gives 15, and switch 0 gives null whatever the interval.
     */
    fun getMarqueeRequestDuration(): Int? {
        if (!isHealthCoinAwardEnabled) return null
        val requestDuration = spUtils.getInt("sp_health_coin_marquee_request_duration", 15)
        return if (requestDuration == 0) null else requestDuration
    }

    /** 获取验证配置 v2 */
    fun getVerifyConfigV2(): String? {
        return spUtils.getString("sp_verify_config_v2", null)
    }

    /** 是否开启健康币获取 */
    val isHealthCoinAwardEnabled: Boolean
        get() = spUtils.getInt("sp_health_coin_award_switch", 0) == 1

    fun getAwardUrl(): String {
        return spUtils.getString("sp_award_url", "")
    }

    /** 是否显示GOLD BE */
    val isGoldBeShown: Boolean
        get() = spUtils.getBoolean("sp_is_show_gold_be", false)

    val diseaseUrl: String
        get() = spUtils.getString("sp_disease_url", "http://h5.witspring.com/HQWebServer/body/bodyparts?channel_id=YOUR_CHANNEL_ID")

    /** 获取认证方式列表 */
    fun getAuthMethodList(): ArrayList<AuthMethodEntity>? {
        val list = getCachedList("sp_auth_method_list", object : TypeToken<ArrayList<AuthMethodEntity>>() {})
        // A positive realTimeVersion means a real-time config version was recorded. An empty or
        // missing list is then reported to CrashReport along with the raw stored string, or a
        // fixed text when the key is absent. The list is still returned unchanged.
        if (realTimeVersion > 0 && (list == null || list.isEmpty())) {
            val error = "配置异常错误排查--" +
                    "配置版本：${realTimeVersion}" +
                    "   " +
                    "配置内容：${spUtils.getString("sp_auth_method_list", "数据真的丢了")}"
            CrashReport.postCatchedException(IllegalArgumentException(error))
        }
        return list
    }

    /** 获取气泡列表 */
    fun getBubbleList(): ArrayList<BubbleEntity> {
        var list = getCachedList("sp_bubble_list", object : TypeToken<ArrayList<BubbleEntity>>() {})
        // Fewer than five stored bubbles counts as unusable, and the six built-in bubbles are
        // returned instead.
        if (list == null || list.size < 5) {
            val defaultList = ArrayList<BubbleEntity>()
            defaultList.add(BubbleEntity(5, "健康课程", 0, "打开健康课程"))
            defaultList.add(BubbleEntity(1, "心率自测", 0, "打开心率自测"))
            defaultList.add(BubbleEntity(0, "名医专家", 0, "打开名医专家"))
            defaultList.add(BubbleEntity(6, "饮食调养", 0, "打开饮食调养"))
            defaultList.add(BubbleEntity(4, "电话医生", 0, "打开电话医生"))
            defaultList.add(BubbleEntity(3, "健康百科", 1, "主人，请问你想知道什么疾病知识?"))
            list = defaultList
        } else {
            val phoneDoctor = BubbleEntity(4, "电话医生", 0, "打开电话医生")
            // contains relies on BubbleEntity equality. A missing phone-doctor bubble is inserted
            // at index 4, which is in range because this branch has at least five entries. The
            // insert changes the cached list, so later calls find the bubble present.
            if (!list.contains(phoneDoctor)) {
                list.add(4, phoneDoctor)
            }
        }
        return list
    }

    /** 获取二维码刷新时间 */
    val qrCodeRefreshTime: Long
        get() = spUtils.getLong("sp_qr_code_refresh_time", 5 * 60 * 1000L)

    /**
     * Takes milliseconds. applyConfig converts the configured seconds before calling, so 60
     * becomes 60000. The getter defaults to 300000 ms.
     */
    fun setQrCodeRefreshTime(refreshTime: Long) {
        spUtils.putLong("sp_qr_code_refresh_time", refreshTime)
    }

    /** 获取 AI 会议签到码 URL */
    val aiMeetingSignUrl: String?
        get() = spUtils.getString("config_ai_meeting_sign_url", null)

    /** 获取星级会议签到码 URL */
    val starConferenceSignCodeUrl: String?
        get() = spUtils.getString("config_star_conference_sign_code_url", null)

    /** 获取代理人名片 URL */
    val agentBusinessCardIrl: String?
        get() = spUtils.getString("config_agent_business_card_irl", null)

    /** 是否开启二维码升级 */
    val isQrcodeUpgrade: Boolean
        get() = spUtils.getBoolean("config_qrcode_upgrade", false)

    /** 获取扫码登录统计地址 */
    val scanLoginStatisticsUrl: String?
        get() = spUtils.getString("config_scan_login_statistics_url", null)

    /** 获取精品应用配置 */
    val goodApp: GoodAppConfigEntity?
        get() = getCachedObject("config_good_app", GoodAppConfigEntity::class.java)

    /**
     * Removing a version key makes its getter read 0, and removing a next-load-time key makes its
     * expiry check read 0. As a result, the next isBasicConfigExpired returns true.
     */
    fun clearAllVersions() {
        spUtils.remove("config_basic_version")
        spUtils.remove("config_real_time_version")
        spUtils.remove("config_department_label_version")
        spUtils.remove("config_health_version")
        spUtils.remove("config_basic_next_load_time")
        spUtils.remove("config_department_label_next_load_time")
        spUtils.remove("config_health_next_load_time")
        spUtils.remove("chinalife_salesswitch")
        spUtils.remove("chinalife_servicephone")
        spUtils.remove("sp_activity_config_cache_time")
        spUtils.remove("config_qrcode_upgrade")
        spUtils.remove("sp_oss_type")
        // Only the keys listed above are removed; other stored config is kept.
    }

    /**
     * Leaves the health config at version 0 with no scheduled next load.
     */
    fun clearHealthConfig() {
        spUtils.remove("config_health_version")
        spUtils.remove("config_health_next_load_time")
    }

    fun clearHealthNextLoadTime() {
        spUtils.remove("config_health_next_load_time")
    }

    /**
     * Resets the basic version to 0 and makes the next isBasicConfigExpired call return true.
     */
    fun clearBasicVersion() {
        spUtils.remove("config_basic_version")
        spUtils.remove("config_basic_next_load_time")
    }

    /**
     * Only the version is removed, so the next type-2 config with any versionNum above 0 is
     * applied again.
     */
    fun clearRealTimeVersion() {
        spUtils.remove("config_real_time_version")
    }

    fun setGoldBeShown(show: Boolean) {
        spUtils.putBoolean("sp_is_show_gold_be", show)
    }

    fun setWxAppSecret(secret: String) {
        spUtils.putString("sp_wx_app_secret", secret)
    }

    fun getWxAppSecret(): String {
        return spUtils.getString("sp_wx_app_secret", BrAppInitHelper.wxAppId)
    }

    // ==================== 内部实现 ====================

    private fun applyConfig(config: AppConfig?, callback: Callback?) {
        if (config == null) return

        // Every field is optional: each step writes only when the incoming value is present, so
        // absent fields keep what was stored before. An exception skips all remaining steps,
        // including the version and next load time at the end, and reports onFailure.
        try {
            // 保存后台打电话号码
            if (!TextUtils.isEmpty(config.pdPhone)) {
                spUtils.putString("config_pdphone", config.pdPhone)
            }

            // 健康号标签数据过滤重复标签
            if (!CollectionUtils.isEmpty(config.subTags)) {
                // removeDuplicateTags edits config.subTags in place and keeps the first tag for
                // each tagId.
                val tempSubTags = removeDuplicateTags(config.subTags)
                putConfigValue("config_healthtag", tempSubTags)
            }

            // 处理档案功能列表
            if (!CollectionUtils.isEmpty(config.archiveFuncList)) {
                putConfigValue("config_archive_list", config.archiveFuncList)
            }

            // 保存健康管理数据 金刚区
            if (!CollectionUtils.isEmpty(config.healthRecommendWordList)) {
                putConfigValue("config_health_service", config.healthRecommendWordList)
            }
            // 保存生活管理数据
            if (!CollectionUtils.isEmpty(config.lifeRecommendWordList)) {
                putConfigValue("config_shenghuo_service", config.lifeRecommendWordList)
            }
            // 第三方数据
            if (!CollectionUtils.isEmpty(config.thirdRecommendWordList)) {
                putConfigValue("config_third_service", config.thirdRecommendWordList)
            }

            // 调养页面数据
            if (!CollectionUtils.isEmpty(config.symptomNewList)) {
                putConfigValue("config_tiaoyang_service_all", config.symptomNewList)
            }

            if (!config.scanLoginStatisticsUrl.isNullOrEmpty()) {
                spUtils.putString("config_scan_login_statistics_url", config.scanLoginStatisticsUrl)
            }

            if (!config.aiMeetingSignCodeUrl.isNullOrEmpty()) {
                spUtils.putString("config_ai_meeting_sign_url", config.aiMeetingSignCodeUrl)
            }

            if (!config.starConferenceSignCodeUrl.isNullOrEmpty()) {
                spUtils.putString("config_star_conference_sign_code_url", config.starConferenceSignCodeUrl)
            }

            if (!config.agentBusinessCardUrl.isNullOrEmpty()) {
                spUtils.putString("config_agent_business_card_irl", config.agentBusinessCardUrl)
            }

            if (config.qrCodeUpgrade != null) {
                // qrCodeUpgrade is taken only from a type-1 config. Other types leave the stored
                // flag unchanged.
                if (config.type != null && config.type == 1) {
                    spUtils.putBoolean("config_qrcode_upgrade", config.qrCodeUpgrade!!)
                }
            }

            if (config.boutiqueAppEntity != null) {
                putConfigValue("config_good_app", config.boutiqueAppEntity)
            }

            if (config.chinaLifeWordList != null) {
                putConfigValue("sp_china_life_word", config.chinaLifeWordList)
            }

            // 保存诊断科室、标签数据
            if (!CollectionUtils.isEmpty(config.deptList)
                && !CollectionUtils.isEmpty(config.tagList)
                && !CollectionUtils.isEmpty(config.deptTagList)
            ) {
                // All three lists must be non-empty, because saveDiagnosisTags dereferences each
                // of them with !!.
                saveDiagnosisTags(config.deptList, config.tagList, config.deptTagList)
            }

            // 设置专家播放模式
            if (config.playMode != null) {
                spUtils.putInt("config_expert_playmode", config.playMode!!)
            }

            // 设置电话号码
            if (!TextUtils.isEmpty(config.servicePhone)) {
                spUtils.putString("config_service_phone", config.servicePhone)
            }

            // 设置天气
            if (!TextUtils.isEmpty(config.weatherTips)) {
                // Stored as the raw JSON string that getWeatherTips parses into a map.
                spUtils.putString("config_weather_tips", config.weatherTips)
            }

            // 设置生活配置
            if (config.lifeConfig != null) {
                // saveLifeConfig repeats the validity check, so an invalid life config is ignored
                // here.
                saveLifeConfig(config.lifeConfig)
            }

            // 设置文章开关
            if (config.articleUpdateSwitch != null) {
                spUtils.putInt("config_article_update_switch", config.articleUpdateSwitch!!)
            }

            // 设置消息中心频道
            if (config.channelAndTagConfig != null) {
                saveMessageChannel(config.channelAndTagConfig)
            }

            // 设置底部头条
            if (!CollectionUtils.isEmpty(config.sentenceList)) {
                // saveSentenceList also posts the refresh event.
                saveSentenceList(config.sentenceList)
            }

            // 保存Oss地址
            if (!TextUtils.isEmpty(config.endpoint)) {
                spUtils.putString("sp_oss_end_point", config.endpoint)
            }
            if (!TextUtils.isEmpty(config.bucket)) {
                spUtils.putString("sp_oss_bucket", config.bucket)
            }
            if (!TextUtils.isEmpty(config.download)) {
                spUtils.putString("sp_oss_download", config.download)
            }
            if (!TextUtils.isEmpty(config.enEndpoint)) {
                spUtils.putString("sp_oss_ed_end_point", config.enEndpoint)
            }
            if (!TextUtils.isEmpty(config.enBucket)) {
                spUtils.putString("sp_oss_en_bucket", config.enBucket)
            }
            if (!TextUtils.isEmpty(config.cosType)) {
                spUtils.putString("sp_oss_type", config.cosType)
            }

            // 保存客服电话与销售开关
            if (!TextUtils.isEmpty(config.chinaLifeServicePhone)) {
                spUtils.putString("chinalife_servicephone", config.chinaLifeServicePhone)
            }
            if (config.chinaLifeSalesSwitch != null) {
                spUtils.putInt("chinalife_salesswitch", config.chinaLifeSalesSwitch!!)
            }

            // 保存是否开启二维码识别
            if (config.localQRCodeOpen != null) {
                spUtils.putBoolean("sp_qr_code_photo_status", config.localQRCodeOpen!!)
            }

            spUtils.putBoolean("sp_phone_doctor_vip_id_card_status", config.vipIdCard)

            // 微信appSecret
            if (!TextUtils.isEmpty(config.wxAppSecret)) {
                setWxAppSecret(config.wxAppSecret!!)
            }

            // 设置健康币获取开关
            if (config.healthCoinAwardSwitch != null) {
                spUtils.putInt("sp_health_coin_award_switch", config.healthCoinAwardSwitch!!)
                // requestIfDue runs once per config. It is called here only when no interval came
                // with the switch. Otherwise it is called below, after the new interval is stored,
                // so it sees the new duration.
                if (config.healthCoinMsgInterval == null) {
                    GoodsMarqueeManager.requestIfDue()
                }
            }

            if (config.healthCoinMsgInterval != null) {
                spUtils.putInt("sp_health_coin_marquee_request_duration", config.healthCoinMsgInterval!!)
                GoodsMarqueeManager.requestIfDue()
            }

            // 设置是否显示GOLD BE
            if (config.showGoldBe != null && isGoldBeShown != config.showGoldBe) {
                // The event is posted only when the flag differs from the stored one, for example
                // stored false and incoming true.
                setGoldBeShown(config.showGoldBe == true)
                EventBus.post(LearnPlaceholder())
            }

            // 设置疾病页地址
            if (!TextUtils.isEmpty(config.diseaseUrl)) {
                spUtils.putString("sp_disease_url", config.diseaseUrl)
            }

            // 设置奖励页地址
            if (!TextUtils.isEmpty(config.awardUrl)) {
                spUtils.putString("sp_award_url", config.awardUrl)
            }

            // 设置二维码刷新时间
            if (config.qrCodeRefreshTime != null) {
                // Seconds from the config become milliseconds, so 30 is stored as 30000.
                setQrCodeRefreshTime(config.qrCodeRefreshTime!!.toInt() * 1000L)
            }

            // 保存 skin 时间列表
            if (config.skinTimeList != null) {
                putConfigValue("skin_time_list", config.skinTimeList)
            }

            if (config.coinUrl != null) {
                setActivityCoinUrl(config.coinUrl!!)
            }

            // Versions are recorded last, so a failure earlier in this method leaves the old
            // version and next load time, and the expiry checks keep their previous answer.
            val type = config.type
            when (type) {
                1 -> {
                    spUtils.putInt("config_basic_version", config.versionNum!!)
                    // The next load falls within the first hour of tomorrow: tomorrow's start plus
                    // a random 0 to 3599999 ms. This stays inside the one-hour margin that
                    // isBasicConfigExpired allows.
                    val nextTime = DateFormatUtils.getTomorrowStartMillis() + Random().nextInt(3600 * 1000)
                    spUtils.putLong("config_basic_next_load_time", nextTime)
                }
                2 -> {
                    // Real-time data is applied only when versionNum is strictly greater than the
                    // stored one. Stored 3 with incoming 3 changes nothing. Incoming 4 saves the
                    // version and overwrites the auth methods, quick login and archive tip,
                    // deleting any of them that is null.
                    if (realTimeVersion < config.versionNum!!) {
                        setRealTimeVersion(config.versionNum!!)
                        putConfigValue("sp_auth_method_list", config.authMethods)
                        if (config.authMethods == null || config.authMethods!!.isEmpty()) {
                            CrashReport.postCatchedException(
                                IllegalArgumentException("配置异常错误排查。后台没给authMethods数据。versionNum=${config.versionNum}")
                            )
                        }
                        putConfigValue("sp_verify_config_v2", config.quickLoginV2)
                        putConfigValue("sp_archiveimp_tip", config.archiveImpTip)
                    }
                }
                3 -> {
                    spUtils.putInt("config_department_label_version", config.versionNum!!)
                    val nextTime = DateFormatUtils.getTomorrowStartMillis() + Random().nextInt(3600 * 1000)
                    spUtils.putLong("config_department_label_next_load_time", nextTime)
                }
                5 -> {
                    spUtils.putInt("config_health_version", config.versionNum!!)
                    val nextTime = DateFormatUtils.getTomorrowStartMillis() + Random().nextInt(3600 * 1000)
                    spUtils.putLong("config_health_next_load_time", nextTime)
                }
            }

            // Reached only when no step above threw.
            callback?.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onFailure()
        }
    }

    /**
     * 保存诊断科室、标签数据
     */
    private fun saveDiagnosisTags(
        deptList: List<ExprDeptEntity>?,
        tagList: List<ExprTagEntity>?,
        deptTagList: List<DeptTagEntity>?
    ) {
        // Builds id-to-name lookups. Entries without an id are skipped, and a repeated id keeps
        // the last name.
        val departMap = HashMap<Long, String?>(deptList!!.size)
        for (dept in deptList) {
            val id = dept.deptId
            val name = dept.deptName
            if (id != null) {
                departMap[id] = name
            }
        }

        val tagIdMap = HashMap<Long, String?>(tagList!!.size)
        for (tag in tagList) {
            val id = tag.tagId
            val name = tag.tagName
            if (id != null) {
                tagIdMap[id] = name
            }
        }

        // One CardItem2 is made for each tag id of each department. For example, department 7 with
        // tag ids [1, 2] yields two items with deptId "7". Ids missing from the lookups give null
        // names.
        val resultList = ArrayList<CardItem2>()
        for (deptTag in deptTagList!!) {
            val departId = deptTag.deptId
            val tagIds = deptTag.tagIdList
            // Mappings without a department id or without tag ids are skipped.
            if (departId == null || CollectionUtils.isEmpty(tagIds)) continue

            for (tagId in tagIds!!) {
                val tagIdLong = tagId.toLong()
                val item = CardItem2()
                item.tagId = tagIdLong
                item.tagName = tagIdMap[tagIdLong]
                item.deptId = departId.toString()
                item.deptName = departMap[departId]
                resultList.add(item)
            }
        }
        putConfigValue("config_diagnosistag", resultList)
    }

    /**
     * 去除重复标签
     */
    private fun removeDuplicateTags(list: ArrayList<CardItem2>?): ArrayList<CardItem2> {
        // Compares each element with every later one, scanning from the end so removals don't
        // shift the indexes still to be visited. The first occurrence of each tagId survives, so
        // tag ids [1, 2, 1, 3] become [1, 2, 3]. The input list itself is changed and returned.
        var i = 0
        // The outer bound is fixed from the starting size. Once removals shrink the list, the
        // inner loop simply doesn't run for the remaining values of i.
        val size = list!!.size - 1
        while (i < size) {
            var j = list.size - 1
            while (j >= i + 1) {
                if (list[j].tagId == list[i].tagId) {
                    list.removeAt(j)
                }
                j--
            }
            i++
        }
        return list
    }

    /**
     * applyConfig calls this only when the incoming real-time version is newer than the stored
     * one.
     */
    @JvmStatic
    fun setRealTimeVersion(version: Int) {
        spUtils.putInt("config_real_time_version", version)
    }

    // ==================== Cache ====================

    private fun putCache(key: String, value: Any?, persist: Boolean) {
        // Null means delete: the memory entry is always removed, and the stored key is removed too
        // when persist is true.
        if (value == null) {
            removeCache(key)
            if (persist) {
                spUtils.remove(key)
            }
        } else {
            // The memory map has a bounded capacity, so entries can be evicted. Getters then parse
            // the stored JSON again, but a value put with persist false has no stored copy to come
            // back from.
            cache[key] = value
            if (persist) {
                try {
                    // Strings are stored as they are, and other values as Gson JSON. A
                    // serialization failure is reported to CrashReport, and the memory entry set
                    // above remains.
                    if (value is String) {
                        spUtils.putString(key, value)
                    } else {
                        spUtils.putString(key, gson.toJson(value))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
        }
    }

    private fun <T> getCachedOrParse(
        key: String,
        type: TypeToken<T>,
        defaultJson: String?
    ): T? {
        // A hit needs the cached object's class to be assignable from the requested raw type, for
        // example an ArrayList stored for an ArrayList TypeToken. Otherwise the entry is discarded
        // and the value is rebuilt from storage.
        val value = cache[key]
        val isAuthMethodKey = "sp_auth_method_list" == key
        if (value != null && value.javaClass.isAssignableFrom(type.rawType)) {
            if (isAuthMethodKey) {
                ToastUtil2.showDebug("缓存获取到数据", "配置异常错误排查")
            }
            @Suppress("UNCHECKED_CAST")
            return value as T?
        }

        removeCache(key)
        // defaultJson is used only when the key is absent from storage. An empty string still ends
        // in null.
        val json = spUtils.getString(key, defaultJson)
        if (!TextUtils.isEmpty(json)) {
            try {
                val result = gson.fromJson<T>(json, type.type)
                // The parsed value goes back into memory without being written to storage again
                // and without taking the lock.
                putConfigValue(key, result, false, false)
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                if (isAuthMethodKey) {
                    val pie = IllegalArgumentException("配置异常错误排查, 缓存无法解析: $json")
                    CrashReport.postCatchedException(pie)
                }
            }
        }
        return null
    }

    /**
     * 获取缓存数据（列表或对象），传对应的 TypeToken 即可
     * 如获取 ArrayList<String>：`getCachedList(KEY, object : TypeToken<ArrayList<String>>() {})`
     */
    private fun <T> getCachedList(key: String, type: TypeToken<T>): T? {
        // Takes the same path with no default JSON, so a missing key returns null.
        return getCachedOrParse(key, type, null)
    }

    private fun <T> getCachedObject(key: String, clazz: Class<T>): T? {
        val value = cache[key]
        // Uses the same hit rule and rebuild path as getCachedOrParse, but parses with a plain
        // Class instead of a TypeToken.
        if (value != null && value.javaClass.isAssignableFrom(clazz)) {
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        removeCache(key)
        val json = spUtils.getString(key, null)
        if (!TextUtils.isEmpty(json)) {
            try {
                val result = gson.fromJson(json, clazz)
                putConfigValue(key, result, false, false)
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
        return null
    }

    /**
     * The third argument is passed to putCache as persist and decides whether the value is also
     * written to SpUtils. The fourth decides whether the write runs under the lock.
     */
    fun putConfigValue(key: String, value: Any?, useMemoryCache: Boolean = true, isWriteCache: Boolean = true) {
        if (isWriteCache) {
            synchronized(lock) {
                putCache(key, value, useMemoryCache)
            }
        } else {
            putCache(key, value, useMemoryCache)
        }
    }

    /**
     * Only the memory entry is removed. The stored copy stays, so the next getter call rebuilds
     * the value from it.
     */
    fun removeCache(key: String) {
        cache.remove(key)
    }

    // ==================== Callback ====================

    interface Callback {
        /**
         * Called after every step of applyConfig has run without an exception.
         */
        fun onSuccess()
        /**
         * Called for a config without type or versionNum, and whenever applyConfig throws.
         */
        fun onFailure()
    }
}
