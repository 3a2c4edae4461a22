/*
 * Drives a customer list screen: it loads pages of customers through InsuranceApi and deletes
 * selected contacts in chunks of at most 200, reporting to a PanelView2. A deletion starts with
 * batchDelete, which resets the counters and calls deleteInBatches. Each successful chunk adds its
 * size to offset and sends the next chunk unless cancel has set cancelled. deleteRemaining resumes
 * from offset, so it must get the same full id list that batchDelete got. loadCustomers stores its
 * arguments so that reload can repeat the last query.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.common.R.mipmap
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R.string
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.customer.MeetCustomerEntity as CustomerContact
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.PanelView2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContactCustomerPresenter(view: PanelView2) : BasePresenter<Any, PanelView2>(view) {
    var contactIds : List<Int> ?= null
    var totalCount = 0
    /**
     * Size of the chunk most recently sent, added to offset when that chunk succeeds.
     */
    var batchCount = 0
    /**
     * Checked only after a chunk succeeds, so a request already in flight still completes.
     */
    private var cancelled = false
    /**
     * Number of ids deleted so far in the current run; also the index in the full list where a
     * resume starts.
     */
    var offset = 0
    val removeList: MutableList<CustomerContact> by lazy { mutableListOf() }
    var searchKeyword :String ?= null
    var pageNum: Int = 1
    var direction: String = "DOWN"

    /**
     * 批量删除
     */
    fun batchDelete(selectIds: List<Long>) {
        // Without an active app the method shows an error toast and returns before any counter is
        // reset.
        if (isAppActive(BrBaseModuleApplication.initModule())) {
            baseView?.showUploadLoading()
        } else {
            ToastUtils.showNetworkError()
            return
        }
        removeList.clear()
        cancelled = false
        batchCount = 0
        // totalCount stays fixed for the whole run and is the scale for the progress shown by
        // updateCount.
        totalCount = selectIds.size
        offset = 0
        baseView?.setTotalPage(totalCount)
        deleteInBatches(selectIds)
    }

    /**
     * 删除剩余的批量联系人
     */
    fun deleteRemaining(selectIds: List<Long>) {
        cancelled = false
        // If every id was already deleted, there is nothing to resume and the list only refreshes.
        if (offset >= totalCount) {
            baseView?.refreshList()
        } else if (offset < selectIds.size) {
            // Example: 450 ids, cancelled after the first chunk, so offset is 200 and this sends
            // ids 200 to 449.
            deleteInBatches(selectIds.subList(offset, selectIds.size))
        } else {
            baseView?.refreshList()
        }
    }

    fun loadCustomers(contactIds: List<Int>?, searchKeyword: String?, pageNum: Int, operate: String) {
        // A null or empty list leaves newContactIds null, so the query is unfiltered, and
        // this.contactIds keeps the list as given, so reload repeats it.
        var newContactIds: List<Int>? = null
        if (!contactIds.isNullOrEmpty()) {
            newContactIds = contactIds
        }
        this.contactIds = contactIds
        this.searchKeyword = searchKeyword
        this.pageNum = pageNum
        this.direction = operate
        // Only the first load checks the network and shows loading
        if (operate == "FIRST") {
            if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
                baseView?.hideLoading()
                return
            }
            baseView?.showLoading()
        }
        InsuranceApi.queryCustomerListNew(
            1, newContactIds, null, -1, -1,
            searchKeyword, pageNum, object : ApiCallback<ApiResponse<CustomerListResultEntity>>() {
                override fun onSuccess(result: ApiResponse<CustomerListResultEntity>?) {
                    val data = result?.result
                    if (result != null && result.isSuccess && data != null) {
                        if (!data.customerList.isNullOrEmpty()) {
                            // 请求成功后，列表加载正常后，取消错误页面
                            baseView?.dismissNetError()
                            baseView?.showCustomerList(
                                data,
                                operate,
                                result.timestamp,
                                !searchKeyword.isNullOrEmpty()
                            )
                            return
                        }
                    }
                    // A failed or empty result shows the empty view for FIRST and DOWN loads;
                    // other directions keep the current list and only restore the top menu.
                    if (operate == "FIRST" || operate == "DOWN") {
                        baseView?.showEmptyView(
                            mipmap.br_pager_search_error,
                            InsuranceApplication.application.getString(string.br_m_insurance_not_customer)
                        )
                    } else {
                        baseView?.showTopMenu(!searchKeyword.isNullOrEmpty())
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (operate == "FIRST" || operate == "DOWN") {
                        baseView?.hideLoading()
                    } else {
                        baseView?.showTopMenu(!searchKeyword.isNullOrEmpty())
                    }
                }
            })
    }

    /**
     * 分批删除联系人
     */
    private fun deleteInBatches(selectIds: List<Long>) {
        // Send at most 200 ids per request
        val batch = if (selectIds.size > 200) selectIds.subList(0, 200) else selectIds
        // Example: for 450 ids the chunks are 200, then 200 from the remaining 250, then 50.
        batchCount = batch.size
        InsuranceApi.deleteCustomerContacts(batch, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(response: ApiResponse<Any>?) {
                val success: Boolean = (response != null && response.isSuccess)
                if (success) {
                    // offset counts across the recursive calls, so it stays absolute even though
                    // each call gets a shorter selectIds.
                    offset += batchCount

                    baseView?.updateCount(offset, totalCount)
                    if (offset >= totalCount) {
                        ToastUtils.showToastRes(string.br_m_insurance_delete_contact_success_hint)
                        // The one-second delay lets the success toast show before the list
                        // reloads.
                        baseView?.lifecycleScope?.launch {
                            delay(1000L)
                            baseView?.refreshList()
                        }
                    } else {
                        if (cancelled) {
                            baseView?.lifecycleScope?.launch {
                                delay(1000L)
                                baseView?.refreshList()
                            }
                        } else {
                            // This is reached only when ids remain past this chunk, which here
                            // means selectIds had more than 200 entries.
                            deleteInBatches(selectIds.subList(200, selectIds.size))
                        }
                    }
                } else {
                    // A failed response is passed on as code 200 so that onError shows the server
                    // message.
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                // Both error paths leave offset at the last successful chunk, so deleteRemaining
                // can continue from there.
                if (code == 200) {
                    ToastUtils.showToast(message)
                }
                baseView?.showNoNetwork()
            }
        })
    }

    fun cancel() {
        // Takes effect only when the current chunk succeeds; no further chunk is sent after that.
        cancelled = true
    }

    fun onBind(data: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun reload() {
        // Repeats the last query with its stored direction, so a FIRST load checks the network and
        // shows loading again.
        loadCustomers(contactIds, searchKeyword, pageNum, direction);
    }

    companion object
}
