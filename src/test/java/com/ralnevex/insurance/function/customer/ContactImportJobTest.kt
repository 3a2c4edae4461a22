package com.ralnevex.insurance.function.customer

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneContacts.names
import com.ralnevex.insurance.function.customer.PhoneContacts.rows
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.main.service.SyncTaskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class ContactImportJobTest {
    @Test
    fun theChosenContactsBecomeCustomersOnTheServerAndShowInTheCustomerList() {
        PhoneContacts.put("王芳" to "+86 139-0000-0001", "李雷" to "139 0000 0002", "前台" to "010-8888")
        val home = AppHost.signIn()
        val customers = PhoneContacts.openCustomers(home)

        // The phone's mobiles (the landline left out), none a customer yet.
        val contacts = PhoneContacts.openContacts(customers)
        val list = contacts.findViewById<me.yokeyword.indexablerv.IndexableLayout>(R.id.indexableLayout)
        assertEquals(listOf("李雷", "王芳"), names(rows(list)))
        val state = { rows(list).map { it.findViewById<TextView>(R.id.tv_state).text.toString() } }
        assertEquals(List(2) { contacts.getString(R.string.br_m_insurance_contact_state_1) }, state())

        // Both imported: the server keeps them as customers and the rows say so.
        PhoneContacts.importAll(contacts)
        assertEquals(List(2) { contacts.getString(R.string.br_m_insurance_contact_state_2) }, state())

        // Back on the customer list, both are there.
        contacts.finish()
        AppHost.settle()
        assertEquals(listOf("李雷", "王芳"), names(rows(customers.findViewById(R.id.indexableLayout))))

        // The import's end started the insurance module's sync service; run as the device runs it,
        // it asks the server for the import's report, which shows in the agent's messages.
        val ran = StartedServices.runAll().map { it.component!!.className }
        assertTrue(ran.toString(), SyncTaskService::class.java.name in ran)
        GSMessageActivity.start(home)
        val messages = AppHost.next(home).findViewById<RecyclerView>(R.id.rv_recyclerview)
        PhoneContacts.await { messages.adapter!!.itemCount > 0 }
        val report = contacts.getString(R.string.br_m_insurance_contact_list_upload_msg, 2, 2)
        assertTrue(PhoneContacts.shown(messages).any { it.findViewById<TextView>(R.id.tv_content)?.text == report })
    }
}
