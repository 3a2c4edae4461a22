/*
 * Holds the customers chosen in a selection view in one in-memory list that callers read, add to,
 * remove from and clear. addSelected does not check the cap itself, so canSelectMore must be
 * called before adding.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitListView

class InsertContactPresenter(view: VisitListView) : BasePresenter<Any, VisitListView>(view) {
    private val mSelectedList by lazy { mutableListOf<Customer>() }
    fun getSelected():  List<Customer> {
        return getSelectedList()
    }

    fun clearSelected() {
        getSelectedList().clear()
    }

    fun addSelected(entity: Customer) {
        getSelectedList().add(entity)
    }

    fun removeSelected(entity: Customer) {
        // Matches by customerId, so another instance of the same customer is removed; first throws
        // when no entry has that ID.
        getSelectedList().remove(getSelectedList().first { it.customerId == entity.customerId })
    }

    /**
     * Returns the live list rather than a copy, so readers see later changes.
     */
    fun getSelectedList(): MutableList<Customer> {
        return mSelectedList
    }
    fun canSelectMore(): Boolean {
        // At 1000 or more entries, a toast explains the limit and false is returned.
        if (getSelectedList().size >= 1000) {
            ToastUtil.show(R.string.br_m_insurance_insert_local_contact_max_select_tip)
            return false
        } else {
            return true
        }
    }

    override fun onRefresh() {}

    override fun onData(o: Any?) {}

    override fun onError(code: Int, msg: String?) {}
}
