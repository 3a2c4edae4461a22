package com.ralnevex.insurance.customer

import com.customer.VipServiceStore

/**
 * Drops the signed-in user's data when the user signs out: the session (the stored user), the
 * health habitus (with the tool cache it holds) and the VIP services.
 */
object CacheCleaner {

    @JvmStatic
    fun clearAll() {
        UserManager.clearUser()
        HabitusCache.clearCache()
        VipServiceStore.clearCache()
    }
}
