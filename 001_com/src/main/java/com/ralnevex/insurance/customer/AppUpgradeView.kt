package com.ralnevex.insurance.customer

import android.app.Activity

/**
 * View of the upgrade screen (AppUpgradePresenter): the activity that asks for the install
 * permission.
 */
interface AppUpgradeView : LoadingView {
    fun getHostActivity(): Activity?
}
