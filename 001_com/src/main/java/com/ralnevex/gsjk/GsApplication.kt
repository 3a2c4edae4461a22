/*
 * Startup runs in two steps that keep this order. attachBaseContext writes nine
 * service-to-implementation pairs into AppJoint's class cache, adds the four module applications,
 * and only then lets AppJoint attach. onCreate fills BrAppInitHelper's static fields, reads
 * meta-data and initialises it with the request callback, and only then calls AppJoint.onCreate.
 * The other lifecycle overrides call super and pass the same argument on. The companion holds
 * static helpers that need no instance.
 */
package com.ralnevex.gsjk

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.AccountService
import com.ralnevex.insurance.customer.AiInsuranceNavigator
import com.ralnevex.insurance.customer.AppBridge
import com.ralnevex.insurance.customer.AppBridgeImpl
import com.ralnevex.insurance.customer.AppJoint
import com.ralnevex.insurance.customer.ConferenceNavigator
import com.ralnevex.insurance.customer.MainBridgeImpl
import com.ralnevex.insurance.customer.Router
import com.ralnevex.insurance.customer.ModuleBridge2
import com.ralnevex.insurance.customer.NavigationService
import com.ralnevex.insurance.customer.PageNavigator
import com.ralnevex.insurance.customer.PlatformServiceImpl
import com.ralnevex.insurance.customer.PushTagAliasHandler
import com.ralnevex.insurance.customer.ScaleModuleApi
import com.ralnevex.insurance.customer.ScaleServiceDelegate
import com.ralnevex.insurance.customer.ServiceNavigatorImpl
import com.ralnevex.insurance.customer.ShareView
import com.ralnevex.insurance.customer.TouchBridge
import com.ralnevex.main.MainApplication
import com.ralnevex.signin.SigninApplication
import com.ralnevex.umpush.UmpushApplication
import com.umeng.commonsdk.UMConfigure

/**
 * The host application. It registers the module applications and the module services with
 * AppJoint, sets BrAppInitHelper up from the manifest's meta-data, and hands each lifecycle call
 * on to the modules.
 */
class GsApplication : Application() {

    companion object {
        /**
         * Stops the runtime's finalizer watchdog, which ends the process when one finalizer runs
         * too long. Where the runtime has none, nothing happens.
         */
        @JvmStatic
        fun disableFinalizerWatchdog(): Companion {
            // The daemon class and its INSTANCE field are found by reflection, and stop is taken
            // from the superclass; any Throwable, such as a missing class or refused access, is
            // printed and swallowed, so startup goes on.
            try {
                val watchdog = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
                val instance = watchdog.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
                watchdog.superclass.getDeclaredMethod("stop").apply { isAccessible = true }.invoke(instance)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            // Returns the companion so calls can be chained.
            return this
        }

        /** Tells the analytics SDK whether the user has agreed to the privacy policy. */
        fun initAnalytics(granted: Boolean, context: Context) {
            // The context goes straight to the SDK; this method makes only that one call.
            UMConfigure.submitPolicyGrantResult(context, granted)
        }

        /**
         * The generic bound makes the compiler reject an implementation class that is not a
         * subtype of type.
         */
        private fun <T> register(type: Class<T>, implementation: Class<out T>) {
            // The key AppJoint.get looks services up under.
            AppJoint.getInstance().classCache.put(type, "__app_joint_default", implementation)
        }
    }

    /** The main module's answers for the HTTP client about each API method. */
    private val requestCallback = object : BrAppInitHelper.RequestCallback {
        // Created on the first call to any of the six callback methods, not with the application,
        // and then shared by all of them.
        private val main by lazy { MainBridgeImpl() }

        // Each answer is the result of one MainBridgeImpl call, returned unchanged, with the
        // method name passed as given.
        override fun sendRequest(method: String) = main.interceptRequest(method)
        override fun getAuthUrl(method: String) = main.getKgText(method)
        override fun isEncryptedMethod(method: String) = main.isTokenRefreshMethod(method)
        override fun isPublicMethod(method: String) = main.isNotExcluded(method)
        override fun isLoginMethod(method: String) = main.isSupported(method)
        override fun needsRelogin() = main.hasNetwork()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // All nine pairs go in before AppJoint attaches the modules; AppBridge and Router both map
        // to MainBridgeImpl.
        register(PageNavigator::class.java, TouchBridge::class.java)
        register(NavigationService::class.java, AppBridgeImpl::class.java)
        register(ScaleModuleApi::class.java, ScaleServiceDelegate::class.java)
        register(AiInsuranceNavigator::class.java, PlatformServiceImpl::class.java)
        register(AppBridge::class.java, MainBridgeImpl::class.java)
        register(Router::class.java, MainBridgeImpl::class.java)
        register(AccountService::class.java, ServiceNavigatorImpl::class.java)
        register(ShareView::class.java, PushTagAliasHandler::class.java)
        register(ConferenceNavigator::class.java, ModuleBridge2::class.java)
        // The list is filled before AppJoint is attached, so the four modules are already listed
        // for that call and each later forwarded one.
        AppJoint.getInstance().applications.addAll(
            listOf(MainApplication(), InsuranceApplication(), SigninApplication(), UmpushApplication())
        )
        AppJoint.getInstance().attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // The modules read BrAppInitHelper as they start, so it is set up first.
        BrAppInitHelper.application = this
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, so debugMode is true for
        // debuggable builds and false otherwise.
        BrAppInitHelper.debugMode = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val info = packageManager.getPackageInfo(packageName, 0)
        // versionName can be null when the manifest gives none, and it becomes an empty string;
        // versionCode is the deprecated int field, stored as text.
        BrAppInitHelper.versionName = info.versionName ?: ""
        @Suppress("DEPRECATION")
        BrAppInitHelper.versionCode = info.versionCode.toString()
        BrAppInitHelper.appId = "YOUR_APP_ID"
        BrAppInitHelper.wxAppId = "YOUR_WECHAT_APP_ID"
        BrAppInitHelper.appDirName = "gsjk"
        BrAppInitHelper.statisticIdPrefix = ""
        // Opens the key-value store (under its default name) that readMetaData already reads.
        BrAppInitHelper.showToast("")
        BrAppInitHelper.readMetaData(packageName)
        BrAppInitHelper.init(requestCallback)
        AppJoint.getInstance().onCreate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppJoint.getInstance().onConfigurationChanged(newConfig)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppJoint.getInstance().onTrimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppJoint.getInstance().onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated process environments, never on real devices,
        // so this forward does not run in production.
        AppJoint.getInstance().onTerminate()
    }
}
