/*
 * Stores banner objects as JSON strings in the default key-value store and reads them back with
 * Gson, using one key for the tools banner and one for the banner list. Each save overwrites the
 * previous value under its key.
 */
package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.ralnevex.insurance.customer.KeyValueStore as PreferencesHelper

/**
 * AI 保险模块专用的 banner 缓存管理
 */
object InsuranceBannerCache {

    fun saveToolsBanner(insuranceNewBanner: InsuranceNewBanner) {
        PreferencesHelper.getDefault().putString("sp_ai_insurance_tools_banner_list", Gson().toJson(insuranceNewBanner))
    }

    fun loadToolsBanner(): InsuranceNewBanner? {
        // A stored string that Gson cannot parse into the target type throws; the error is printed
        // and null is returned instead of reaching the caller.
        return try {
            Gson().fromJson(
                PreferencesHelper.getDefault().getString("sp_ai_insurance_tools_banner_list", ""),
                InsuranceNewBanner::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveBannerList(bannerList: BannerList) {
        PreferencesHelper.getDefault().putString("sp_ai_insurance_banner_list", Gson().toJson(bannerList))
    }

    fun loadBannerList(): BannerList? {
        return try {
            Gson().fromJson(
                PreferencesHelper.getDefault().getString("sp_ai_insurance_banner_list", ""),
                BannerList::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
