/*
 * Callback contract a customer-management screen implements to receive page switches, list, detail
 * and account-status results, search results, and load start and failure notices.
 */
package com.ralnevex.insurance.customer

/**
 * 客户管理 view
 */
interface CustomerManageView : LoadingView {

    fun onPageChanged(bindType: Int)

    /**
     * 查询客户列表
     */
    fun onListLoaded(customerList: CustomerList?)

    /**
     * 账号安全详情
     */
    fun onDetailLoaded(detail: CustomerDetail?)


    fun onSearchResult(
        jobNum: Int,
        keyword: String,
        customerList: String
    )
    fun onCustomerLoaded(customerList: AccountStatusEntity?)

    fun onLoadFailed()

    /**
     * 开始请求
     */
    fun onLoadStart()
}
