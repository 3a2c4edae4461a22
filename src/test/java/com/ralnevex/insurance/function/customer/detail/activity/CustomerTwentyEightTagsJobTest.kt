/*
 * Walks from a customer's detail to the full tag screen and checks that a tag choice is not kept.
 * The description tab is tapped and the pager is given a second to scroll. Its "more" link then
 * opens the tag screen, whose second tag must read 有车. Choosing that tag and pressing back must
 * end in the network-error toast, with the screen still open.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneContacts
import com.ralnevex.widget.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerTwentyEightTagsJobTest {
    @Test
    fun theServersTagsAreOfferedAndChoosingOneIsRefusedByTheActivationCheck() {
        val customers = PhoneContacts.customersOf("李雷" to "13900000002")
        val detail = PhoneContacts.openDetail(customers)

        // The detail's description tab: the customer's tags, none chosen yet; "more" opens them all.
        tap(detail.findViewById<TabLayout>(R.id.customer_detail_tabs).getTabAt(3)!!.view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager scrolls to it
        AppHost.settle()
        tap(detail.findViewById<View>(R.id.customer_te_tags).findViewById(R.id.more))
        val tags = AppHost.next(detail) as CustomerTwentyEightTagsActivity
        val flow = tags.findViewById<TagFlowLayout>(R.id.tfl_twenty_eight_tags)
        // Index 1 is the flow layout's second child, so the order of the server's tags decides
        // which tag sits there.
        assertEquals("有车", flow.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())

        // One chosen and the screen left: keeping the choice is refused to a not-activated agent.
        tap(flow.getChildAt(1))
        // Leaving the screen is what tries to keep the choice; settling lets that attempt finish
        // before the toast is read.
        tags.onBackPressed()
        AppHost.settle()
        assertEquals(tags.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertFalse(tags.isFinishing)
    }
}
