/*
 * Imports two customers, types 王 into the list's search box and taps search. It then waits for the
 * search results to show named rows and checks that only 王芳 matches and that the results list is
 * visible.
 */
package com.ralnevex.insurance.function.customer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CustomerSearchJobTest {
    @Test
    fun searchingTheCustomerListShowsTheCustomersWhoseNameMatches() {
        val customers = PhoneContacts.customersOf("王芳" to "13900000001", "李雷" to "13900000002")
        // Waiting for the imported rows first means the search runs against a loaded list.
        PhoneContacts.rows(customers.findViewById(R.id.indexableLayout))

        customers.findViewById<EditText>(R.id.et_search_words).setText("王")
        tap(customers.findViewById(R.id.rl_search))
        val found = customers.findViewById<RecyclerView>(R.id.recyclerview_search)
        var names = emptyList<String>()
        // The names are reassigned on each poll, so after the wait they are the rows that ended
        // it; await fails after ten seconds if none show.
        PhoneContacts.await {
            names = PhoneContacts.shown(found).mapNotNull { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() }
            names.isNotEmpty()
        }
        assertEquals(View.VISIBLE, found.visibility)
        assertEquals(listOf("王芳"), names)
    }
}
