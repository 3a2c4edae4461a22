/*
 * Checks that the sidebar banner's pager adapter reports its changes consistently. A user is set
 * first, then the banner is built on its own and an observer keeps a running total of inserted
 * minus removed items. After each image list is set, that total must equal the adapter's item
 * count.
 */
package com.ralnevex.main.function.main.widget

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.main.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// No screen shows the sidebar yet, so the banner is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SidebarBannerTest {
    @Test
    fun theNoticesOfANewListAddUpToThePagesThePagerHolds() {
        UserManager.updateUserFromJson("""{"uid":1,"phone":"13800000000","userType":1}""", 0)
        val banner = SidebarBanner(RuntimeEnvironment.getApplication())
        val adapter = banner.findViewById<ViewPager2>(R.id.viewPager).adapter!!
        var noticed = 0L
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only range inserts and removals move the total. A change reported any other way,
            // such as a full data-set change, would leave it behind and fail the match.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { noticed += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { noticed -= itemCount }
        })
        // The lists cover a first fill, growth from one image to two, the same two again, and a
        // swap to one different image.
        val lists = listOf(listOf("a.png"), listOf("a.png", "b.png"), listOf("a.png", "b.png"), listOf("c.png"))
        val matched = lists.map { banner.setData(it); noticed == adapter.itemCount.toLong() }
        assertEquals(listOf(true, true, true, true), matched)
    }
}
