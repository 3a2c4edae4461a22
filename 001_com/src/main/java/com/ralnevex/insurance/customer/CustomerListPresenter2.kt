/*
 * Pages through health card share-trace history 20 entries at a time with
 * HealthApiClient.queryHealthCardHistory, and sends each reply to the view callback that matches
 * the request mode. loadPage must run before a reply arrives, since it records the mode, the
 * current list and the record id. onRetry reuses that state to send the request again, while
 * onSuccess and onError use it to choose the callback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode

class CustomerListPresenter2(view: HealthOptionView<List<HealthCardShareTraceEntity>>?) :
    BasePresenter<BaseEntity3<PageData3?>?, HealthOptionView<List<HealthCardShareTraceEntity>>?>(
        view
    ) {
    /**
     * This is the list given to the last loadPage call; the id of its first or last item is the
     * cursor sent to the server.
     */
    private var dataList: List<HealthCardShareTraceEntity>? = null

    /**
     * The value is -1 until loadPage first sets it.
     */
    private var lastRecordId: Long = -1

    override fun onRetry() {
        if (dataList.isNullOrEmpty()) {
            // An empty list restarts from cursor 1; otherwise the last item's id is the cursor,
            // matching FIRST and LOAD_MORE.
            HealthApiClient.queryHealthCardHistory(20, 1, lastRecordId, this)
        } else {
            dataList?.lastOrNull()?.run {
                HealthApiClient
                    .queryHealthCardHistory(
                        20,
                        id.toInt(),
                        lastRecordId, this@CustomerListPresenter2
                    )
            }
        }
    }

    fun loadPage(
        oldDataList: List<HealthCardShareTraceEntity>,
        mode: RequestMode,
        recordId: Long
    ) {
        requestMode = mode
        dataList = oldDataList
        lastRecordId = recordId
        when (mode) {
            RequestMode.FIRST -> {
                // The cursor is 1 for an empty list, otherwise the last item's id as an Int; a
                // last id of 345 sends 345.
                if (oldDataList.isEmpty()) {
                    HealthApiClient.queryHealthCardHistory(
                        20, 1, recordId, this
                    )
                } else {
                    HealthApiClient.queryHealthCardHistory(
                        20,
                        oldDataList.last().id.toInt(),
                        recordId, this
                    )
                }
            }
            RequestMode.REFRESH -> {
                // This uses the first item's id, so REFRESH requires a non-empty list or indexing
                // throws IndexOutOfBoundsException.
                HealthApiClient.queryHealthCardHistory(
                    20,
                    oldDataList[0].id.toInt(),
                    recordId, this
                )
            }
            RequestMode.LOAD_MORE -> {
                // Like REFRESH, this needs a non-empty list; it takes the last item's id as the
                // cursor.
                HealthApiClient.queryHealthCardHistory(
                    20,
                    oldDataList[oldDataList.size - 1].id.toInt(),
                    recordId, this
                )
            }
            else -> {
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        // onSuccess passes 200 with a null msg for a failed or empty result.
        if (code == 200) {
            ToastUtils.show(msg)
        }
        // The callback depends on whether data existed before this request, not on the error code.
        if (dataList.isNullOrEmpty()) {
            view?.run { hide() }
        } else {
            if (requestMode === RequestMode.FIRST) {
                view?.run { show() }
            }
            if (requestMode === RequestMode.REFRESH) {
                view?.run { clearSelection() }
            }
            if (requestMode === RequestMode.LOAD_MORE) {
                view?.run { hideLoading() }
            }
        }
    }

    override fun onSuccess(result: BaseEntity3<PageData3?>?) {
        if (result?.isSuccess() == true && result.result != null) {
            val nextPage = result.result?.list
            val mode = requestMode
            if (mode === RequestMode.FIRST) {
                // The empty state is shown only when both the new page and the old list are empty;
                // if nextPage is null here, the return leaves onSuccess entirely and skips the
                // later branches.
                if (nextPage.isNullOrEmpty() && dataList.isNullOrEmpty()) {
                    view?.run { show() }
                } else {
                    view?.run {
                        onItemSelected(
                            nextPage ?: return
                        )
                    }
                }
            }
            if (requestMode === RequestMode.REFRESH) {
                view?.run { setTitle(nextPage) }
            }
            if (requestMode === RequestMode.LOAD_MORE) {
                // In LOAD_MORE, an empty page calls showLoading and a non-empty one goes to
                // showItems.
                if (nextPage.isNullOrEmpty()) view?.run { showLoading() } else view?.run {
                    showItems(
                        nextPage
                    )
                }
            }
            // infoId is passed only for a non-empty page, and a null infoId returns without
            // calling setInfoId.
            if (!nextPage.isNullOrEmpty()) {
                view?.run {
                    setInfoId(
                        result.result?.infoId ?: return
                    )
                }
            }
        } else {
            onError(200, null)
        }
    }

    companion object
}
