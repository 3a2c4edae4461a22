/*
 * Tests the meeting details sign-in list adapter on its own, outside any screen. One test checks
 * the order of rows after the details and a first page of sign-ins; the other, starting from that
 * same state, records the insert notice that a further page gives.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.adapter

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.MeetingRecordEntity
import com.ralnevex.insurance.customer.MeetingSignInInfoEntity
import com.ralnevex.insurance.v2.function.smallmeeting.adapter.AiMeetingMomentsDetailsSignInListAdapter.Companion.VIEW_TYPE_CONTENT
import com.ralnevex.insurance.v2.function.smallmeeting.adapter.AiMeetingMomentsDetailsSignInListAdapter.Companion.VIEW_TYPE_DETAILS
import com.ralnevex.insurance.v2.function.smallmeeting.adapter.AiMeetingMomentsDetailsSignInListAdapter.Companion.VIEW_TYPE_HEADER
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The meeting details screen opens only for an activated agent, so its list is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiMeetingMomentsDetailsSignInListAdapterTest {
    /**
     * Makes a java.lang.reflect.Proxy of interface T whose every method returns null. Proxy needs
     * T to be an interface, and a call to a method that returns a primitive would fail on the
     * null.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun theMeetingStaysAboveTheHeaderAndTheFirstPageOfSignIns() {
        val adapter = AiMeetingMomentsDetailsSignInListAdapter(unused<LoadingView>(), unused())
        adapter.insertDetails(MeetingRecordEntity(meetingId = 5L))
        // One details entry and one sign-in give three rows; neither call passes the header, so
        // the adapter is expected to place it between them.
        adapter.replaceData(1, listOf(MeetingSignInInfoEntity(signId = 1L)), true)
        assertEquals(listOf(VIEW_TYPE_DETAILS, VIEW_TYPE_HEADER, VIEW_TYPE_CONTENT), (0 until adapter.itemCount).map(adapter::getItemViewType))
    }

    @Test
    fun aNextPageOfSignInsIsInsertedBelowTheFirst() {
        val adapter = AiMeetingMomentsDetailsSignInListAdapter(unused<LoadingView>(), unused())
        adapter.insertDetails(MeetingRecordEntity(meetingId = 5L))
        adapter.replaceData(1, listOf(MeetingSignInInfoEntity(signId = 1L)), true)
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        // After the first page the rows are details, header and one sign-in at positions 0 to 2,
        // so the two new sign-ins are expected as one insert at position 3 with count 2.
        adapter.replaceData(3, listOf(MeetingSignInInfoEntity(signId = 2L), MeetingSignInInfoEntity(signId = 3L)), false)
        assertEquals(listOf(3 to 2), inserted)
    }
}
