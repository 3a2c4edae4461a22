package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.Application

interface AiInsuranceNavigator {

    /**
     * data defaults to null and forResult to false, so callers may pass only activity and url.
     */
    fun openAiInsuranceAct(activity: Activity?, url: String?, data: Any? = null, forResult: Boolean = false)

    fun init(app: Application)

    fun getToken(): String?

    fun getUserId(): String?

    fun getAppKey(): String

    fun getBaseUrl(): String

    fun getChannel(): String

    fun getVersion(): String

    fun setTypeList(list :ArrayList<VipService>)
    fun setUserId(id :String)

    fun isLogin(): Boolean

    fun logout()

    fun clearCache()

    fun startMain(activity: Activity)

}
