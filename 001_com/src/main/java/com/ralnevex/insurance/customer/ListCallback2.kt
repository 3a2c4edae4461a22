package com.ralnevex.insurance.customer

/**
 * Receives loaded download entries; the list and each entry may be null.
 */
interface ListCallback2 : LoadingView {

    /**
     * 加载数据成功
     *
     * @param dataList 数据列表
     */
    fun onDataLoaded(dataList: List<DownloadAppEntity?>?)
}
