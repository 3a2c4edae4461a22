/*
 * Imports two contacts as customers, then opens the list's filter screen and confirms it twice.
 * With nothing chosen, both names show. With a minimum coin count of 1, none shows, because new
 * customers hold no coins.
 */
package com.ralnevex.insurance.function.customer

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CustomerFilterJobTest {
    @Test
    fun theFilterListsTheCustomersTheServerFindsForIt() {
        val customers = PhoneContacts.customersOf("王芳" to "13900000001", "李雷" to "13900000002")

        // The list's filter: with nothing chosen, every customer.
        tap(customers.findViewById(R.id.ll_filter))
        val filter = AppHost.next(customers) as CustomerFilterActivity
        tap(filter.findViewById(R.id.tv_filter_sure))
        val list = filter.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(setOf("王芳", "李雷"), names(list).toSet())

        // At least one coin: none of them has any yet.
        tap(filter.findViewById(R.id.rl_filter_tips))
        filter.findViewById<EditText>(R.id.et_coins_type_low).setText("1")
        tap(filter.findViewById(R.id.tv_filter_sure))
        assertEquals(emptyList<String>(), names(list))
    }

    /**
     * Reads the names after idling the main looper. Only the RecyclerView's current children are
     * read, and children without a tv_name view are dropped by mapNotNull.
     */
    private fun names(list: RecyclerView): List<String> {
        AppHost.idle()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
    }
}
