/*
 * Loads tool-list data for the attached view from InsuranceApi.queryReconfig, keyed by a list of
 * keywords. loadAgents stores the keywords so that reload repeats the same query. It toggles the
 * view's loading state and turns the response into an error, empty or list display. Every view
 * call goes through getAttachedView with a safe call, so a detached view is simply skipped.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class CommonSearchPresenter(view: ToolListView) : BasePresenter<Any, ToolListView>(view) {

    private var keywords: MutableList<String>? = null

    override fun onResult(result: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    fun loadAgents(keywords: MutableList<String>?) {
        // Stored before the network check, so a reload after the network returns uses these
        // keywords.
        this.keywords = keywords
        // With no network the request is skipped, and only the loading indicator is hidden.
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            getAttachedView()?.also {
                it.hideLoading()
            }
            return
        }
        getAttachedView()?.also {
            it.showLoading()
        }
        InsuranceApi.queryReconfig(keywords, object : ApiCallback<ApiResponse<TeamResultEntity>>() {
            override fun onSuccess(response: ApiResponse<TeamResultEntity>?) {
                // A successful response with a non-empty locationInfos list is shown. A null or
                // empty list shows the error state. An unsuccessful response only hides loading.
                if (response != null && response.isSuccess) {
                    if (response.result?.locationInfos != null) {
                        getAttachedView()?.let { view ->
                            view.dismissNetError()
                            val locationList: Collection<Any?>? = response.result?.locationInfos
                            if (locationList == null || locationList.isEmpty()) {
                                view.showError()
                            } else {
                                response.result?.locationInfos?.let { view.showToolList(it) }
                            }
                        }

                    } else {
                        getAttachedView()?.dismissNetError()
                        getAttachedView()?.showError()
                    }
                } else {
                    getAttachedView()?.also {
                        it.hideLoading()
                    }

                }
            }

            override fun onError(code: Int, msg: String?) {
                // Code 200 shows the server message in a toast, and any other code shows the
                // default error. Loading is hidden in both cases.
                if (code == 200) {
                    ToastUtils.showToast(msg)
                } else {
                    ToastUtils.showDefaultError()
                }
                getAttachedView()?.also {
                    it.hideLoading()
                }
            }
        })
    }

    override fun reload() {
        loadAgents(keywords)
    }

}
