package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The sign-in module's service: its login screen, its H5 pages and its stored flags. The members
 * are the ones ServiceNavigatorImpl provides.
 */
interface AccountService : BaseProvider {

    fun isLoginActivity(activity: Activity): Boolean

    fun startLogin(activity: Activity, disableUpgrade: Boolean, visitorLogin: Boolean)

    fun clearCachedPreferences()

    fun isPetAdoptionShown(): Boolean

    fun resetPetAdoption()

    fun startServiceH5(activity: Activity, type: Int)

    fun isMethodAllowed(method: String): Any


    fun createH5IntentType0(context: Context): Intent

    fun createH5IntentType1(context: Context): Intent

    fun createH5IntentType2(context: Context): Intent
}
