package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneCalls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerRecordJobTest {
    @Test
    fun editingACustomersRecordIsRefusedByTheActivationCheck() {
        // The record of a call to a customer shows how complete the customer's record is; that
        // row opens the record (and so its 28 tags, interests and policies), which a
        // not-activated agent is refused.
        val (_, edit) = PhoneCalls.callACustomer()
        val rate = edit.findViewById<View>(R.id.rl_information_rate)
        assertEquals(View.VISIBLE, rate.visibility)
        tap(rate)
        assertEquals(edit.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(edit).nextStartedActivity)
    }
}
