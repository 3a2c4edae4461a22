/*
 * Drives two InsuranceApi requests for a view and forwards their results to it. loadLearnList
 * fetches talk info and hands it to onItemSelected along with the caller's orientation and client
 * id. loadPage fetches a page of answers and stores the client id and page, so refresh can repeat
 * that same request. The loading flag is set when a request starts and cleared on both success and
 * error. A success with a null result, or a failed response, is routed into the callback's own
 * onError, so the toast and view reset happen in one place.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class LearnPresenter(view: ContactPickerCallback) :
    BasePresenter<Any, ContactPickerCallback>(view) {

    private var lastId = 0L
    private var page = 1
    private var loading = false

    fun loadLearnList(pageId:Long,  userId:Long, clientId:Long,  pageNum:Int,  orientation:Int) {
        // Without a network connection only a toast is shown; no request is made and the loading
        // flag is left unchanged.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            loading = true
            view?.showProgressDialog(null, 0, 0, false)
            InsuranceApi.getMorePlanTalks(pageId, userId, clientId,  pageNum,  1, object:ApiCallback<BaseEntity3<TalkInfo>>(){
                override fun onSuccess(response: BaseEntity3<TalkInfo>?) {
                    setLoading(false)
                    view?.dismissLoading()
                    if (response?.isSuccess == true) {
                        if (response.result != null) {
                            view?.dismissLoading()
                            response.result?.let { result ->
                                view?.onItemSelected(result,orientation,clientId)
                            }
                        }else{
                            // Code 0 goes to this callback's onError, not the presenter's empty
                            // one, so the toast and dismissLoading still run.
                            onError(0,response.message)
                        }
                    }else {
                        onError(0,response?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    setLoading(false)
                    view?.dismissLoading()
                    ToastUtils.showToast(msg)
                }

            })
        }else{
            ToastUtils.showNoNetwork()
        }
    }

    /**
     * Repeats the last loadPage with its stored client id and page, forcing load=true so the full
     * loading and net-error views are used.
     */
    override fun refresh() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            loadPage(lastId, page, true)
        } else {
            ToastUtils.showNoNetwork()
            view?.showNetError()
        }
    }
    /**
     * When load is true, the screen shows the loading state and, on failure, the net-error view.
     * When load is false, a failure calls onDismiss instead.
     */
    fun loadPage(clientId:Long, page:Int, load:Boolean=false) {
        this.page = page
        // Stored so refresh can replay this exact request.
        this.lastId = clientId
        if (load){
            view?.showLoading()
        }
        loading = true
        InsuranceApi.getPlanTalkAnswers(clientId, page, object:ApiCallback<BaseEntity3<TalkInfoResult>>(){
            override fun onSuccess(response: BaseEntity3<TalkInfoResult>?) {
                if (load) {
                    view?.dismissNetError()
                }
                setLoading(false)
                if (response?.isSuccess == true) {
                    if (response.result != null) {
                        if (load) {
                            view?.dismissNetError()
                        }
                        response.result?.let { result ->
                            view?.onPageLoaded(result)
                        }
                    }else{
                        onError(0,response.message)
                    }
                }else{
                    onError(0,response?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                setLoading(false)
                ToastUtils.showToast(msg)
                if (load) {
                    view?.showNetError()

                }else{
                    view?.onDismiss()
                }
            }

        })
    }

    fun setLoading(loading:Boolean) {
        this.loading = loading
    }
    fun isLoading():Boolean {
        return loading
    }
    /**
     * Empty: results arrive through the anonymous callbacks instead.
     */
    override fun onSuccess(data: Any?) {

    }

    override fun onError(code: Int, msg: String?) {
    }
}
