/*
 * Handles a click on one visit-type option. It reports the option's index to the callback,
 * re-enables every child of the container, then disables the clicked view, so the one disabled
 * view marks the current choice.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.view.View
import android.view.ViewGroup

import com.ralnevex.insurance.customer.ClickGuard

class VisitTypeClickListener(
    private val callback: (Any?) -> Unit,
    private val index: Int,
    private val container: ViewGroup,
    private val selectedView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        callback.invoke(index)
        for (i in 0 until container.childCount) {
            val item = container.getChildAt(i)
            if (!item.isEnabled) {
                item.isEnabled = true
            }
        }
        selectedView.isEnabled = false
    }
}
