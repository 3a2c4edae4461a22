package com.ralnevex.insurance.function.customer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerPolicyActivity
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerPolicyJobTest {
    @Test
    fun aPolicyAddedForACustomerIsKeptAndCountsInItsRecord() {
        val home = AppHost.signIn()
        val customers = PhoneContacts.customersOf("李雷" to "13900000002", home = home)
        PhoneContacts.rows(customers.findViewById(R.id.indexableLayout))
        val customerId = TotalCustomerHelper.customers.single { it.name == "李雷" }.customerId

        // Only the customer's record opens the policy form (its "add a policy" and its policy rows),
        // and the record refuses an agent not activated (CustomerRecordJobTest): so this is no job
        // from the start but the form's own work with the server, opened by the start the record
        // calls.
        CustomerPolicyActivity.start(home, customerId)
        val policy = AppHost.next(home) as CustomerPolicyActivity
        AppHost.settle()

        fun type(field: Int, text: String) =
            policy.findViewById<View>(field).findViewById<EditText>(R.id.et_input_content).setText(text)
        type(R.id.rl_from_insurer, "张三")
        type(R.id.rl_to_insurer, "李雷")
        type(R.id.rl_premium_name, "平安福终身寿险")
        type(R.id.rl_premium_no, "P20260001")
        tap(policy.findViewById(R.id.tv_save))

        assertEquals(policy.getString(R.string.br_m_insurance_customer_record_policy_info_add_success), ShadowToast.getTextOfLatestToast())
        assertTrue(policy.isFinishing)

        // The customer's detail counts the record's completeness from what the server keeps: name,
        // phone and now a policy, 3 of 33 items.
        tap(PhoneContacts.rows(customers.findViewById(R.id.indexableLayout)).single())
        val detail = AppHost.next(customers)
        AppHost.settle()
        assertEquals("9%", detail.findViewById<TextView>(R.id.tv_customer_info_rate).text.toString())
    }
}
