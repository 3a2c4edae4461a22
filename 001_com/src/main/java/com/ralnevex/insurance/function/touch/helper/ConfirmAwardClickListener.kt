/*
 * Click handler for the award dialog that calls TouchHelper.confirmTouchType with TouchType.AWARD.
 * It passes along the customer, source, location, loading view and the dialog itself.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Dialog
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.router.entity.TouchType

/**
 * Confirm receiving award in dialog
 */
class ConfirmAwardClickListener(
    private val awardCount: Int,
    private val activity: FragmentActivity,
    private val customer: CommonCustomerEntity,
    private val source: Int,
    private val location: LocationInfo?,
    private val loading: ProgressView,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A count of zero or less makes the click do nothing, so this listener leaves the dialog
        // open.
        if (awardCount > 0) {
            TouchHelper.confirmTouchType(activity, customer, TouchType.AWARD, source, location, loading, dialog)
        }
    }
}
