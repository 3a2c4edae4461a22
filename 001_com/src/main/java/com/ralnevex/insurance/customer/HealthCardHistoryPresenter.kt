/*
 * Pages a health-card history list through HealthApiClient, sending a direction ("DOWN" or "UP")
 * and a shareId cursor taken from the list the caller already holds. dispatchRequest saves the
 * mode and that list, and onSuccess and onFailure read both back to choose which ScoringView
 * method to call. An unsuccessful or empty response is passed on to onFailure with code 200.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class HealthCardHistoryPresenter(view: ScoringView<HealthCardRecordHistoryEntity>) :
    BasePresenter<ApiResponse<HealthCardRecordHistoryEntity>, ScoringView<HealthCardRecordHistoryEntity>>(
        view
    ) {

    /**
     * Last list given to dispatchRequest, null before the first call; reload and both callbacks
     * use it for the cursor and the view state.
     */
    private var dataList: List<HealthCardRecordEntity>? = null


    fun dispatchRequest(
        oldDataList: List<HealthCardRecordEntity>,
        mode: RequestMode
    ) {
        requestMode = mode
        this.dataList = oldDataList
        when (mode) {
            RequestMode.FIRST -> {
                // With no cached records the cursor is 0; otherwise it is the first record's
                // shareId, so a list with shareIds [9, 7, 4] queries "DOWN" from 9.
                if (oldDataList.isEmpty()) {
                    HealthApiClient.instance.queryHealthCards("DOWN", 0, this)
                } else {
                    HealthApiClient.instance.queryHealthCards("DOWN", oldDataList[0].shareId, this)
                }
            }
            RequestMode.REFRESH -> {
                HealthApiClient.instance.queryHealthCards("DOWN", oldDataList[0].shareId, this)
            }
            // Pages from the last record instead, for that list "UP" from 4.
            RequestMode.LOAD_MORE -> {
                HealthApiClient.instance.queryHealthCards(
                    "UP",
                    oldDataList[oldDataList.size - 1].shareId,
                    this
                )
            }
            else -> {}
        }
    }

    /**
     * Leaves requestMode as it is, so the reply is handled under whatever mode the last
     * dispatchRequest set.
     */
    override fun reload() {
        val list = dataList
        if (list != null && list.isNotEmpty()) {
            HealthApiClient.instance.queryHealthCards("DOWN", list[0].shareId, this)
        } else {
            HealthApiClient.instance.queryHealthCards("DOWN", 0, this)
        }
    }

    override fun onSuccess(response: ApiResponse<HealthCardRecordHistoryEntity>?) {
        if (response != null && response.isSuccess() && response.result != null) {
            val result = response.result as HealthCardRecordHistoryEntity
            when (requestMode) {
                // Empty page only when neither the response nor the cached list has records
                RequestMode.FIRST -> if (result.healthCardRecords.isNullOrEmpty() && dataList.isNullOrEmpty()) {
                    getView()?.showEmpty()
                } else {
                    getView()?.showUpdate(result)
                }
                RequestMode.REFRESH -> getView()?.showResult(result)
                RequestMode.LOAD_MORE -> if (result.healthCardRecords.isNullOrEmpty()) {
                    getView()?.showLoading()
                } else {
                    getView()?.showError(result)
                }
                else -> {}
            }
        } else {
            onFailure(200, null)
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        if (code == 200) ToastUtil.show(msg)
        // With no records on screen, any failure shows the network error, whatever the mode.
        if (dataList.isNullOrEmpty()) {
            getView()?.showNetError()
        } else {
            when (requestMode) {
                RequestMode.FIRST -> {
                    getView()?.showEmptyState()
                }
                RequestMode.REFRESH -> {
                    getView()?.showEmptyState()
                }
                RequestMode.LOAD_MORE -> {
                    getView()?.hideLoading()
                }
                else -> {}
            }
        }
    }
}
