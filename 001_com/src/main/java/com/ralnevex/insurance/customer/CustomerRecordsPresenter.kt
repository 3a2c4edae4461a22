/*
 * Fetches one talk item for a customer and passes it to the view, tagged with the caller's page
 * index. A loading flag is set before the API call and cleared in both callbacks, so overlapping
 * requests are dropped.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter

class CustomerRecordsPresenter(baseView: ResultCallback10): BasePresenter<Void,ResultCallback10>(baseView) {

    private var loading: Boolean = false

    fun loadRecords(customerId: Long,talkid:Long?,pageIndex: Int) {
        // A request in flight or a null talk id returns silently, with no toast.
        if (loading || talkid == null) {
            return
        }
        // The toast shown here leaves loading false, so a later call can retry.
        if (!isAppActive(BrBaseModuleApplication.sApplication)) {
            ToastUtil.showDefault()
            return
        }
        loading = true
        ApiClient.changeMakeMoneyTalk(talkid,customerId,   object : ApiCallback<ApiResponse<TalkItem>>() {
            override fun onSuccess(response: ApiResponse<TalkItem>?) {
                loading = false
                // A null response goes to onError with code 200 and an empty message, which falls
                // through to the default toast.
                response ?: run {
                    onError(200, "")
                    return
                }
                if (!response.isSuccess || response.result == null) {
                    // Code 0 means the server's message is never shown; only code 200 with a
                    // non-empty message reaches ToastUtil.show.
                    onError(0, response.message)
                    return
                }

                response.result?.let {
                    view?.onResult(pageIndex,it)
                }
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                if (code == 200 && !message.isNullOrEmpty()) {
                    ToastUtil.show(message)
                } else {
                    ToastUtil.showDefault()
                }
            }
        })
    }

    /**
     * The presenter's lifecycle and error hooks do nothing.
     */
    override fun onAttach(v: Void?) {}

    override fun onError(code: Int, message: String?) {}

    override fun onDetach() {}
}
