/*
 * Fetches supervise messages for a fixed set of ids and hands them to a TeamDataListener. The
 * presenter is its own API callback, so onSuccess or onError ends each request. A loading flag
 * drops repeated start() calls while a request is in flight. saveCustomerId sends a single id for
 * processing on its own.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class CustomerIdsPresenter(val ids: LongArray, view: TeamDataListener)
    : BasePresenter<BaseEntity3<GsAskSuperviseMessagesResponseEntity>, TeamDataListener>(view) {

    var loading = false

    override fun start() {
        if (loading) {
            return
        }

        loading = true
        view?.showLoading()

        InsuranceApi.fetchSuperviseMessages(ids, this)
    }

    override fun onSuccess(resp: BaseEntity3<GsAskSuperviseMessagesResponseEntity>?) {
        // Only a non-null, successful response with a result clears loading here; every other
        // response goes to onError, which clears it as well.
        if (resp != null && resp.isSuccess && resp.result != null) {
            loading = false

            val data = resp.result?.messages

            // A null or empty message list shows the empty state instead of calling onLoaded.
            if (data.isNullOrEmpty()) {
                view?.showEmpty()
            } else {
                view?.dismissNetError()
                view?.onLoaded(data)
            }
        } else {
            onError(0, resp?.message)
        }
    }

    override fun onError(code: Int, msg: String?) {
        loading = false
        // Only code 200 shows a toast, so failures routed from onSuccess with code 0 show none.
        if (code == 200) {
            ToastUtils.show(msg)
        }

        view?.hideLoading()
    }

    fun saveCustomerId(id: Long?) {
        // A null id sends nothing; otherwise the id is wrapped as a one-item list.
        id?.let {
            InsuranceApi.processSuperviseMsgs(ListUtils3.singletonList(it))
        }
    }
}
