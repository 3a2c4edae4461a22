/*
 * Sends the user to one of three profile screens based on a stored guide step, cached profile
 * fields and a cached archive, refreshed from a remote archive query. Steps 1 to 4 go straight to
 * a fixed screen. Any other step reads the cached name, sex, birthday and archive, then fetches
 * remote data on the IO dispatcher. Non-empty remote values overwrite the store and the cached
 * values, and openNextActivity picks the screen. The enabled flag stops overlapping fetches.
 */
package com.ralnevex.main.function.healthdata.helper

import android.content.Context
import retrofit2.Response
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ArchiveEntity
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HealthDataEntity as HealthInfoEntity
import com.ralnevex.insurance.customer.KeyValueStore
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.launchInScope
import com.ralnevex.main.function.healthdata.activity.UserInfoDataActivity
import com.ralnevex.main.function.healthdata.activity.UserInfoHealthDataActivity
import com.ralnevex.main.function.healthdata.activity.UserInfoTagDataActivity
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserInfoProgressHelper {

    // 点击防抖，防止多次点击
    private var enabled = true

    @JvmStatic
    fun openUserInfoActivity(context: Context) {
        // With no stored step the default -1 falls through to the fetch path.
        val step = KeyValueStore.getDefault().getInt("guide_step", -1)
        // 步骤1~3 跳基础设置
        if (step == 1 || step == 2 || step == 3){
            UserInfoDataActivity.start(context)
            return
        }

        // 步骤4 跳健康登记
        if (step == 4){
            UserInfoHealthDataActivity.startNewTask(context)
            return
        }
        val name = KeyValueStore.getDefault().getString("guide_name", "")
        val sex = KeyValueStore.getDefault().getString("guide_sex", "")
        val birthday = KeyValueStore.getDefault().getString("guide_birthday", "")
        val json = KeyValueStore.getDefault().getString("guide_archive", "")
        val type = object : TypeToken<ArchiveEntity>() {}.type
        // A null archive later sends the user to the health registration screen instead of the tag
        // screen.
        val archive: ArchiveEntity? = Gson().fromJson<ArchiveEntity>(json, type)

        // 请求最新信息
        if (!enabled) return
        context.launchInScope {
            enabled = false
            // The finally resets the flag even if the fetch throws or the coroutine is cancelled.
            // IOExceptions already come back as null.
            val apiCall = try { withContext(Dispatchers.IO) { fetchHealthInfo() } } finally { enabled = true }

            // 网络请求失败
            if (apiCall == null || !apiCall.isSuccessful || apiCall.body() == null) {
                openNextActivity(name, sex, birthday, archive, context)
                return@launchInScope
            }

            val response = apiCall.body()
            if (response == null || !response.isSuccess) {
                openNextActivity(name, sex, birthday, archive, context)
                return@launchInScope
            }

            val userInfo = response!!.result?.userInfo
            var remoteName = userInfo?.name
            var remoteSex = userInfo?.sex
            var remoteBirthday = userInfo?.birthday
            KeyValueStore.getDefault().putString("guide_head", userInfo?.headImageUrl)
            // 远程信息为空 打开对应页面
            if (remoteName?.isEmpty() == true && remoteSex?.isEmpty() == true && remoteBirthday?.isEmpty() == true) {
                openNextActivity(name, sex, birthday, archive, context)
                return@launchInScope
            }

            // Each non-empty remote field is stored and used. An empty or null one takes the
            // cached value. For example, a remote name "A" with an empty sex gives ("A", cached
            // sex).
            if (remoteName?.isNotEmpty() == true) {
                KeyValueStore.getDefault().putString("guide_name", remoteName)
            } else {
                remoteName = name!!
            }
            if (remoteSex?.isNotEmpty() == true) {
                KeyValueStore.getDefault().putString("guide_sex", remoteSex)
            } else {
                remoteSex = sex!!
            }
            if (remoteBirthday?.isNotEmpty() == true) {
                KeyValueStore.getDefault().putString("guide_birthday", remoteBirthday)
            } else {
                remoteBirthday = birthday!!
            }
            // 远程获取到信息 则更新
            openNextActivity(remoteName, remoteSex, remoteBirthday, archive, context)
        }
    }

    // 跳转页面
    private fun openNextActivity(
        name: String?,
        sex: String?,
        birthday: String?,
        archive: ArchiveEntity?,
        context: Context
    ) {
        // Any empty field opens basic info. All fields filled but no archive opens health
        // registration. Otherwise the tag screen opens. A null field is not equal to "", so it
        // counts as filled.
        if (name == "" || sex == "" || birthday == "" || archive == null) {
            if (name == "" || sex == "" || birthday == "") {
                UserInfoDataActivity.start(context)
            } else {
                UserInfoHealthDataActivity.startNewTask(context)
            }
        } else {
            UserInfoTagDataActivity.start(context)
        }
    }

    private fun fetchHealthInfo(): Response<ApiResponse<HealthInfoEntity>>? {
        return try {
            // Only IOException is caught here, so other exceptions propagate to the caller.
            FeedbackApi.instance.queryArchive()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

}
