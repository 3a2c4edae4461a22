package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ua026ua66bua026

object ServiceHolder {
    var userService: AppBridge = ua026ua66bua026.ˏⁱـ(AppBridge::class.java)
    var cardService: AccountService = ua026ua66bua026.ˏⁱـ(AccountService::class.java)
    var insuranceService: ShareView = ua026ua66bua026.ˏⁱـ(ShareView::class.java)
    var cacheService: ConferenceNavigator = ua026ua66bua026.ˏⁱـ(ConferenceNavigator::class.java)
}
