package com.ralnevex.insurance.customer

/**
 * The customer record screen as CustomerRecordPresenter sees it: the record, the relations saved
 * with it and the position of a deleted relation.
 */
interface CustomerListView : LoadingView {

    fun showDetail(data: CustomerRecordResultEntity)

    /** The relations returned by a save; null when the save answered without a body. */
    fun showCustomers(list: MutableList<RelationInfoEntity>?)

    /** The list position of the relation the server has deleted. */
    fun showPageCount(totalCount: Int)

    /** The whole-screen loading state shown while the record is fetched. */
    fun showContentLoading() = showLoading()
}
