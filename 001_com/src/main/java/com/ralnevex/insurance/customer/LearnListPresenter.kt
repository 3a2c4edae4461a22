/*
 * Loads a paged question list from InsuranceApi into an InterviewRecordView. loadArticles drives
 * each request and onRefresh reloads page 1. For page 1 with isShow false, it first checks the
 * network and shows the full loading page. A successful response with a result shows the content
 * page and the records. Any other outcome goes through updateState, which picks between the error
 * page and hiding loading.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class LearnListPresenter( view: InterviewRecordView) : BasePresenter<Any, InterviewRecordView>(view) {

    /**
     * Sent as the page size with every request, so each page asks for up to 30 items.
     */
    private val pageSize = 30

    override fun onDataLoaded(data: Any) {
        // 空实现
    }

    override fun onError(code: Int, message: String?) {
        // 空实现
    }

    override fun onRefresh() {
        // Refresh takes the first-page path that checks the network and shows the loading page.
        loadArticles(1, false)
    }


    /**
     * Page 1 silent shows the error page, page 1 visible hides loading and shows the error page,
     * later pages hide loading.
     */
    private fun updateState(page: Int, isShow: Boolean) {
        if (page == 1 && !isShow) {
            getView()?.let { it.showErrorPage() }
        } else if (page == 1 && isShow) {
            getView()?.hideLoading()
            getView()?.showErrorPage()
        } else {
            getView()?.hideLoading()
        }
    }

    fun loadArticles(page: Int, isShow: Boolean) {
        // Only this case checks the network and shows the loading page; for example, page 2
        // requests at once without changing the view.
        if (page == 1 && !isShow) {
            if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
                getView()?.let { it.showErrorPage() }
                // Returns before the API call, so no callback runs and the error page stays.
                return
            }
            getView()?.let { it.showLoadingPage() }
        }
        InsuranceApi.getQuestionList(page, pageSize,object : ApiCallback<ApiResponse<LearnListData>>() {
            override fun onSuccess(t: ApiResponse<LearnListData>?) {
                // A success flag with a null result still counts as a failure and goes to
                // updateState.
                if (t != null && t.isSuccess && t.result != null) {
                    getView()?.let {
                        it.showContentPage()
                        t.result?.let { result ->
                            it.showRecords(result)
                        }
                    }
                } else
                    updateState(page, isShow)
            }

            override fun onError(code: Int, message: String?) {
                updateState(page, isShow)
                // Only code 200 shows the server's message; any other code shows the default
                // error.
                if (code == 200) ToastUtil.showToast(message)
                else ToastUtil.showDefaultError()

            }
        })
    }
}
