/*
 * Keeps one HabitusProfile in memory and as JSON in the default KeyValueStore, so reads can fall
 * back to the stored copy once the in-memory one is gone. Saving also forwards the profile to
 * ToolCache. Both clear methods drop the same three keys. clearAndNotify then resets ToolCache and
 * posts a PlaceholderHolder3 on EventBus2, while clearCache calls ToolCache.clearCache instead.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.KeyValueStore as PreferenceUtils

object HabitusCache {

    private var cachedHabitus: HabitusProfile? = null

    fun saveHabitus(habitus: HabitusProfile?) {
        // ToolCache is updated even when habitus is null, but only a non-null profile is cached
        // and persisted.
        ToolCache.update(habitus)
        if (habitus != null) {
            try {
                cachedHabitus = habitus
                PreferenceUtils.getDefault().putString("healthhabituscache", Gson().toJson(habitus))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun clearCache() {
        cachedHabitus = null
        PreferenceUtils.getDefault().remove("healthhabituscache")
        PreferenceUtils.getDefault().remove("hasgetHabitus_flag")
        PreferenceUtils.getDefault().remove("form_diet_to_habitustest")
        ToolCache.clearCache()
    }

    fun getHabitus(): HabitusProfile? {
        try {
            // A cached profile with an empty code counts as absent, so the stored JSON is parsed
            // instead, and it is kept only if its code is non-empty.
            if (cachedHabitus != null && !TextUtils.isEmpty(cachedHabitus!!.code)) {
                return cachedHabitus
            }
            val habitusJson = PreferenceUtils.getDefault().getString("healthhabituscache", null)
            val habitus: HabitusProfile? = Gson().fromJson(habitusJson, object : TypeToken<HabitusProfile>() {}.type)
            if (habitus != null && !TextUtils.isEmpty(habitus.code)) {
                cachedHabitus = habitus
                return cachedHabitus
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun clearAndNotify() {
        cachedHabitus = null
        PreferenceUtils.getDefault().remove("healthhabituscache")
        PreferenceUtils.getDefault().remove("hasgetHabitus_flag")
        PreferenceUtils.getDefault().remove("form_diet_to_habitustest")
        ToolCache.reset()
        EventBus2.getDefault().post(PlaceholderHolder3())
    }
}
