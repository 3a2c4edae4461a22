package com.ralnevex.insurance.customer

/**
 * 客户管理 view
 */
interface CustomerManageView : LoadingView {

    fun onPageChanged(customerStatistic: CustomerStatistics)

    /**
     * 查询客户列表
     */
    fun onListLoaded(customerList: CustomerList)

    /**
     * 查询客户数量
     */
    fun onDetailLoaded(customerCount: Int)


    /**
     * Search hits for a keyword; the list arrives as a string, not a parsed object.
     */
    fun onSearchResult(
        jobNum: Int,
        keyword: String?,
        customerList: String
    )
    fun onCustomerLoaded(customerList: CustomerInfo)

    fun onLoadFailed()

    /**
     * 开始请求
     */
    fun onLoadStart()
}
