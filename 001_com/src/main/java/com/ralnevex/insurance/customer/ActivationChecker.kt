package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper

object ActivationChecker {
    @JvmStatic
    fun checkActivation(): Boolean {
        // Without a signed-in user (uid <= 0), activation is never checked and false is returned.
        if (hasPositiveBalance()) {
            val active = isMemberActive()
            // Only a signed-in user whose app is not activated gets the notice dialog.
            if (!active) {
                BrAppInitHelper.getCommonClient().showNoticeDialog(BrAppInitHelper.getApplication())
            }
            return active
        }
        return false
    }

    /** Signed in and activated, with no dialog (the check NetworkUtils makes). */
    @JvmStatic
    fun isActivated(): Boolean = hasPositiveBalance() && isMemberActive()

    @JvmStatic
    fun isMemberActive(): Boolean = UserManager.getCurrentUser().appActivateStatus == 1

    @JvmStatic
    fun hasPositiveBalance(): Boolean = UserManager.getCurrentUser().uid > 0
}
