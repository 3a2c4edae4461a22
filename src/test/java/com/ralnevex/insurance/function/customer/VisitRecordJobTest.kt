package com.ralnevex.insurance.function.customer

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.Order
import com.ralnevex.insurance.customer.OrderListPresenter
import com.ralnevex.insurance.function.customer.main.fragment.CustomerVisitRecordsUntreatedListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class VisitRecordJobTest {
    @Test
    fun aCallFromTheDialPadBecomesAVisitRecordThatTheAgentCompletes() {
        PhoneCalls.prepare()
        // The customer screen, opened by the tapped notice of pending visits (PhoneContacts).
        val customers = PhoneContacts.openCustomers(AppHost.signIn())

        // The agent calls a number from the dial pad; after the call the app opens the record of it.
        val edit = PhoneCalls.call(customers, "13900000002")
        assertEquals("13900000002", edit.findViewById<TextView>(R.id.tv_phone).text.toString())

        // The number is no customer's: the agent must name the person, then say how long they talked.
        tap(edit.findViewById(R.id.submit))
        assertEquals(edit.getString(R.string.br_m_insurance_add_meet_name_hint), ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.tv_remark_name).setText("王五")
        // Enter ends the name and stays out of it.
        edit.findViewById<EditText>(R.id.tv_remark_name).append("\n")
        assertEquals("王五", edit.findViewById<EditText>(R.id.tv_remark_name).text.toString())
        tap(edit.findViewById(R.id.submit))
        assertEquals(edit.getString(R.string.br_m_insurance_customer_visit_records_select_contact_duration),
            ShadowToast.getTextOfLatestToast())
        tap((edit.findViewById<ViewGroup>(R.id.flowLayout_time_tags)).getChildAt(2))
        tap((edit.findViewById<ViewGroup>(R.id.result_tags_container)).getChildAt(0))
        tap(edit.findViewById(R.id.submit))
        tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_ok))
        assertEquals(edit.getString(R.string.br_m_insurance_customer_visit_records_edit_submit_success),
            ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)

        // The customer screen's visit records list the completed record under that name.
        PhoneContacts.swipe(customers, 2)
        PhoneCalls.allVisits(customers)
        assertTrue(PhoneCalls.texts(customers.window.decorView).contains("王五"))

        // Its details are behind the activation check: a not-activated agent gets the refusal.
        AppHost.passOver()
        tap(rows(AppHost.laidOut(customers.window.decorView)).filter(AppHost::shows).last { PhoneCalls.texts(it).contains("王五") })
        assertEquals(customers.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(customers).nextStartedActivity)

        // Cancelling a pending record that has no order sends nothing and leaves no progress shown.
        val untreated = AppHost.fragments(customers).filterIsInstance<CustomerVisitRecordsUntreatedListFragment>().first()
        val shown = ShadowDialog.getShownDialogs().count { it.isShowing }
        OrderListPresenter(untreated, null, false, null).cancelOrder(Order())
        AppHost.settle()
        assertEquals(shown, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    /** The rows of the lists on a screen. */
    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).flatMap { listOf(view.getChildAt(it)) + rows(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }
}
