/*
 * Contract for a screen that shows a paged customer list with a top menu, counts and empty or
 * no-network states.
 */
package com.ralnevex.insurance.customer

interface PanelView2: LoadingView{

    fun showCustomerList(cardTable: CustomerListResultEntity?,tagidList:String,actionCode: String?,isShowpb: Boolean)

    fun showTopMenu(entities: Boolean)

    fun refreshList()

    fun updateCount(pageNo: Int, pageSize: Int)

    /**
     * The inherited showEmpty is mapped onto showEmptyView by default.
     */
    override fun showEmpty() = showEmptyView()

    fun showNoNetwork()

    /** A batch delete starts: its progress shows. */
    fun showUploadLoading()

    fun setTotalPage(totalPage: Int)
}
