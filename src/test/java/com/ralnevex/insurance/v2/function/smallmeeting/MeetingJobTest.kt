package com.ralnevex.insurance.v2.function.smallmeeting

import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.PoiItemEntity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.WaterMarkerSelectLocationFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class MeetingJobTest {
    @Test
    fun aiSmallMeetingsAreRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The meetings tool (the list, and creating a meeting from it), as the AI-insurance homes'
        // tools jump to it (those homes refuse this agent too): the list's start checks activation,
        // refuses with the app's no-network toast and opens nothing.
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_network_not_available) {
            GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_MEETING.value, null)
        }

        // A meeting's details: the app opens them only from a meeting held (the customer's records,
        // the meeting moments), which this agent can't hold; their start, which each of those ways
        // calls, shows the not-activated tip.
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_app_no_activate_toast_tip) { AiMeetingDetailsActivity.start(home, 5L) }

        // The watermark's place picker (the watermark camera's edit opens it): a further page of the
        // places found is added below the first page, not put in its place.
        WaterMarkerSelectLocationFragment.show(home, null)
        AppHost.idle()
        val picker = AppHost.fragments(home).filterIsInstance<WaterMarkerSelectLocationFragment>().single()
        fun place(name: String) = PoiItemEntity(null, null, null, null, null, "一路", null, name, null)
        picker.setData(arrayListOf(place("甲")), true)
        picker.setData(arrayListOf(place("乙")), true)
        assertEquals(2, picker.requireView().findViewById<RecyclerView>(R.id.rv_items).adapter!!.itemCount)
    }
}
