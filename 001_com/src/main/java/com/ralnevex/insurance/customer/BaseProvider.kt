package com.ralnevex.insurance.customer

/**
 * Base of the module services the host registers with AppJoint (AppBridge, AccountService,
 * ShareView, ConferenceNavigator). onExit is the one member NavigationService.onExit calls on each
 * of them in turn.
 */
interface BaseProvider {
    fun onExit()
}
