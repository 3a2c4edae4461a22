/*
 * Manages a customer list screen: it loads or searches customers and uploads the selected customer
 * ids to the server in chunks. A batch upload first asks ApiClient for a batch number, then
 * uploadBatch sends up to 100 ids per request and calls itself for the rest until offset reaches
 * totalCount. offset, uploadedCount, stopped, inFlight and uploadKeyword carry progress between
 * callbacks, so cancel and continueUpload can pause and resume a run. refresh re-runs either the
 * full load or the keyword search, depending on whether keyword is set.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BatchNumEntity
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.ralnevex.insurance.customer.EnumerationAddResult
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PremiumListView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomerItemizePresenter(view: PremiumListView) :
    BasePresenter<Any, PremiumListView>(view) {
    /**
     * Ids in the order they were selected. add does not check for duplicates, and remove drops
     * only the first matching entry.
     */
    val selectedList: MutableList<Long> by lazy { mutableListOf() }
    /**
     * Set by searchCustomers and cleared by loadAllCustomers; refresh uses it to choose between
     * them.
     */
    var keyword: String? = null
    fun addSelectedId(pCustomerId: Long) {
        selectedList.add(pCustomerId);
    }

    fun clearSelection() {
        selectedList.clear()
        // Clearing the batch number means a later continueUpload has nothing to resume and only
        // reports uploadedCount.
        uploadKeyword = null
    }

    private var method = ""
    private var groupCode: String? = null
    fun removeSelectedId(pCustomerId: Long) {
        selectedList.remove(pCustomerId);
    }

    override fun onError(code: Int, message: String?) {

    }

    override fun onResult(result: Any?) {

    }

    override fun onDestroy() {
        // Set before teardown so a chunk that finishes afterwards does not start the next one.
        stopped = true
        super.onDestroy()
    }

    override fun refresh() {
        if (keyword.isNullOrEmpty()) {
            loadAllCustomers()
        } else {
            searchCustomers(keyword)
        }
    }

    /**
     * offset counts ids already accepted, and uploadedCount sums each chunk's repeatCount.
     * uploadKeyword holds the current batch number so continueUpload can reuse it.
     */
    var totalCount = 0
    private var uploadedCount = 0
    private var stopped = false
    private var offset = 0
    var uploadKeyword: String? = null
    /**
     * Does nothing with an empty selection. Otherwise it resets all progress counters before
     * requesting a batch number, so an earlier paused run cannot leak into this one.
     */
    fun startBatchUpload(method: String, groupCode: String?) {
        if (selectedList.isEmpty()) return
        this.method = method
        this.groupCode = groupCode
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
            stopped = false
            uploadKeyword = null
            view?.showLoading()
            view?.showTotalCount(selectedList.size)
            totalCount = selectedList.size
            offset = 0
            batchSize = 0
            uploadedCount = 0
            ApiClient.getContactsBatch(object :
                ApiCallback<ApiResponse<BatchNumEntity>>() {
                override fun onSuccess(response: ApiResponse<BatchNumEntity>?) {
                    if (response != null && response.isSuccess()) {
                        response.result?.batchNumber?.let { batchNum ->
                            if (batchNum.isNotEmpty()) {
                                uploadBatch(
                                    method,
                                    groupCode,
                                    batchNum,
                                    selectedList
                                )
                                return
                            }
                        }
                    }
                    // Inside the callback object this resolves to the callback's own onError, so a
                    // missing or empty batch number just hides loading.
                    onError(200, response?.message)
                }

                override fun onError(code: Int, message: String?) {
                    view?.hideLoading()
                }
            })


        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * batchSize is the size of the chunk in flight and is added to offset on success. inFlight is
     * true between sending a chunk and getting its callback.
     */
    private var batchSize = 0
    private var inFlight = false
    private fun uploadBatch(
        method: String,
        groupCode: String?,
        batchNum: String,
        allIds: List<Long>
    ) {
        // Takes at most the first 100 ids. For example, with 250 ids it sends 100, then 100, then
        // 50.
        val batch = if (allIds.size > 100) allIds.subList(0, 100) else allIds
        batchSize = batch.size
        // Saved before sending so a paused run can resume under the same batch number.
        uploadKeyword = batchNum

        if (NetworkUtils.isNetworkAvailable(context)) {
            inFlight = true
            ApiClient.submitBatchRequest(
                method,
                groupCode,
                batchNum,
                batch,
                object : ApiCallback<ApiResponse<EnumerationAddResult>>() {
                    override fun onSuccess(
                        response: ApiResponse<EnumerationAddResult>?
                    ) {
                        inFlight = false
                        if (response != null && response.isSuccess()) {
                            val enVo = response.result
                            if (enVo != null && enVo.status == 1) {
                                // Only a result with status 1 advances progress. In the 250-id
                                // example offset goes 100, 200, 250, and the view is told each
                                // time.
                                offset += batchSize
                                uploadedCount += enVo.repeatCount
                                view?.notifyRangeChanged(offset, totalCount)
                                if (offset < totalCount) {
                                    // When paused between chunks, nothing more is sent. After one
                                    // second the view shows its empty state, and offset stays
                                    // where it is for continueUpload.
                                    if (stopped) {
                                        view?.lifecycleScope?.launch {
                                            // 延迟1秒后切到主线程更新界面
                                            delay(1000)
                                            withContext(Dispatchers.Main) {
                                                view?.showEmpty()
                                            }
                                        }
                                    } else {
                                        val nextBatch = allIds.subList(100, allIds.size)
                                        uploadBatch(method, groupCode, batchNum, nextBatch)
                                    }

                                } else {
                                    // All ids are done: after one second the view receives
                                    // uploadedCount.
                                    view?.lifecycleScope?.launch {
                                        // 延迟1秒后切到主线程更新界面
                                        delay(1000)
                                        withContext(Dispatchers.Main) {
                                            view?.showErrorCode(uploadedCount)
                                        }
                                    }
                                }
                                return
                            }
                        }
                        // A failed or non-1 status ends the chain through the callback's onError,
                        // leaving offset at the last accepted chunk.
                        onError(0, response?.message)
                    }

                    override fun onError(code: Int, message: String?) {
                        inFlight = false
                        view?.hideLoading()
                    }
                }
            )
        } else {
            // With no network, nothing is sent and inFlight stays false, so continueUpload can
            // retry from offset.
            view?.hideLoading()
        }
    }

    /**
     * Resumes a paused upload from offset using the saved batch number. If nothing remains or
     * there is no batch number, it only reports uploadedCount.
     */
    fun continueUpload() {
        stopped = false
        // A chunk still in flight carries on with the next one itself once it finishes.
        if (inFlight) return
        if (offset < totalCount) {
            uploadKeyword?.let { str ->
                if (str.isNotEmpty()) {
                    // Slices selectedList from offset instead of reusing the old chunk list, so it
                    // starts right after the last accepted chunk.
                    uploadBatch(method, groupCode, str, selectedList.subList(offset, selectedList.size))
                    return
                }
            }
        }
        view?.showErrorCode(uploadedCount)
    }

    fun cancel() {
        stopped = true;
    }

    fun loadAllCustomers() {
        keyword = null
        // While the helper is already syncing, this only shows loading and does not start a second
        // fetch.
        if (TotalCustomerHelper.syncing) {
            view?.showLoading()
            return
        }
        if (!TotalCustomerHelper.hasNext) {
            view?.showLoading()
            TotalCustomerHelper.getServerTotalCustomer()
        } else {
            view?.showLoading()
            TotalCustomerHelper.getServerTotalCustomer()
        }
    }



    /**
     * Stores the keyword first so refresh repeats this search. The query is sent with fixed paging
     * and filter arguments.
     */
    fun searchCustomers(keyword: String?) {
        this.keyword=keyword
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoading()
            ApiClient.queryCustomerListNew(
                1,
                null,
                null,
                -1,
                -1,
                keyword,
                1,
                object : ApiCallback<ApiResponse<CustomerListResultEntity>>() {
                    override fun onSuccess(
                        response: ApiResponse<CustomerListResultEntity>?
                    ) {
                        if (response != null && response.isSuccess()) {
                            if (response.result != null) {
                                val clrEn = response.result
                                val customerList = clrEn?.customerList
                                if (customerList != null && customerList.isNotEmpty()) {
                                    view?.showItems(customerList)
                                    return
                                }
                            }
                        }
                        // A failed response, a missing result or an empty list all go to the
                        // callback's onError, which toasts the message and hides loading.
                        onError(
                            response?.code ?: 0,
                            response?.message
                        )
                    }

                    override fun onError(code: Int, message: String?) {
                        ToastUtil.show(message)
                        view?.hideLoading()
                    }
                }
            )
        } else {
            view?.hideLoading()
        }
    }

    companion object
}
