/*
 * Implements AccountService for the sign-in module: it opens the login and service H5 screens,
 * builds H5 intents for types 0 to 2, and reads or clears two default preference flags. startLogin
 * checks isLoginActivity first, so it never relaunches the login screen from itself.
 * isMethodAllowed tests a method name against RequestMethodConfig.blockedMethods. onExit calls the
 * Umeng UMConfigure initialization with the application.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralnevex.signin.SigninApplication
import com.ralnevex.signin.login.activity.LoginLoadActivity
import com.ralnevex.signin.login.activity.ServiceH5Activity
import com.umeng.commonsdk.UMConfigure

/**
 * AccountService 实现。
 */
internal class ServiceNavigatorImpl : AccountService {

    override fun isLoginActivity(activity: Activity): Boolean {
        return activity is LoginLoadActivity
    }

    override fun startLogin(activity: Activity, disableUpgrade: Boolean, visitorLogin: Boolean) {
        // Skipped when the caller already is LoginLoadActivity.
        if (!isLoginActivity(activity)) LoginLoadActivity.launcher.start(activity, disableUpgrade, visitorLogin)
    }

    /**
     * Removes both keys; the pet-adoption flag then reads false through the default in
     * isPetAdoptionShown.
     */
    override fun clearCachedPreferences() {
        PreferenceHelper.getDefault().remove("sp_jane_step")
        PreferenceHelper.getDefault().remove("sp_pet_adoption")
    }

    override fun isPetAdoptionShown(): Boolean {
        return PreferenceHelper.getDefault().getBoolean("sp_pet_adoption", false)
    }

    /**
     * Stores false explicitly rather than removing the key; reads give false either way.
     */
    override fun resetPetAdoption() {
        PreferenceHelper.getDefault().putBoolean("sp_pet_adoption", false)
    }

    /**
     * 启动H5
     */
    override fun startServiceH5(activity: Activity, type: Int) {
        ServiceH5Activity.start(activity, type)
    }

    /**
     * Returns false at the first exact match in blockedMethods and true otherwise, including when
     * the list is empty; the declared type is Any, but only Booleans are returned.
     */
    override fun isMethodAllowed(method: String): Any {
        RequestMethodConfig.blockedMethods.forEach { blocked ->
            if (method == blocked) return false
        }
        return true
    }

    override fun onExit() {
        // Initializes Umeng with the phone device type, the channel "Umeng" and a null push
        // secret.
        UMConfigure.init(SigninApplication.application, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null)
    }

    /**
     * These three builders differ only in the type number passed to
     * ServiceH5Activity.createIntent.
     */
    override fun createH5IntentType0(context: Context): Intent {
        return ServiceH5Activity.createIntent(context, 0)
    }

    override fun createH5IntentType1(context: Context): Intent {
        return ServiceH5Activity.createIntent(context, 1)
    }

    override fun createH5IntentType2(context: Context): Intent {
        return ServiceH5Activity.createIntent(context, 2)
    }
}
