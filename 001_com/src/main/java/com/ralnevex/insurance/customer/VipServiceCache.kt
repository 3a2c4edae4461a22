package com.ralnevex.insurance.customer

/**
 * The cached VIP services are kept by com.customer.VipServiceStore.
 */
typealias VipServiceCache = com.customer.VipServiceStore
