/*
 * Loads one type's list page by page and drives a ListView from the results. The entry points
 * onFirstVisible, refresh and loadMore all call loadData, which checks app state, calls
 * ApiClient.queryShareBannerList and maps the callback onto view calls for each RequestMode.
 * isLoading is set before each request and cleared in both callbacks, so it keeps requests from
 * overlapping. page holds the next page that load-more will ask for, and hasData decides whether a
 * failed refresh shows a toast or the error view. saveState and restoreState carry type, hasData
 * and page through a Bundle.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.ListView
import com.ralnevex.insurance.customer.ListModel
import com.ralnevex.insurance.customer.CustomerMarkEntity
import com.ralnevex.insurance.customer.ToastUtil
import android.os.Bundle
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode.FIRST
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode.LOAD_MORE
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode.REFRESH
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiClient

/**
 * Description:  各页列表标签获取
 *
 */
class ListPresenter(private var type: Int, view: ListView) : BasePresenter<ListModel, ListView>(view) {

    /**
     * Set only by a successful REFRESH, and true when that refresh returned items; failed
     * refreshes then keep the old items on screen.
     */
    private var hasData = false
    /**
     * While true, the public entry points return at once, so a second request is dropped rather
     * than queued.
     */
    private var isLoading = false
    private var page = 1

    companion object {
        const val KEY_TYPE = "p_key_type"
        const val KEY_INDEX = "p_key_index"
        const val KEY_HAS_DATA = "p_key_has_data"
    }

    /**
     * Bundle.getInt gives 0 for a missing type, and hasData falls back to false; page falls back
     * to 1.
     */
    fun restoreState(bundle: Bundle) {
        type = bundle.getInt(KEY_TYPE)
        hasData = bundle.getBoolean(KEY_HAS_DATA)
        page = bundle.getInt(KEY_INDEX, 1)
    }

    fun saveState(bundle: Bundle) {
        bundle.putInt(KEY_TYPE, type)
        bundle.putBoolean(KEY_HAS_DATA, hasData)
        bundle.putInt(KEY_INDEX, page)
    }

    override fun onModelLoaded(model: ListModel?) {

    }

    override fun onLoadFailed(code: Int, message: String?) {

    }

    fun onFirstVisible() {
        if (isLoading) {
            return
        }
        loadData(REFRESH)
    }

    override fun refresh() {
        if (isLoading) {
            return
        }
        loadData(REFRESH)
    }

    fun loadMore() {
        if (isLoading) {
            return
        }
        loadData(LOAD_MORE)
    }


    fun loadData(mode: RequestMode) {
        // When this is false, no request is sent and isLoading is left unchanged.
        val isNetConnected = ContextCompatHelper.isAppActive(InsuranceApplication.application)
        if (!isNetConnected) {
            when (mode) {
                FIRST -> {
                    view?.showNetError()
                }
                LOAD_MORE -> {
                    // Further load-more is turned off until the view turns it back on.
                    view?.setLoadMoreEnabled(false)
                    ToastUtil.showNoMoreToast()
                }
                REFRESH -> {
                    view?.finishRefresh(false)
                    // With items already shown, only a toast appears; with none, the error view
                    // replaces the empty list.
                    if (hasData) {
                        ToastUtil.showNoMoreToast()
                    } else {
                        view?.showNetError()
                    }
                }
            }
            return
        }
        isLoading = true
        when (mode) {
            FIRST -> {
                view?.showLoading()
            }
            else -> {
            }
        }
        // Only LOAD_MORE uses page; FIRST and REFRESH always ask for page 1. For example, after a
        // refresh page is 2, so load-more requests 2, and a non-empty reply moves page to 3.
        val pg = if (mode == LOAD_MORE) page else 1
        ApiClient.queryShareBannerList(type, pg, object : ApiCallback<ApiResponse<CustomerMarkEntity>>() {
            override fun onSuccess(response: ApiResponse<CustomerMarkEntity>?) {
                isLoading = false
                val customerMarkEntity = response?.result
                // A failed flag or a null result goes to onError with code 0, so the message toast
                // at 157 is not shown for it.
                if (response?.isSuccess() == true && customerMarkEntity != null) {
                    view?.onIndexSelected(customerMarkEntity.count)
                    // A null banner list is treated as empty.
                    val list = customerMarkEntity.shareBanners ?: arrayListOf()
                    when (mode) {
                        FIRST -> {
                            view?.setItems(list, true)
                            view?.showContent()
                            if (list.isEmpty()) {
                                view?.showEmpty()
                            } else {
                                page += 1
                                view?.dismissNetError()
                            }
                        }
                        LOAD_MORE -> {
                            if (list.isNotEmpty()) {
                                // An empty page leaves page unchanged, so the next load-more asks
                                // for the same page again.
                                page += 1
                            }
                            view?.setItems(list, false)
                            view?.showContent()
                        }
                        REFRESH -> {
                            hasData = list.isNotEmpty()
                            view?.finishRefresh()
                            view?.setItems(list, true)
                            // Page 1 was just loaded, so the next page is 2; the
                            // setNoMoreData(false) below re-opens load-more.
                            page = 2
                            if (hasData) {
                                view?.dismissNetError()
                            } else {
                                view?.showEmpty()
                            }
                            view?.setNoMoreData(false)
                        }
                    }
                    // Runs after the mode branch, so it overrides REFRESH's setNoMoreData(false)
                    // whenever there is no next page.
                    if (customerMarkEntity?.haveNextPage != true) {
                        view?.setNoMoreData(true)
                    }
                } else {
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                isLoading = false
                // Only code 200 shows the server message as a toast.
                if (code == 200) {
                    ToastUtil.showToast(msg)
                }
                when (mode) {
                    FIRST -> {
                        view?.showNetError()
                    }
                    LOAD_MORE -> {
                        view?.setLoadMoreEnabled(false)
                    }
                    REFRESH -> {
                        view?.finishRefresh(false)
                        // With hasData true, the earlier items stay visible and only the refresh
                        // indicator stops.
                        if (!hasData) {
                            view?.showNetError()
                        }
                    }
                }
            }
        })
    }


}
