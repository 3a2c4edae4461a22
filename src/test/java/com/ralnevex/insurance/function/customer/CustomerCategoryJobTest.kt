/*
 * Signs in, opens the customer list through the pending-visits notice, and waits for the category
 * rows, which are the rows that have a tv_type_name. It checks that the server's four categories
 * appear in order. After passOver, tapping one is refused with a data-error toast and starts no
 * screen. A category notice instead opens CategoryCustomerActivity directly: it shows the
 * no-customer message, and its refresh layout leaves the None state once a CustomerListHelper
 * event is posted.
 */
package com.ralnevex.insurance.function.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.function.customer.main.activity.CategoryCustomerActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.yokeyword.indexablerv.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerCategoryJobTest {
    @Test
    fun theServersCategoriesHeadTheListAndOpeningOneIsRefusedByTheActivationCheck() {
        val customers = PhoneContacts.openCustomers(AppHost.signIn())
        val list = customers.findViewById<IndexableLayout>(R.id.indexableLayout)
        var categories = emptyList<View>()
        // The list is reassigned on each poll, so it holds the rows seen when the wait ends; await
        // fails after ten seconds if none appear.
        PhoneContacts.await {
            categories = PhoneContacts.shown(list.recyclerView)
                .filter { it.findViewById<View>(R.id.tv_type_name) != null }
            categories.isNotEmpty()
        }
        assertEquals(listOf("新客户", "有价值客户", "线索客户", "资源客户"),
            categories.map { it.findViewById<TextView>(R.id.tv_type_name).text.toString() })

        // Clearing the toasts makes the later assertion read only the toast from this tap.
        ShadowToast.reset()
        AppHost.passOver()
        // Index 2 is the third category listed above, 线索客户.
        tap(categories[2])
        assertNull(shadowOf(customers).nextStartedActivity)
        assertEquals(customers.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())

        // A tapped notice of a category (skipSource "AI_customer", its type and title) opens that
        // category's list with no activation check; the new agent has none of its customers.
        val category = PhoneContacts.openByNotice("AI_customer", """{"type":1,"title":"新客户"}""") as CategoryCustomerActivity
        assertEquals("新客户", category.titleBarView.title)
        assertTrue(PhoneCalls.texts(category.window.decorView).contains(category.getString(R.string.br_m_insurance_not_customer)))
        // A customer event refreshes the open category's list.
        EventBus.post(CustomerListHelper())
        // Any state other than None shows that the layout reacted to the posted event.
        assertNotEquals(RefreshState.None, category.findViewById<SmartRefreshLayout>(R.id.refreshLayout).state)
    }
}
