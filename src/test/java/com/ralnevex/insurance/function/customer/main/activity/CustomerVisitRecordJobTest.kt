package com.ralnevex.insurance.function.customer.main.activity

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AppRunner::class)
class CustomerVisitRecordJobTest {
    @Test
    fun aCustomersVisitRecordsAreRefusedByTheActivationCheck() {
        val customers = PhoneContacts.customersOf("李雷" to "13900000002")

        // The customer's detail, its follow-up tab: the phone visits card opens the customer's
        // visit records, which (as from the home's visit-record notice) check activation first.
        val detail = PhoneContacts.openDetail(customers)
        tap(detail.findViewById<TabLayout>(R.id.customer_detail_tabs).getTabAt(2)!!.view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager scrolls to it
        AppHost.passOver()
        tap(detail.findViewById(R.id.cv_phone_visit))
        assertEquals(detail.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
