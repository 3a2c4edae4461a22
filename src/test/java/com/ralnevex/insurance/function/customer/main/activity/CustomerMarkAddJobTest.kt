/*
 * Follows a call to a customer through the mark screen and back. The note row opens the mark
 * screen, and its saved text is handed to the record with receiveResult. The record is then given
 * a duration and a result tag, submitted and confirmed, and the text must appear in the customer
 * screen's visit records. Finally, the detail's follow-up tab must count one visit and list a
 * phone visit.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneCalls
import com.ralnevex.insurance.function.customer.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppRunner::class)
class CustomerMarkAddJobTest {
    @Test
    fun aMarkWrittenOnACallsRecordIsShownAndKeptWithIt() {
        val (customers, edit) = PhoneCalls.callACustomer()

        // The record's note row opens the mark screen; the mark written there comes back to the record.
        tap(edit.findViewById(R.id.rl_note))
        val mark = AppHost.next(edit) as CustomerMarkAddActivity
        mark.findViewById<EditText>(R.id.editText).setText("想了解重疾险")
        tap(mark.findViewById(R.id.save))
        assertTrue(mark.isFinishing)
        // Without this step the record never sees the mark, because the test itself carries the
        // mark screen's result code and intent back to the record.
        shadowOf(edit).receiveResult(Intent(edit, CustomerMarkAddActivity::class.java), shadowOf(mark).resultCode, shadowOf(mark).resultIntent)
        assertEquals("想了解重疾险", edit.findViewById<TextView>(R.id.tv_visit_result).text.toString())

        // Completed, the record keeps it: the customer screen's visit records show it.
        tap((edit.findViewById<ViewGroup>(R.id.flowLayout_time_tags)).getChildAt(2))
        tap((edit.findViewById<ViewGroup>(R.id.result_tags_container)).getChildAt(0))
        tap(edit.findViewById(R.id.submit))
        tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_ok))
        assertTrue(edit.isFinishing)
        PhoneContacts.swipe(customers, 2)
        PhoneCalls.allVisits(customers)
        assertTrue(PhoneCalls.texts(customers.window.decorView).contains("想了解重疾险"))

        // The customer's detail, its follow-up tab: the call counted among the phone visits and listed.
        PhoneContacts.swipe(customers, 0)
        val detail = PhoneContacts.openDetail(customers)
        tap(detail.findViewById<TabLayout>(R.id.customer_detail_tabs).getTabAt(2)!!.view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("1", detail.findViewById<TextView>(R.id.tv_total_visit_num).text.toString())
        assertTrue(PhoneCalls.texts(detail.window.decorView).contains("电话拜访"))
    }
}
