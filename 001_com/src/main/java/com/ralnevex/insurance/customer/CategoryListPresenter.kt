/*
 * Loads a question category list for a DataCallback2 view: start checks the network, loadData
 * sends one request at a time, and the reply comes back through onSuccess or onError, which update
 * the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class CategoryListPresenter(view : DataCallback2) : BasePresenter<BaseEntity3<CategoryListResult> , DataCallback2>(view) {

    /** 是否正在加载中 */
    private var isLoading = false

    override fun onSuccess(data: BaseEntity3<CategoryListResult>?) {
        val result = data?.result
        // A usable reply needs isSuccess true and a non-null result and categoryList; anything
        // else goes to handleError with the reply's message.
        if (data?.isSuccess == true && result != null) {
            if (result.categoryList == null) {
                handleError(200, data.message)
                return
            }
            isLoading = false
            view?.hideLoading()
            val entry = mutableListOf<GsAskQuestionInfo>()
            entry.addAll(result.categoryList)
            view?.onDataLoaded(entry)
        } else {
            handleError(200, data?.message)
        }
    }

    override fun onError(code: Int, message: String?) {
        isLoading = false
        view?.showNetError()
        ToastUtils.showToast(message)
    }

    override fun start() {
        if (NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            loadData()
        } else {
            view?.showNetError()
        }
    }

    override fun loadData() {
        if (isLoading) {
            return
        }
        isLoading = true
        view?.showLoading()
        InsuranceApi.queryQuestions(1, 100, this)
    }
}
