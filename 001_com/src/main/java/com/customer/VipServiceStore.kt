/*
 * Saves a list of VipService objects to SharedPrefs as one JSON string and reads it back. Every
 * change loads the whole list, edits it in memory and writes it again through saveList, and
 * entries are matched by their type field.
 */
package com.customer

import com.ralnevex.insurance.customer.SharedPrefs
import com.ralnevex.insurance.customer.VipService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object VipServiceStore {

    /** This store; some callers reach it as VipServiceCache.instance. */
    val instance: VipServiceStore
        get() = this

    /**
     * 保存
     */
    fun saveList(list: ArrayList<VipService>) {
        val values = Gson().toJson(list)
        SharedPrefs.getInstance().putString("sp_vipservice_list", values)
    }

    fun saveVipService(mVipService: VipService) {

        // A null result covers both a missing key and JSON that fails to parse; in either case a
        // new list holding only this item is written.
        val localVipServices = loadVipServices()
        if (localVipServices != null) {
            if (localVipServices.isEmpty()) {
                localVipServices.add(mVipService)
            } else {
                // Only the first entry whose type matches is replaced, because the loop breaks
                // there.
                for ((index, vipService) in localVipServices.withIndex()) {
                    if (vipService.type == mVipService.type) {
                        localVipServices[index] = mVipService
                        break
                    }
                }
            }
        } else {
            val newVipService = ArrayList<VipService>()
            newVipService.add(mVipService)
            saveList(newVipService)
            return
        }
        saveList(localVipServices)

    }

    fun getVipServiceById(id: Int): VipService? {

        val localVipServices = loadVipServices()
        if (localVipServices != null) {
            localVipServices.forEachIndexed { _, vipService ->
                if (vipService.type == id) {
                    return vipService
                }
            }
        }
        return null
    }

    fun loadVipServices(): ArrayList<VipService>? {

        // A missing key gives an empty string, which Gson parses to null rather than to an empty
        // list.
        val value = SharedPrefs.getInstance().getString("sp_vipservice_list", "")
        var decodeValue: ArrayList<VipService>? = null
        try {
            // json -> list
            decodeValue = Gson().fromJson<ArrayList<VipService>>(
                    value, object : TypeToken<ArrayList<VipService>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decodeValue
    }

    fun clearCache() {
        SharedPrefs.getInstance().remove("sp_vipservice_list")
        // Also removes a second key that is stored next to the list.
        SharedPrefs.getInstance().remove("sp_phonedoctor_activate_remind_time")
    }

}
