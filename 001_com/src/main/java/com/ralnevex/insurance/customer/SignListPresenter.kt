/*
 * Loads keyword search results page by page, 20 per request, through FeedbackApi and reports each
 * page or failure to the view. loadSignList stores the keywords, total count and loading flag,
 * which refreshSignList, loadNextPage and onRetry reuse. Those three do nothing until loadSignList
 * has run once. pageNum advances only after a successful page, and onItemSelected receives pageNum
 * == 1 to tell a first page from an appended one.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class SignListPresenter(baseView: SelectionListener) : BasePresenter<ApiResponse<*>, SelectionListener>(baseView) {
    private var totalCount = 0
    /**
     * This is the page to request next. It starts at 1 and is incremented in onSuccess after each
     * delivered page.
     */
    private var pageNum = 1
    private var showLoading = false
    private var keyWords: String? = null

    fun refreshSignList() {
        // This resets to the first page even when no keywords are stored yet.
        pageNum = 1

        if(keyWords == null) return

        loadSignList(keyWords!!, totalCount, isRefresh = false, showLoading = false)
    }

    fun loadNextPage() {
        if(keyWords == null) return

        loadSignList(keyWords!!, totalCount, isRefresh = false, showLoading = false)
    }


    fun loadSignList(keyWords: String, totalCount: Int, isRefresh: Boolean, showLoading: Boolean) {

        this.showLoading = showLoading
        this.keyWords = keyWords
        this.totalCount = totalCount

        if (isRefresh) {
            pageNum = 1
            view?.onLoadingChanged(true)
        }

        if(this.showLoading) {
            view?.let {
                it.showLoading(true, null)
            }
        }



        val searchCallback = object : ApiCallback<ApiResponse<PageResult>>() {
            override fun onSuccess(response: ApiResponse<PageResult>?) {

                if(view == null) {
                    return
                }

                val queryResult = response?.result
                if (response?.isSuccess() == true && queryResult != null) {
                    view?.onItemSelected(queryResult, pageNum == 1)
                    // This is a post-increment. With totalPages 3, page 1 passes true and pageNum
                    // becomes 2, while page 3 passes false (3 < 3) and pageNum becomes 4.
                    finishLoadingState(pageNum++ < queryResult.totalPages)
                } else {
                    onLoadError()
                    view?.onItemSelected(null, pageNum == 1)
                }
            }

            override fun onError(code: Int, msg: String?) {

                if(view == null) {
                    return
                }

                // A toast is shown only for code 200. Every error then goes through onLoadError
                // and an empty result.
                if (code == 200) {
                    ToastUtil.showToast(msg)
                }
                onLoadError()

                view?.onItemSelected(null, pageNum == 1)
            }
        }

        FeedbackApi.searchByKeywords(keyWords, pageNum, 20, totalCount, searchCallback)
    }

    private fun finishLoadingState(haveMoreData: Boolean) {
        if (view != null) {
            if(showLoading) {
                view?.dismissNetError()
                view?.hideLoading()
            }
            view?.onLoadingChanged(haveMoreData)
            view?.onRefresh3()
        }
    }

    private fun onLoadError() {
        if (view != null) {
            if(showLoading) {
                view?.hideLoading()
            }

            view?.onRefresh3()
            view?.onLoadingChanged(true)
        }
    }




    override fun onRetry() {
        // Without a network, the view is told loading may continue and a toast is shown, but no
        // request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view?.onLoadingChanged(true)
            ToastUtil.showNetworkUnavailable()
            return
        }

        keyWords ?: return

        loadSignList(keyWords!!, totalCount, false, showLoading = true)
    }

    override fun onModelBound(data: ApiResponse<*>) {
    }

    override fun onFailure(code: Int, msg: String?) {
    }

    /** Collapses runs of spaces into one; "key_str" is only set when something was collapsed. */
    fun parseKeyWords(str: String): Map<String, Any> {
        val result = HashMap<String, Any>(2)

        val builder = StringBuilder()
        var isSpaceContinuous = false
        var isLastCharSpace = false
        // For "a   b" the second and third spaces are skipped, giving "a b" with key_bol true. For
        // "a b" the result is key_bol false and no key_str.
        for (c in str) {
            if (c == ' ') {
                if (isLastCharSpace) {
                    isSpaceContinuous = true
                    continue
                }
                isLastCharSpace = true
            } else {
                isLastCharSpace = false
            }

            builder.append(c)
        }

        result["key_bol"] = isSpaceContinuous
        if (isSpaceContinuous) {
            result["key_str"] = builder.toString()
        }

        return result
    }

    companion object
}
