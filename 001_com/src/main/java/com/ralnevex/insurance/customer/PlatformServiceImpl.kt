/*
 * Implements AiInsuranceNavigator mostly by forwarding each call to the user or cache service
 * returned by ServiceHolder. When that lookup yields null, the call does nothing and getters
 * return null. logout refreshes the user session before clearing the cached session. isLogin reads
 * a stored boolean, and appKey, baseUrl, version and channel return fixed strings.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.Application
import com.ralnevex.common.helper.UseDevServiceHelper

class PlatformServiceImpl : AiInsuranceNavigator {

    /**
     * The JSON string is passed to the user service's openUrl, not stored here.
     */
    override fun setUserId(toJson: String) {
        ServiceHolder.getUserService()?.openUrl(toJson)
    }

    override fun setTypeList(vipServices: ArrayList<VipService>) {
        ServiceHolder.getUserService()?.saveAddresses(vipServices)
    }

    override fun init(application: Application) {
        ServiceHolder.getUserService()?.init(application)
    }

    override fun logout() {
        ServiceHolder.getUserService()?.refreshSession()
        ServiceHolder.getCacheService()?.clearSession()
    }

    /**
     * This is true only when p_on_appstoreArmv64 is set in the p_on store and the dev service is not in use.
     */
    override val isLogin: Boolean get() = "p_on_appstoreArmv64".getBoolean(
        spName = "p_on"
    ) && !UseDevServiceHelper.isUseDevService()

    override fun startMain(activity: Activity) {
        ServiceHolder.getUserService()?.finishActivity(activity)
    }

    override fun openAiInsuranceAct(
        activity: Activity?,
        text: String?,
        extra: Any?,
        flag: Boolean,
    ) {
        ServiceHolder.getCacheService()?.navigate(activity, text, extra, flag)
    }

    override val token: String? get() = ServiceHolder.getUserService()?.getToken()

    /**
     * The user id comes from the user service's locationName property.
     */
    override fun getUserId(): String? = ServiceHolder.getUserService()?.locationName

    override val appKey: String get() = "YOUR_APP_KEY"

    override val baseUrl: String get() = "YOUR_WX_APP_ID"

    override val version: String get() = "110"

    override val channel: String get() = "YOUR_APP_ID"

    override fun clearCache() {
        ServiceHolder.getUserService()?.prepare()
    }
}
