/*
 * Process-wide singleton that holds the signed-in user and an optional AI user. Each is cached in
 * memory and stored as Gson JSON in default preferences under "userjson" and "ai_userjson". Reads
 * go through getCurrentUser, which reloads from preferences while the cached uid is not positive.
 * saveUser writes the cache back and, by default, pushes an analytics profile to Sensors Data.
 * clearUser logs out of analytics, clears the user and both stored entries, and resets the
 * sync-pending flag.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.text.TextUtils
import com.ralnevex.common.helper.FontSizeHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONException
import org.json.JSONObject

object UserManager {
    /**
     * Starts as an empty UserInfo and is replaced by updateUserFromJson or by the reload in
     * getCurrentUser.
     */
    private var user = UserInfo()
    /**
     * Null means not loaded yet, and getAiUserInfo then tries preferences.
     */
    private var aiUserInfo: AIUserInfo? = null
    /**
     * The JvmName annotations rename the Java accessors to syncPendingFlag, so they don't clash
     * with the explicit isSyncPending and setSyncPending functions.
     */
    @get:JvmName("syncPendingFlag")
    @set:JvmName("syncPendingFlag")
    var syncPending = false

    /**
     * Replaces the cached user without persisting it, so callers need saveUser to write
     * preferences. An empty string leaves the current user in place and just returns it.
     */
    fun updateUserFromJson(userJson: String, source: Int): UserInfo {
        if (!TextUtils.isEmpty(userJson)) {
            user = Gson().fromJson<UserInfo>(userJson, object : TypeToken<UserInfo>() {}.getType())
            // A user with uid > 0 but an empty phone is reported to Bugly,
            // with source and raw JSON. The update still goes ahead.
            if (getCurrentUser().uid > 0L && getCurrentUser().phone.isNullOrEmpty()) { //老用户，手机号不应该为空
                CrashReport.postCatchedException(IllegalArgumentException("手机号错误排查，更新用户数据无手机号。source=$source, $userJson"))
            }
        }
        return getCurrentUser()
    }

    //获取请求用的user信息(只带名字)
    fun buildUserRequest(): NameRequest {
        val request = NameRequest()
        request.name = getCurrentUser().name
        return request
    }

    /** The signed-in user, for callers that read it as a property (see getCurrentUser). */
    val currentUser: UserInfo
        /**
         * JvmName keeps this Java getter from clashing with getCurrentUser().
         */
        @JvmName("currentUser") get() = getCurrentUser()

    /** The session itself, for callers that reach it through an accessor. */
    val instance: UserManager get() = this

    val userManagerInstance: UserManager
        /**
         * JvmName keeps this Java getter from clashing with getUserManagerInstance().
         */
        @JvmName("userManagerInstance") get() = this

    fun getUserManagerInstance(): UserManager = this

    fun get(): UserManager = this

    fun isSyncPending(): Boolean = syncPending

    fun setSyncPending(pending: Boolean) {
        syncPending = pending
    }

    /**
     * 当前用户
     */
    fun getCurrentUser(): UserInfo {
        // Reloads from preferences only while uid <= 0, e.g. a fresh or cleared user.
        if (user.uid <= 0) {
            AppLogger.logDebug("UserManager", "初始化user")
            var userJson = PrefsHelper.getDefault().getString("userjson", null)
            if (!userJson.isNullOrEmpty()) {
                val userInfo = Gson().fromJson<UserInfo?>(
                    userJson,
                    object : TypeToken<UserInfo?>() {}.getType()
                )
                // Stored JSON that parses to null leaves the uid <= 0 user in place, so the next
                // call reads preferences again.
                if (userInfo != null) {
                    user = userInfo
                }
            }
        }
        return user
    }

    //ai用户
    fun setAiUserInfo(info: AIUserInfo?) {
        aiUserInfo = info
        if (aiUserInfo == null) {
            // Deleting the stored entry keeps getAiUserInfo from restoring the old AI user.
            PrefsHelper.getDefault().remove("ai_userjson")
        } else {
            PrefsHelper.getDefault().putString("ai_userjson", Gson().toJson(info))
        }
    }

    fun getAiUserInfo(): AIUserInfo? {
        // Preferences are read only while the field is null, and once loaded the object stays
        // cached.
        if (aiUserInfo == null) {
            val userJsonAi = PrefsHelper.getDefault().getString("ai_userjson", null)
            if (userJsonAi.isNullOrEmpty().not()) {
                aiUserInfo = Gson().fromJson(userJsonAi, object : TypeToken<AIUserInfo>() {}.getType())
            }
        }
        return aiUserInfo
    }

    fun updateToken(token: String) {
        // Goes through getCurrentUser so the token lands on the reloaded user when the cache was
        // empty. Saving with false skips the analytics upload.
        getCurrentUser().token = token
        saveUser(false)
    }


    fun saveUser(sync: Boolean = true) {
        PrefsHelper.getDefault().putString(("userjson"), Gson().toJson(getCurrentUser()))
        if (sync) uploadProfile(getCurrentUser())
    }

    /**
     * 神策客户信息
     * @param user
     */
    fun uploadProfile(user: UserInfo) {
        // The analytics profile needs a login id. If none is set, the phone is used to log in.
        // The upload is skipped if the phone is empty or the id is still empty afterwards.
        if (TextUtils.isEmpty(SensorsDataAPI.sharedInstance().loginId)) {
            if (TextUtils.isEmpty(user.phone)) {
                return
            } else {
                //设置手机号
                SensorsDataAPI.sharedInstance().login(user.phone)
                if (TextUtils.isEmpty(SensorsDataAPI.sharedInstance().loginId)) {
                    return
                }
            }
        }
        try {
            val properties = JSONObject()
            properties.put("user_type", if (user.isRoleTwo()) "代理人" else "客户")

            val gender = when (user.sex) {
                "M" -> "男"
                "F" -> "女"
                else -> "未知"
            }
            properties.put("gender", gender)

            properties.put("age", 0)

            user.birthday?.let {
                properties.put("birthday", it)
            }

            properties.put("phone", user.phone ?: "无")

            properties.put("uuid", user.uid.toString())

            // Index 0 of locations gives the province and index 1 gives the city. A missing list
            // or entry yields 无.
            properties.put("province_name", user.locations?.getOrNull(0)?.name ?: "无")
            properties.put("province_code", user.locations?.getOrNull(0)?.code ?: "无")
            properties.put("city_name", user.locations?.getOrNull(1)?.name ?: "无")
            properties.put("city_code", user.locations?.getOrNull(1)?.code ?: "无")

            properties.put(
                "activation_time",
                DateUtils2.formatMillis(user.appActivateTime, DateUtils2.millisDateTime.get())
            )

            // The when has no else, so each FontSize value must have a branch, or this stops
            // compiling.
            val fontSize = when (FontSizeHelper.getFontSize()) {
                FontSizeHelper.FontSize.SMALL -> "小字"
                FontSizeHelper.FontSize.NORMAL -> "标准"
                FontSizeHelper.FontSize.BIG -> "大字"
            }
            properties.put("FrontSet", fontSize)

            SensorsDataAPI.sharedInstance().profileSet(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun clearUser() {
        // Logging out first makes the next uploadProfile log in again with the next user's phone.
        SensorsDataAPI.sharedInstance().logout()
        // If the cached uid is already <= 0, this call may reload the user from preferences before
        // the stored entry is removed below.
        getCurrentUser().clear()
        PrefsHelper.getDefault().remove("userjson")
        PrefsHelper.getDefault().remove("ai_userjson")
        aiUserInfo = null
        syncPending = false
    }
}
