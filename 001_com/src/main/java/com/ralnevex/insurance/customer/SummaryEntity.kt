/*
 * Gson model for one page of results. pageIndex and haveNextPage tell the caller where paging
 * stands, and dataList groups CoinGiftInfoEntity items into nested lists. Every field has a
 * default value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SummaryEntity(@SerializedName("beCount") var beCount: Int? = null,
                         @SerializedName("pageIndex") var pageIndex: Int = 0,
                         @SerializedName("haveNextPage") var haveNextPage: Boolean = false,
                         @SerializedName("dataList") var dataList: ArrayList<ArrayList<CoinGiftInfoEntity>>? = null) {

    override fun toString(): String {
        return "CoinGiftResultEntity(beCount=$beCount, pageIndex=$pageIndex, haveNextPage=$haveNextPage, dataList=$dataList)"
    }
}
