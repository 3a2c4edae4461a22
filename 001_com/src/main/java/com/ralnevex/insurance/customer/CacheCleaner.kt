package com.ralnevex.insurance.customer

import com.customer.VipServiceStore

/**
 * Drops the signed-in user's cached data when the user signs out: the health habitus (with the
 * tool cache it holds) and the VIP services.
 */
object CacheCleaner {

    @JvmStatic
    fun clearAll() {
        HabitusCache.clearCache()
        VipServiceStore.clearCache()
    }
}
