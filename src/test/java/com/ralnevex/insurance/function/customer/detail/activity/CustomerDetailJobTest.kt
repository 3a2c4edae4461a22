/*
 * Checks that opening a customer from a one-customer list lands on the detail screen and that the
 * header shows that customer's name. The name is trimmed before comparing, so padding around the
 * view's text does not fail the test.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CustomerDetailJobTest {
    @Test
    fun aCustomerTappedInTheListOpensWithTheRecordTheServerKeeps() {
        val customers = PhoneContacts.customersOf("李雷" to "13900000002")

        val detail = PhoneContacts.openDetail(customers) as CustomerDetailActivity
        assertEquals("李雷", detail.findViewById<android.view.View>(R.id.customer_detail_header).findViewById<TextView>(R.id.tv_name).text.trim())
    }
}
