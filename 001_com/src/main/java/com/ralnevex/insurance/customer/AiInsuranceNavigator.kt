/*
 * Declares what a host must supply for the AI insurance feature: opening its activity with an
 * optional URL and payload, setup with the application, session and identity values, login state,
 * logout and cache clearing.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.Application

interface AiInsuranceNavigator {

    fun openAiInsuranceAct(activity: Activity?, url: String?, data: Any? = null, forResult: Boolean = false)

    fun init(app: Application)

    val token: String?

    fun getUserId(): String?

    val appKey: String

    val baseUrl: String

    val channel: String

    val version: String

    fun setTypeList(list :ArrayList<VipService>)
    fun setUserId(id :String)

    val isLogin: Boolean

    fun logout()

    fun clearCache()

    fun startMain(activity: Activity)

}
