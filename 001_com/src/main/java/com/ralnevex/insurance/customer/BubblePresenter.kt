/*
 * Sends insurance API requests and passes the results to a PlanView or to CardCache. loadRecords
 * and loadCodes share the codeLoading flag, so only one of them can be in flight at a time;
 * loadBubbles has its own bubbleLoading flag. Each callback clears its flag on success or in
 * onError. When a response succeeds but has no payload, the callback calls its own onError so the
 * same cleanup and retry prompt run. loadPageData uses no flag and only shows the empty state or a
 * toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class BubblePresenter(view: PlanView): BasePresenter<Any, PlanView>(view) {

    /**
     * Set only after the network check passes, so an offline call leaves it false.
     */
    var bubbleLoading = false
    /**
     * Shared by loadRecords and loadCodes, so calling either while the other is pending returns at
     * once.
     */
    var codeLoading = false

    /**
     * Does nothing when offline, and no callback fires; isEmptyLoad only matters when the request
     * succeeds.
     */
    fun loadPageData(size: Int, userPlanId: Long?, signUserId: String?, isEmptyLoad : Boolean = false) {
        if (NetworkUtils.isConnected(getContext())) {
            InsuranceApi.clickPlanBubble(size, userPlanId, signUserId, object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(listEntity: ApiResponse<Any>?) {
                    val isSuccess = listEntity != null && listEntity.isSuccess()
                    if (isSuccess) {
                        if (isEmptyLoad) {
                            viewOf()?.showEmptyState()
                        }
                    } else {
                        // A null response is reported as code 0 through this callback's own
                        // onError, so the size rule below still applies.
                        onError(listEntity?.code ?: 0, listEntity?.message)
                    }
                }

                override fun onError(code: Int, errorMsg: String?) {
                    // Errors are only surfaced to the user for a size of 1
                    if(size == 1){
                        ToastUtils.show(errorMsg)
                    }
                }
            })
        }
    }

    fun loadRecords(userPlanId: Long?, isUpdateRecord: Boolean = true) {
        if (codeLoading) return
        codeLoading = true

        // With isUpdateRecord false no dialog is shown, but dismissLoading is still called when
        // the request finishes.
        if (isUpdateRecord) {
            viewOf()?.showProgressDialog(cancelable = false)
        }

        InsuranceApi.queryPlanInfo(0, userPlanId, object : ApiCallback<ApiResponse<PlanInfoEntity>>() {
            override fun onSuccess(response: ApiResponse<PlanInfoEntity>?) {
                val planInfo = response?.result
                val isSuccess = response != null && response.isSuccess()
                if (isSuccess && planInfo != null) {
                    // A successful response without planData is turned into an error with code
                    // 200, which clears the flag and shows retry.
                    if (planInfo.planData == null){
                        onError(200, response.message)
                    } else {

                        codeLoading = false
                        viewOf()?.dismissLoading()
                        // On success the plan info goes to the view's showError method.
                        viewOf()?.showError(planInfo)

                        // If planBubbleInfo is absent, null is passed on as the selected ids.
                        CardCache.setSelectedIds(planInfo.planBubbleInfo?.bubbleTypes)
                    }
                } else {
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, errorMsg: String?) {
                codeLoading = false
                viewOf()?.dismissLoading()
                ToastUtils.show(errorMsg)
                viewOf()?.showRetry()
            }
        })
    }
    fun loadCodes(codeList:ArrayList<String>) {
        if (codeLoading) return
        codeLoading = true

        // Unlike loadRecords, this skips any network check and always shows the dialog.
        viewOf()?.showProgressDialog(cancelable = false)
        InsuranceApi.getStarConferenceData(codeList, object : ApiCallback<ApiResponse<StarConferenceResultEntity>?>() {
            override fun onSuccess(response: ApiResponse<StarConferenceResultEntity>?) {
                val conferenceData = response?.result
                val isSuccess = response != null && response.isSuccess()
                if (isSuccess && conferenceData != null) {
                    if (conferenceData.starConferenceData == null){
                        onError(200, response.message)
                    } else {
                        codeLoading = false
                        viewOf()?.dismissLoading()
                        // The null check above makes this non-null assertion hold.
                        viewOf()?.showPlanDetail(conferenceData.starConferenceData!!)
                    }
                } else {
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, errorMsg: String?) {
                codeLoading = false
                viewOf()?.dismissLoading()
                ToastUtils.show(errorMsg)
                viewOf()?.showRetry()
            }
        })
    }



    fun loadBubbles(bubbleTypes: List<Int>) {
        if (bubbleLoading) return
        // When offline, it returns without setting the flag, so a later call can try again.
        if (NetworkUtils.isConnected(getContext())) {
            bubbleLoading = true
            InsuranceApi.getPlanBubbleInfo(bubbleTypes, object : ApiCallback<ApiResponse<BubbleDataListEntity>>() {
                override fun onSuccess(response: ApiResponse<BubbleDataListEntity>?) {
                    val bubbleDataListEntity = response?.result
                    val isSuccess = response != null && response.isSuccess()
                    if (isSuccess && bubbleDataListEntity != null) {
                        // An empty list counts as a failure: a result with zero entries goes to
                        // onError, and the cache is left unchanged.
                        if (bubbleDataListEntity.bubbleDataList != null && bubbleDataListEntity.bubbleDataList!!.isNotEmpty()
                            ) {
                            bubbleLoading = false
                            response.result?.let { listEntity ->

                                // Only bubble types 0..16 are cached
                                listEntity.bubbleDataList?.let { list ->
                                    CardCache.setCards(list.filter { it.bubbleType in 0..16 })
                                }
                            }
                        } else {
                            onError(response?.code ?: 0, response?.message)
                        }
                    } else {
                        onError(response?.code ?: 0, response?.message)
                    }
                }

                // Only the flag is reset here; bubble failures show no toast or retry.
                override fun onError(code: Int, errorMsg: String?) {
                    bubbleLoading = false
                }
            })
        }
    }

    /**
     * Left empty; each request handles its results in its own callbacks above.
     */
    override fun onSuccess(data: Any?) {}

    override fun onComplete() {}

    override fun onError(code: Int, msg: String?) {}
}
