package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper

object ActivationChecker {
    @JvmStatic
    fun checkActivation(): Boolean {
        // With a zero or negative balance, membership is never checked and false is returned.
        if (hasPositiveBalance()) {
            val active = isMemberActive()
            // Only a member with a positive balance who is not active triggers setCheckUpgradeUrl.
            if (!active) {
                BrAppInitHelper.getCommonClient().setCheckUpgradeUrl(BrAppInitHelper.getApplication())
            }
            return active
        }
        return false
    }

    @JvmStatic
    fun isMemberActive(): Boolean = UserManager.getCurrentUser().memberStatus == 1

    @JvmStatic
    fun hasPositiveBalance(): Boolean = UserManager.getCurrentUser().balance > 0
}
