/*
 * Turns a selected zero-based visit-type index into the presenter's one-based visit type; for
 * example, index 0 sets type 1.
 */
package com.ralnevex.insurance.function.customer.main.activity

class VisitTypeSelectListener(private val activity: CustomerVisitRecordsEditActivity) :
    Function1<Any?, Unit> {

    override fun invoke(index: Any?) {
        onItemSelected((index as Number).toInt())
    }

    fun onItemSelected(index: Int) {
        activity.presenter?.setVisitType(index + 1)
    }
}
