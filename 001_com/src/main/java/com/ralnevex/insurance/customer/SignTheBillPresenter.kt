/*
 * Loads a customer's records in pages of 20 and drives a list view through first load,
 * pull-to-refresh and load-more. loadData checks the network and picks a direction string and
 * cursor from the request mode. It then calls queryRightsRecords, whose callback updates the view
 * per mode. The loading flag, hasData and cursor are shared across calls, and the public entry
 * points skip a call while one is in flight.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class SignTheBillPresenter(
    activationNotLoginView: ForecastListProvider,
    private val customerId: Int
) : BasePresenter<Any, ForecastListProvider>(activationNotLoginView) {

    /**
     * True once a first or refresh load returned at least one record; on a failed refresh it
     * decides whether the full error screen is shown.
     */
    private var hasData = false
    private var loading = false

    /**
     * Record id of the first item of the latest non-empty page; sent only with load-more requests,
     * and kept unchanged when a page comes back empty.
     */
    private var cursor: Long? = null

    override fun onError(code: Int, message: String?) {

    }

    override fun onData(data: Any?) {

    }

    fun loadData(requestMode: BasePresenter.RequestMode = BasePresenter.RequestMode.FIRST) {
        // With no network the request is not sent and loading stays false; FIRST shows the error
        // screen, REFRESH shows it only when nothing is listed yet, and LOAD_MORE just toasts.
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)
        ) {
            when (requestMode) {
                BasePresenter.RequestMode.FIRST -> {
                    view?.showNetError()
                }
                BasePresenter.RequestMode.REFRESH -> {
                    view?.finishRefresh(false)
                    if (!hasData) {
                        view?.showNetError()
                    } else {
                        ToastUtils.showNoNetwork()
                    }
                }
                BasePresenter.RequestMode.LOAD_MORE -> {
                    view?.finishLoadMore(false)
                    ToastUtils.showNoNetwork()
                }
            }
            return
        }

        val status = when (requestMode) {
            BasePresenter.RequestMode.FIRST, BasePresenter.RequestMode.REFRESH -> "DOWN"
            BasePresenter.RequestMode.LOAD_MORE -> "UP"
        }

        loading = true
        if (requestMode == BasePresenter.RequestMode.FIRST) {
            view?.showLoading()
        }

        // The fifth argument, 20, is the page size that the size check after the response compares
        // against.
        InsuranceApi.queryRightsRecords(
            customerId,
            14,
            if (requestMode == BasePresenter.RequestMode.LOAD_MORE) cursor else null,
            null,
            20,
            status,
            "",
            object : ApiCallback<BaseEntity3<RecordListResponseEntity>>() {
                override fun onSuccess(result: BaseEntity3<RecordListResponseEntity>?) {
                    loading = false
                    if (result == null || !result.isSuccess() || result.result == null) {
                        // Inside the callback object this resolves to the callback's own onError,
                        // not the presenter's, so loading and view state are handled there; code 0
                        // shows no toast.
                        onError(0, result?.message)
                        return
                    }

                    val data = result.result?.recordList ?: emptyList()

                    cursor = data.firstOrNull()?.getRecordId() ?: cursor

                    when (requestMode) {
                        BasePresenter.RequestMode.FIRST, BasePresenter.RequestMode.REFRESH -> {
                            hasData = data.isNotEmpty()
                            view?.dismissLoading()
                            view?.setItems(data, true)
                            view?.dismissNetError()
                            view?.finishRefresh()
                        }
                        BasePresenter.RequestMode.LOAD_MORE -> {
                            view?.setItems(data, false)
                            view?.finishLoadMore()
                        }
                    }
                    // A short page ends paging: for example, 12 records against a page size of 20
                    // marks no more data.
                    if (data.size < 20) {
                        view?.setNoMoreData(true)
                    }

                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                    if (code == 200) {
                        ToastUtils.showToast(message)
                    }

                    // A failed first load shows the error screen, a failed refresh keeps existing
                    // items unless hasData is false, and a failed load-more only stops the footer.
                    when (requestMode) {
                        BasePresenter.RequestMode.FIRST -> {
                            view?.showNetError()
                        }
                        BasePresenter.RequestMode.REFRESH -> {
                            view?.finishRefresh(false)
                            if (!hasData) {
                                view?.showNetError()
                            }
                        }
                        BasePresenter.RequestMode.LOAD_MORE -> {
                            view?.finishLoadMore(false)
                        }

                    }
                }

            }
        )
    }

    //供下拉刷新使用
    override fun refresh() {
        if (loading) {
            return
        }
        loadData(BasePresenter.RequestMode.REFRESH)
    }

    override fun reload() {
        if (loading) {
            return
        }
        loadData(BasePresenter.RequestMode.REFRESH)
    }

    //供上拉加载更多使用
    fun loadMore() {
        if (loading) {
            return
        }
        loadData(BasePresenter.RequestMode.LOAD_MORE)
    }

    companion object

}
