/*
 * Polls a touch order until it leaves the initial or found state, and pushes results to the
 * attached view. `startPolling` records the order id and interval, and the shared `loadCallback`
 * reschedules that same call on the application handler. A panel result is shown once and ends
 * polling. A status change is shown only when it differs from the last one stored in `orderState`.
 * `updateOrderStatus` reports a reply for the same stored order id and restarts polling when it
 * ends.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.touch.entity.TouchOrderState

class CustomerResourcePresenter(detailView: QuestionDetailView) : BasePresenter<Any, QuestionDetailView>(detailView){
    /**
     * -1 until `startPolling` runs; `updateOrderStatus` sends whatever value is stored here.
     */
    private var touchOrderId: Long = -1
    private var intervalSeconds = 5
    /**
     * Last status shown, used to suppress repeats. It starts at -1, so the first non-initial
     * status is always shown.
     */
    private var orderState = -1

    fun startPolling(orderId: Long, mIntervalSeconds: Int) {
        this.intervalSeconds = mIntervalSeconds
        this.touchOrderId = orderId
        ApiClient.queryTouch(orderId, loadCallback)
    }

    private val loadCallback = object : ApiCallback<ApiResponse<TouchOrdersEntity>>(){
        override fun onSuccess(result: ApiResponse<TouchOrdersEntity>?) {
            val touchOrdersEntity = result?.result
            if(result?.isSuccess == true && touchOrdersEntity !=null){
                val touchData = touchOrdersEntity.touchData
                val panelData = touchOrdersEntity.panelData
                // Panel data takes priority: it is shown and no further poll is scheduled.
                if(panelData !=null){
                    view?.showResult(panelData)
                    return
                }

                if(touchData != null){
                    val status = touchData.status
                    // With a null status the answer is shown on every poll and `orderState`
                    // becomes 0. A repeated non-null status, such as FOUND twice, is shown only
                    // once.
                    if (status == null || status != TouchOrderState.INIT.code) {
                        if (status == null || status != orderState) {
                            orderState = status ?: 0
                            view?.showAnswer(touchData, touchOrdersEntity.showAddDetail)
                        }
                    }
                    // keep polling while the order is still initial or found
                    if (status == TouchOrderState.INIT.code ||
                        status == TouchOrderState.FOUND.code) {
                        // Without an attached view nothing is rescheduled, so polling stops. With
                        // the default of 5 seconds, the delay is 5000 ms.
                        view?.let {
                            InsuranceApplication.handler.postDelayed({
                                startPolling(touchOrderId, intervalSeconds)
                            }, intervalSeconds * 1000L)
                        }
                    }
                }
            }else{
                // Code 200 marks a server-side failure, so its message is toasted instead of the
                // generic error.
                onError(200,result?.message)
            }
        }

        override fun onError(code: Int, errorMsg: String?) {
            view?.let {view->
                view.showProgress()
                if(code ==200){
                    ToastUtil.show(errorMsg)
                }else{
                    ToastUtil.showError()
                }
            }
        }
    }

    override fun onLoadSuccess(data: Any?) {}

    override fun onLoadFinish() {}

    override fun onLoadError(code: Int, msg: String?) {}

    fun updateOrderStatus(isEnd:Boolean) {
        // Sends 1 when the conversation continues and 0 when it ends.
        ApiClient.updateTouchReply(touchOrderId,if (!isEnd)1 else 0,object : ApiCallback<BaseResponse>() {
            override fun onSuccess(result: BaseResponse?) {
                if(result?.isSuccess == true){
                    if (isEnd) {
                        // Only ending restarts polling, with the stored order id and interval.
                        startPolling(touchOrderId,intervalSeconds)
                    }
                }else{
                    onError(200,result?.message)
                }
            }

            override fun onError(code: Int, errorMsg: String?) {
                view?.let {view->
                    view.showProgress()
                    if(code ==200){
                        ToastUtil.show(errorMsg)
                    }else{
                        ToastUtil.showError()
                    }
                }
            }
        })
    }
}
