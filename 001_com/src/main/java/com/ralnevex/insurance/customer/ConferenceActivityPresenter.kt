/*
 * Loads activity data over the network for a QaDetailView and routes results and failures into its
 * loading, empty, error and content states. loadActivityInfo fetches a banner list for
 * showAnswers, and loadPage fetches a page for showQuestion. Each one records itself in loadState,
 * so refresh repeats whichever ran last.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class ConferenceActivityPresenter(view: QaDetailView) : BasePresenter<Any, QaDetailView>(view) {

    // 1: activity info was loaded last, 2: a list page was loaded last; decides what refresh() reloads
    var loadState: Int = 1

    /**
     * Only a fresh first page (page 1, not load-more) uses the full-screen error and the progress
     * dialog; later pages report through showEmpty or showLoading.
     */
    fun loadPage(pageIndex: Int, isLoadMore: Boolean) {
        loadState = 2
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (pageIndex == 1 && !isLoadMore) {
                getView()?.showNetError()
                return
            }
            if (isLoadMore) {
                getView()?.showEmpty()
            } else {
                getView()?.showLoading()
            }
            return
        }

        if (pageIndex == 1 && !isLoadMore) {
            getView()?.showProgressDialog()
        }

        ApiClient.queryScanSignApplyActs(pageIndex, object : ApiCallback<ApiResponse<ActivityInfoResult>>() {
            override fun onSuccess(response: ApiResponse<ActivityInfoResult>?) {
                // Failed or empty responses go through onError with code 0, so the toast and the
                // choice of state live in one place.
                if (response?.isSuccess != true || response.result == null) {
                    onError(0, response?.message)
                    return
                }

                // The dialog was shown only for a fresh page 1, so only then is it dismissed.
                if (pageIndex == 1 && !isLoadMore) {
                    getView()?.dismissLoading()
                }

                response.result?.run {
                    getView()?.showQuestion(this)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(message)
                if (pageIndex == 1 && !isLoadMore) {
                    getView()?.showNetError()
                } else if (isLoadMore) {
                    getView()?.showEmpty()
                } else {
                    getView()?.showLoading()
                }

            }

        })
    }

    /**
     * Any loadState other than 1 restarts the list from page 1.
     */
    override fun refresh() {
        when (loadState) {
            1 -> loadActivityInfo()
            else -> loadPage(1, false)
        }
    }

    fun loadActivityInfo() {
        loadState = 1
        // Without a network the progress dialog is never shown, so no dismiss is needed.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            getView()?.showNetError()
            return
        }
        getView()?.showProgressDialog()
        ApiClient.queryBannerByType(object : ApiCallback<ApiResponse<ActivityInfoResult>>() {
            override fun onSuccess(response: ApiResponse<ActivityInfoResult>?) {
                if (response?.isSuccess != true || response.result == null) {
                    onError(0, response?.message)
                    return
                }
                getView()?.dismissLoading()

                getView()?.showAnswers(response.result?.dataList)
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(message)
                getView()?.showNetError()
            }

        })
    }

    override fun onLoadSuccess(data: Any?) {
    }

    override fun onLoadError(code: Int, message: String?) {
    }

}
