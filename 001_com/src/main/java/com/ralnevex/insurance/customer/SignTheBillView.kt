/*
 * Extends ProgressView with calls to show one bill or an empty state.
 */
package com.ralnevex.insurance.customer

interface SignTheBillView : ProgressView {

    /* 设置数据 */
    fun showBill(bill: SignTheBillEntity)

    /* 显示无数据 */
    fun showEmptyState()

}
