package com.ralnevex.insurance.customer

/**
 * View of the health data (archive) screen (HealthDataPresenter).
 */
interface HealthDataView : LoadingView {
    fun showData(hd: HealthDataEntity)

    /** The head picture was uploaded: its url. */
    fun updateHeader(path: String)

    /** Called before the data is fetched: the loading page. */
    fun showContent(cacheHttp: Boolean, message: String?) = showLoading(cacheHttp, message)
}
