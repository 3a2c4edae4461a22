/*
 * Splits a JSON array of banners into one top banner and a list of the rest, then hands both to
 * the attached view's onItemsChanged. The base-class callbacks are left empty, so parseBanners is
 * the only path that reaches the view.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.BannerInfo2 as BannerItem
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

class InsuranceBannerPresenter(view: ItemsChangedListener) : BasePresenter<Any, ItemsChangedListener>(view) {
    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    override fun onComplete() {
    }

    fun parseBanners(data: String) {
        val topBannerList: List<BannerItem>
        val smallBannerList: MutableList<BannerItem>
        // Empty input skips parsing, and the view is not called at all.
        if (!TextUtils.isEmpty(data)) {
            topBannerList = Gson().fromJson(data, object : TypeToken<List<BannerItem>>() {
            }.type)
            smallBannerList = ArrayList()
            var i = 0
            var topBannerItem: BannerItem? = null
            // An item of type 1 is the top banner, all others are small banners
            while (i < topBannerList.size) {
                if (topBannerList[i].type == 1) {
                    // If several items have type 1, the last one wins and the earlier ones are
                    // dropped. With none, the top banner passed on is null.
                    topBannerItem = topBannerList[i]
                } else {
                    smallBannerList.add(topBannerList[i])
                }
                i++
            }
            getView()?.onItemsChanged(topBannerItem, smallBannerList)
        }
    }
}
