/*
 * Presenter that loads a page of agent history for a DiscussReplyView. loadArticles checks the
 * network, then calls queryAgentHistory. Every outcome hides the loading indicator. Only a
 * successful response passes its ManagerHistory to showReplies, and every other outcome shows a
 * toast. The view is fetched again in each callback and used through null checks, so a detached
 * view is skipped.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class LearnArticlePresenter(baseView: DiscussReplyView) : BasePresenter<Nothing, DiscussReplyView>(baseView) {

    override fun refresh() {
        // A refresh always reloads the first page, with 30 items per page.
        loadArticles(30, 1)
    }

    fun loadArticles(pageSize: Int, pageNum: Int) {
        val v = getView()
        v?.showLoading()
        // When there is no network, the request is not sent and a network-error toast is shown
        // instead.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            //加载数据
            HealthApiClient.queryAgentHistory(pageSize, pageNum, object : ApiCallback<BaseEntity3<ManagerHistory>>() {
                override fun onSuccess(r: BaseEntity3<ManagerHistory>?) {
                    // A null response only hides the loading indicator. It shows no toast and does
                    // not change the error view.
                    if (r == null) {
                        val view = getView()
                        view?.hideLoading()
                        return
                    }
                    getView()?.hideLoading()
                    if (r.isSuccess) {
                        val dynamics: ManagerHistory? = r.result
                        val view = getView()
                        if (view != null) {
                            view.dismissNetError()
                            view.showReplies(dynamics)
                        }
                    } else {
                        val view = getView()
                        if (view != null) {
                            view.dismissNetError()
                        }
                        ToastUtils.showToast(r.message)
                    }
                }
                override fun onError(errorCode: Int, msg: String?) {
                    val view = getView()
                    view?.hideLoading()
                    ToastUtils.showError(msg)
                }
            })
        } else {
            val view = getView()
            view?.hideLoading()
            // 网络不可用
            ToastUtils.showNetworkError()
        }
    }

    /**
     * The result type is Nothing, so this handler could only ever receive null. Results are
     * handled in the callback above instead.
     */
    override fun handleResult(r: Nothing?) {
    }

    override fun handleError(errorCode: Int, msg: String?) {
    }
}
