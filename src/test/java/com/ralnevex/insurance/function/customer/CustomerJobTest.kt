package com.ralnevex.insurance.function.customer

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.VocationListActivity
import com.ralnevex.insurance.function.customer.main.activity.AddCustomerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerJobTest {
    @Test
    fun addingACustomerByHandWantsANameAndIsThenRefusedByTheActivationCheck() {
        // The customer screen, opened by the tapped notice of pending visits (PhoneContacts).
        val customers = PhoneContacts.openCustomers(AppHost.signIn())

        // Customers > title action > "add by hand".
        tap(customers.titleBarView.titleActionView!!)
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.rl_contact_edit))
        val add = AppHost.next(customers) as AddCustomerActivity
        AppHost.settle()
        val sent = AppHost.serverLog.size

        // A phone without a name: "complete" does nothing, nothing is sent.
        add.findViewById<EditText>(R.id.et_phone).setText("13900000002")
        ShadowToast.reset()
        tap(add.titleBarView.titleActionView!!)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)

        // The occupation, picked from the server's list, shows on the form.
        tap(add.findViewById(R.id.rl_customer_job))
        val jobs = AppHost.next(add) as VocationListActivity
        val rows = jobs.findViewById<RecyclerView>(R.id.rv_vocation)
        tap(PhoneContacts.shown(rows)
            .first { it.findViewById<TextView>(R.id.tv_vocation_title)?.text?.toString() == "教师" }
            .findViewById(R.id.rl_vocation_title))
        tap(jobs.titleBarView.titleActionView!!)
        shadowOf(add).receiveResult(jobs.intent, shadowOf(jobs).resultCode, shadowOf(jobs).resultIntent)
        assertEquals("教师", add.findViewById<TextView>(R.id.tv_customer_job).text.toString())

        // With the name: the agent is not activated, so the app refuses with its toast and keeps
        // the form; nothing reaches the server.
        add.findViewById<EditText>(R.id.et_name).setText("李四")
        tap(add.titleBarView.titleActionView!!)
        assertEquals(add.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        assertFalse(AppHost.serverLog.drop(sent).any { it.contains("contact.save") })
    }
}
