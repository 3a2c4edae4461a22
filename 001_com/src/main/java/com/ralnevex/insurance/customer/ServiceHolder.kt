package com.ralnevex.insurance.customer

object ServiceHolder {
    var userService: AppBridge = AppJoint.get(AppBridge::class.java)
    var cardService: AccountService = AppJoint.get(AccountService::class.java)
    var insuranceService: ShareView = AppJoint.get(ShareView::class.java)
    var cacheService: ConferenceNavigator = AppJoint.get(ConferenceNavigator::class.java)

    // The getter forms PlatformServiceImpl uses; their JVM names differ from the properties' own getters.
    @JvmName("userService") fun getUserService() = userService
    @JvmName("cacheService") fun getCacheService() = cacheService
}
