/*
 * Handles clicks on a visit record's meeting item. Once ClickGuard allows the click, it opens the
 * customer detail screen for the meeting's customer, with the edit activity as both context and
 * lifecycle owner.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.view.View

import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2

class MeetingDetailClickListener(
    private val meeting: ContentEntity2,
    private val activity: CustomerVisitRecordsEditActivity
) : View.OnClickListener {

    override fun onClick(vN: View?) {
        if (!ClickGuard.allowClick()) return
        // A missing customer yields 0, so only a positive effective id opens the detail screen.
        if (meeting.customer?.getEffectiveCustId() ?: 0L > 0) {
            val customer = meeting.customer
            if (customer != null) {
                CustomerDetailActivity.start(
                    activity,
                    customer.getEffectiveCustId(),
                    lifecycleOwner = activity
                )
            }
        }
    }
}
