/*
 * Loads one customer's details for pageKey and publishes them through LiveData fields that the
 * view observes. Each fetch carries the currentId stamp, and callbacks whose id no longer matches
 * are dropped, so only the latest request updates anything. onResume stamps a new id and fetches
 * only when no state is loaded yet. The flags on fetchPage choose which fields a reply refreshes.
 * applySelection edits the meet part of the state already loaded.
 */
package com.ralnevex.insurance.customer

import com.customer.MeetCustomerEntity
import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.base.presenter.BasePresenter
import java.util.ArrayList
import java.util.Objects

class DetailPresenter(
    private val pageKey: Long, baseView: DetailView
) : BasePresenter<Objects, DetailView>(baseView) {
    val detailLive = MutableLiveData<MeetCustomerEntity>()
    val stateLive = MutableLiveData<DetailState>()

    /**
     * Stamp of the newest request; both callbacks compare their id against it.
     */
    var currentId: Long? = null
    /**
     * Holds the reply's activeFlag, or false when it is absent.
     */
    var loading = false
    val listLive = MutableLiveData<ArrayList<ManageRecord>>()
    val statusLive = MutableLiveData<VisitStatistics>()

    /**
     * Does nothing before a state is loaded; a null entity resets action to 0 and clears content.
     */
    fun applySelection(contentEntity: CustomerManageItemEntity?) {
        val currentData = stateLive.value ?: return
        if (contentEntity == null) {
            currentData.meet?.action = 0
            currentData.meet?.content = null
        } else {
            currentData.meet?.action = contentEntity.manageType
            currentData.meet?.content = contentEntity.content
        }
    }

    override fun onResume() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.show()
            // A fresh stamp makes replies to any earlier pending fetch be ignored.
            currentId = DateFormatUtils.currentMillis()
            if (stateLive.value == null) fetchPage(currentId!!)
        } else view?.hide()
    }

    /**
     * isFollow skips the early return and replaces only the detail and state; handshake refreshes
     * tab, records and statistics but keeps the current state.
     */
    fun fetchPage(id: Long, handshake: Boolean = false, isFollow: Boolean = false) {
        // Skip reloading once the state is loaded, unless a refresh is requested
        if (!isFollow) if (stateLive.value != null && !handshake) return
        ApiClient.queryCustomerInfo(pageKey, object : ApiCallback<ApiResponse<CustomerDetailsEntity>>() {
            override fun onSuccess(response: ApiResponse<CustomerDetailsEntity>?) {
                // Ignore responses of superseded requests
                if (id != currentId || response == null) return
                val detailView = view ?: return
                // A failed reply or missing customer info hides the view and toasts the server
                // message.
                if (!response.isSuccess || response.result?.customerInfoResponse == null) {
                    detailView.hide()
                    ToastUtil.show(response.message)
                    return
                }
                loading = response.result?.activeFlag ?: false
                // Returns before the tab, records and statistics are touched.
                if (isFollow) {
                    response.result?.customerInfoResponse?.also {
                        detailLive.value = it
                        stateLive.value = DetailState(it, response.timestamp)
                    }
                    return
                }
                response.result?.customerInfoResponse?.also {
                    view?.dismissNetError()
                    view?.onIndexSelected(response.result?.clueTab ?: 0)
                    if (!handshake) {
                        response.timestamp
                        detailLive.value = it
                        stateLive.value = DetailState(it, response.timestamp)
                    }
                    listLive.value = response.result?.manageRecordResponse
                }
                statusLive.value = response.result?.visitStatistics
            }

            override fun onError(code: Int, message: String?) {
                if (id != currentId) return
                val detailView = view ?: return
                detailView.hide()
                // Code 200 shows the server's message; any other code shows the generic error
                // toast.
                if (code == 200) ToastUtil.show(message) else ToastUtil.showError()
            }
        })
    }

    override fun onData(result: Objects?) {}
    override fun onError(code: Int, message: String?) {}

    companion object
}
