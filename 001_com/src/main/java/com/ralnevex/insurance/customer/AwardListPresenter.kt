package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.service.AwardService

class AwardListPresenter(view: ListResultCallback) : BasePresenter<Any, ListResultCallback>(view) {

    var activityId = 0L
    var loading = false

    override fun loadData() {
        // A running load does not show loading or send again.
        if (loading) {
            return
        }
        // When offline, only the error view appears, and loading stays false.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }

        view?.showLoading()
        loadAwardList()
    }

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    fun loadAwardList() {
        // A direct call skips the in-flight and network checks that loadData makes.
        loading = true

        FeedbackApi.querySymptomSubCategoryMethods(activityId, object : ApiCallback<ApiResponse<MethodSummaryList?>?>() {
            override fun onSuccess(response: ApiResponse<MethodSummaryList?>?) {
                loading = false
                // The flag is cleared before the detach check, so a later loadData can load again.
                if (!isViewAttached()) return

                if (response == null || !response.isSuccess || response.result == null) {
                    view?.showNetError()
                    return
                }
                view?.dismissNetError()
                view?.let {
                    // Without a list nothing else is done, the award service included.
                    val methodSummaryList = response.result?.methodSummaryList ?: return
                    it.onListLoaded(methodSummaryList)
                }
                // Runs even when view is null, but not when the list is null.
                AwardService.start(MainApplication.application)
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                if (!isViewAttached()) return
                view?.showNetError()
            }
        })
    }
}
