/*
 * Opens the star ranking for a new agent. It checks the team, the name shown (the phone number), a
 * visit count of zero, the not-on-the-list rank text and five ranking types. It then taps the
 * title bar action, which must show the not-activated tip instead of opening the hall of honour.
 */
package com.ralnevex.insurance.function.starlist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.hallofhonor.activity.HallOfHonorActivity
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class StarListJobTest {
    @Test
    fun theRankingShowsTheAgentOffItWithoutCustomersAndTheHallOfHonourIsRefusedBeforeActivation() {
        // The star ranking of the last period and team the server offers: a new agent has added
        // no customers, so is not on it.
        val stars = AppHost.open { StarListActivity.start(it) }
        assertEquals("北京分公司", stars.findViewById<TextView>(R.id.tv_team).text.toString())
        // The user name field shows the agent's phone number.
        assertEquals("13800138000", stars.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("0", stars.findViewById<TextView>(R.id.tv_visit_count).text.toString())
        assertEquals(stars.getString(R.string.br_m_insurance_not_on_the_list), stars.findViewById<TextView>(R.id.tv_current_rank).text.toString())
        val types = stars.findViewById<RecyclerView>(R.id.rv_rank_type)
        AppHost.laidOut(types)
        // The list is laid out first; exactly five ranking types must be offered.
        assertEquals(5, types.adapter!!.itemCount)

        // The hall of honour is behind the activation check.
        ShadowToast.reset()
        tap(stars.findViewById(com.ralnevex.common.R.id.tv_titlebar_action))
        assertEquals(stars.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        // The ?. chain passes both when nothing started and when some other screen started.
        assertNotEquals(HallOfHonorActivity::class.java.name, shadowOf(stars).nextStartedActivity?.component?.className)
    }
}
