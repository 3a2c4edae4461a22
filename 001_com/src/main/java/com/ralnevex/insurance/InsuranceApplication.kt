/*
 * Application class for the insurance module. Its companion gives process-wide access to the main
 * handler, the application, a ScaleModuleApi looked up through ModuleServiceLoader and a Retrofit
 * ApiService. The last two are created lazily. buildUrl turns a relative path into a full business
 * URL and adds the user, source and version parameters. initModule starts the music player and
 * ZhanyeGiftHelper, but only after the privacy policy has been accepted.
 */
package com.ralnevex.insurance

import android.app.Application
import android.os.Handler
import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.insurance.v2.function.main.helper.ZhanyeGiftHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiService
import com.ralnevex.insurance.customer.Base64Encoder
import com.ralnevex.insurance.customer.AppJoint as ModuleServiceLoader
import com.ralnevex.insurance.customer.MusicPlayerManager
import com.ralnevex.insurance.customer.ScaleModuleApi
import com.ralnevex.insurance.customer.appendQuery
import java.io.File

class InsuranceApplication : BrBaseModuleApplication() {

    companion object {
        /**
         * Reads mainHandler on each access and caches nothing.
         */
        val handler: Handler get() = mainHandler

        /**
         * Looked up on first access, then reused for the life of the process.
         */
        val insuranceClient: ScaleModuleApi by lazy {
            ModuleServiceLoader.get(ScaleModuleApi::class.java)
        }

        val application: Application get() = BrBaseModuleApplication.getApplication()

        /**
         * Created on first use, so BrAppInitHelper.retrofitClient must be ready before apiService
         * is touched.
         */
        val apiService: ApiService by lazy {
            BrAppInitHelper.retrofitClient.client.create(ApiService::class.java)
        }

        /**
         * Example: url "/home" with enterSource 3 becomes "<businessUrl>insurance/home", followed
         * by u, enter_source=3 and version. A null url becomes "" and still gets the three
         * parameters appended.
         */
        fun buildUrl(url: String?, enterSource: Int): String {
            var finalUrl = url ?: ""
            // The "http" prefix check also matches "https", so absolute URLs are left unchanged.
            if (!TextUtils.isEmpty(finalUrl) && !finalUrl.startsWith("http")) {
                finalUrl = "${BrAppInitHelper.getBusinessUrl()}insurance$finalUrl"
            }
            // The current user's id is turned into a string and Base64-encoded before it is added
            // as u.
            finalUrl = finalUrl.appendQuery("u=${Base64Encoder.encode(AccountSession.getCurrentUser().userId.toString())}"
            )
            finalUrl = finalUrl.appendQuery("enter_source=$enterSource")
            finalUrl = finalUrl.appendQuery("version=${BrAppInitHelper.getVersionName()}")
            return finalUrl
        }
    }

    override fun initModule() {
        // If the policy is not accepted, neither the player nor ZhanyeGiftHelper is initialized
        // here.
        if (ComplianceHelper.isPrivacyPolicyAccepted(application)) {
            MusicPlayerManager.init(application)
                .enableForeground(true)
                .setAutoPlayEnabled(false)
                .setCacheDestFileDir(
                    File(
                        application.externalCacheDir,
                        "starrysky"
                    ).absolutePath
                ) //设置缓存地址
                .setCacheMaxSize(1024L * 1024 * 1024)
                .setSystemNotificationEnabled(false)
                .setup()
            ZhanyeGiftHelper.init(application)
        }
    }
}
