/*
 * Initializes the analytics SDK for this module and exposes shared accessors on the companion
 * object. These are the application and main handler from the base class, a navigator service
 * looked up on first use, and a Retrofit API created on first use. preInit runs on every start,
 * but full init runs only once the privacy policy has been accepted.
 */
package com.ralnevex.signin

import android.app.Application
import android.os.Handler
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.insurance.customer.AiInsuranceNavigator
import com.ralnevex.insurance.customer.GatewayApi2
import com.ralnevex.insurance.customer.AppJoint as ModuleServices
import com.umeng.commonsdk.UMConfigure

class SigninApplication : BrBaseModuleApplication() {
    override fun initModule() {
        UMConfigure.preInit(this, null, null)
        if (ComplianceHelper.isPrivacyPolicyAccepted(application)) {
            UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null)
        }
    }

    companion object {
        val application: Application
            get() = BrBaseModuleApplication.getApplication()

        val handler: Handler
            get() = BrBaseModuleApplication.mainHandler

        /**
         * Both lazy values are resolved on first access and then cached; callers of sSigninClient
         * use ?. and tolerate a null result.
         */
        val sSigninClient by lazy {
            ModuleServices.get(AiInsuranceNavigator::class.java)
        }

        val apiService by lazy {
            BrAppInitHelper.retrofitClient.client.create(GatewayApi2::class.java)
        }
    }
}
