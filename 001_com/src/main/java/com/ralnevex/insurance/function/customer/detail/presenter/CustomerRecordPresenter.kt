/*
 * Drives a customer record screen: it loads the record detail, saves the customer's documents and
 * deletes a single document relation, reporting each outcome to the view. Every request first
 * checks connectivity, then calls InsuranceApi with an anonymous callback. A non-successful
 * response is passed to that callback's own onError with code 200, so success and failure end in
 * one place. getData stores the customer id, and onStart uses it to reload the detail.
 */
package com.ralnevex.insurance.function.customer.detail.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.customer.DocumentSaveResultEntity
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.PremiumDelResult
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.ralnevex.insurance.customer.ToastUtils

/**
 * Presenter for the customer record view
 */
class CustomerRecordPresenter(view: CustomerListView) : BasePresenter<Any?, CustomerListView?>(view) {
    /**
     * Null until getData runs, so onStart does nothing before the first load; getData is the only
     * code here that sets it.
     */
    @JvmField
    var customerId: Long? = null

    /**
     * 更新客户资料
     *
     * @param customerId               客户ID
     * @param customerBaseInfoEntity   客户基本信息提交对象
     * @param categoryInfoEntity       客户资料分类信息提交对象
     * @param relationInfoEntityList   客户资料文件信息提交对象
     */
    fun loadRecordList(
        customerId: Long?,
        customerBaseInfoEntity: CustomerBaseInfoEntity?,
        categoryInfoEntity: CategoryInfoEntity?,
        relationInfoEntityList: MutableList<RelationInfoEntity>?
    ) {
        // A null, zero or negative id returns silently, with no loading indicator and no toast.
        if (customerId != null && customerId > 0L) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                view?.showLoading()
                InsuranceApi.saveCustomerDocuments(
                    customerId, customerBaseInfoEntity, categoryInfoEntity, relationInfoEntityList,
                    object : ApiCallback<BaseEntity3<DocumentSaveResultEntity>>() {
                        override fun onSuccess(response: BaseEntity3<DocumentSaveResultEntity>?) {
                            // The view gets the saved result's relationInfoList as a new mutable
                            // list, or null when the result or list is absent.
                            if (response != null && response.isSuccess()) {
                                view?.dismissLoading()
                                view?.showCustomers(response.result?.relationInfoList?.toMutableList())
                            } else {
                                // Sends failure through the same onError as a network failure, so
                                // loading is dismissed and the server message toasted; the code
                                // 200 itself is never read.
                                onError(200, response?.message)
                            }
                        }

                        override fun onError(errorCode: Int, message: String?) {
                            view?.dismissLoading()
                            ToastUtils.showToast(message)
                        }
                    })
            } else {
                // When offline, only a toast is shown and the view state is left unchanged.
                ToastUtils.showNetworkError()
            }
        }
    }

    /**
     * 拉取详情数据
     */
    fun getData(customerId: Long) {
        // Stored before the connectivity check, so a later onStart retries this id even if this
        // attempt was offline.
        this.customerId = customerId
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showContentLoading()
            // The record can only be shown once the element groups are available
            ElementConfigManager.loadGroups { elementGroupList ->
                if (elementGroupList.isNullOrEmpty()) {
                    view?.showNetError()
                } else {
                    InsuranceApi.queryCustomerDocument(
                        customerId,
                        object : ApiCallback<BaseEntity3<CustomerRecordResultEntity>>() {
                            override fun onSuccess(response: BaseEntity3<CustomerRecordResultEntity>?) {
                                // A success flag without a result still counts as failure, and
                                // showDetail only ever receives a non-null result.
                                if (response != null && response.isSuccess() && response.result != null) {
                                    view?.dismissNetError()
                                    response.result?.let { result -> view?.showDetail(result) }
                                } else {
                                    onError(200, response?.message)
                                }
                            }

                            override fun onError(errorCode: Int, message: String?) {
                                // The server message is dropped; the view only switches to its
                                // error state.
                                view?.showNetError()
                            }
                        })
                }
            }
        } else {
            view?.showNetError()
        }
    }

    override fun onStart() {
        // Each start reloads the last requested customer, which refreshes the detail after
        // returning to the screen.
        customerId?.let { getData(it) }
    }

    /**
     * Left empty because each request handles its outcome in its own callback.
     */
    override fun onSuccess(o: Any?) {
    }

    /**
     * 删除客户资料
     * @param id       当前客户ID
     * @param delIds   删除资料接口传递参数不为空
     * @param position 当前删除的列表位置
     */
    fun loadRecordDetail(id: Long?, delIds: Long?, position: Int) {
        if (id == null || id <= 0) {
            return
        }
        // Both ids must be positive: for example, id 5 with delIds 0 returns before any request.
        if (delIds == null || delIds <= 0) {
            return
        }
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading()
            InsuranceApi.deleteCustomerDocumentRelation(id, delIds,
                object : ApiCallback<BaseEntity3<PremiumDelResult>>() {
                    override fun onSuccess(response: BaseEntity3<PremiumDelResult>?) {
                        // The deletion counts only when the result status is exactly 1; any other
                        // status, or a missing result, goes to onError with the server message.
                        if (response != null && response.isSuccess()
                            && response.result != null
                            && response.result!!.status == 1
                        ) {
                            view?.dismissLoading()
                            // The list position passed by the caller is handed back to the view
                            // unchanged.
                            view?.showPageCount(position)
                        } else {
                            onError(200, response?.message)
                        }
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        view?.dismissLoading()
                        ToastUtils.showToast(message)
                    }
                })
        } else {
            ToastUtils.showNetworkError()
        }
    }

    override fun onError(errorCode: Int, message: String?) {
    }
}
