package com.ralnevex.insurance.customer

/**
 * Base of the module services the host registers with AppJoint (AppBridge, AccountService,
 * ShareView, ConferenceNavigator). onExit is the member NavigationService.onExit calls on each of
 * them in turn; initServices is a module's own setup of its services (ModuleBridge2's player and
 * gift helper), which nothing in the app calls.
 */
interface BaseProvider {
    fun onExit()
    fun initServices() {}
}
