/*
 * Checks that customers absent from the phone's contacts can be written into them. Two customers
 * are created, every raw contact is deleted, and the customer list is reopened. The "all
 * customers" heading must then offer an insert link, which opens a screen listing both customers.
 * Choosing, checking every row and writing must raise the success toast with a count of 2, put
 * both names and numbers into the contacts, and empty the list.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneContacts
import com.ralnevex.insurance.function.customer.PhoneContacts.names
import com.ralnevex.insurance.function.customer.PhoneContacts.rows
import me.yokeyword.indexablerv.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class InsertContactJobTest {
    @Test
    fun theCustomersMissingFromThePhoneAreChosenAndWrittenIntoItsContacts() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        val first = PhoneContacts.customersOf("王芳" to "13900000001", "李雷" to "13900000002")
        first.finish()
        // A new phone: its contacts hold none of the agent's customers.
        app.contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI, null, null)
        val customers = PhoneContacts.openCustomers(first)

        // The customer list's "all customers" heading opens the customers missing from the phone.
        val list = customers.findViewById<IndexableLayout>(R.id.indexableLayout)
        rows(list)
        val all = customers.getString(R.string.br_m_insurance_customer_manager_list_all_title)
        // single fails unless exactly one laid-out row carries the heading title; rows without a
        // tv_head_title give null and never match.
        val heading = (0 until list.recyclerView.childCount).map { list.recyclerView.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_head_title)?.text?.toString() == all }
        assertEquals(View.VISIBLE, heading.findViewById<View>(R.id.tv_open_insert).visibility)
        AppHost.passOver()
        tap(heading.findViewById(R.id.tv_open_insert))
        // The tap does not start the screen at once, so the test waits until a started activity is
        // queued.
        PhoneContacts.await { shadowOf(customers).peekNextStartedActivity() != null }
        val insert = AppHost.next(customers) as InsertContactActivity
        val missing = insert.findViewById<IndexableLayout>(R.id.indexableLayout)
        // The names are expected as 李雷 then 王芳, which is not the order in which the customers were
        // created.
        assertEquals(listOf("李雷", "王芳"), names(rows(missing)))

        // "Choose", both checked, "write": the phone's contacts now hold them, and the list is empty.
        tap(insert.titleBarView.titleActionView!!)
        rows(missing).forEach { tap(it) }
        ShadowToast.reset()
        tap(insert.findViewById(com.ralnevex.common.R.id.tv_videohistory_delete))
        PhoneContacts.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(insert.getString(R.string.br_m_insurance_insert_local_contact_insert_all_success_tip, 2), ShadowToast.getTextOfLatestToast())
        // Reads the data1 column of every contact data row of one mime type, sorted by data1. The
        // expected lists are therefore in string order, for example 13900000001 before
        // 13900000002.
        val written = { type: String ->
            app.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf("data1"), "mimetype = ?", arrayOf(type), "data1")!!
                .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }
        // Each written name carries the prefix AI客户- ahead of the customer's name.
        assertEquals(listOf("AI客户-李雷", "AI客户-王芳"), written(StructuredName.CONTENT_ITEM_TYPE))
        assertEquals(listOf("13900000001", "13900000002"), written(Phone.CONTENT_ITEM_TYPE))
        assertEquals(0, missing.recyclerView.adapter!!.itemCount)
    }
}
