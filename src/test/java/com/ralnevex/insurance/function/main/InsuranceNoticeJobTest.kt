/*
 * Sends three notification taps to a signed-in agent through AppHost.tapPush. Each tap has a
 * message JSON and a payload JSON whose extra holds an insuranceNoticeType. For each tap, the test
 * waits for the intent of the screen that type should open. It then builds that activity from the
 * intent itself, lays it out and checks the texts the server's data put on it. The order is
 * sign-in first, then each tap, wait, build and check in turn.
 */
package com.ralnevex.insurance.function.main

import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.hallofhonor.activity.HallOfHonorActivity
import com.ralnevex.insurance.function.hallofhonor.activity.PersonalReportActivity
import com.ralnevex.insurance.function.main.activity.ActivationExcepActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppRunner::class)
class InsuranceNoticeJobTest {
    @Test
    fun aTappedInsuranceNoticeOpensTheActivationExceptionOrTheHallOfHonourItNames() {
        // The agent must be signed in before any tap, so the notice can be routed.
        AppHost.signInAndPassOver()

        // An activation exception notice (type 22): its tap comes back as the app's own
        // notification tap, which the insurance module opens as the exception, outside a screen.
        AppHost.tapPush("""{"msg_id":"i1","display_type":"notification","body":{"title":"激活异常","text":"激活信息有误"}}""",
            """{"channel":2,"target":21,"resouce":{"title":"激活异常","summary":"您提交的激活信息与机构登记不符","extra":{"insuranceNoticeType":"22","phone":"4008001234","date":"2026-12-17"}}}""")
        // The first started intent whose component is the exception screen; null if none came.
        val opened = AppHost.awaitStarted { it.component?.className == ActivationExcepActivity::class.java.name }
        assertNotNull(opened)
        // The intent was started outside a screen, so the test creates the activity from it and
        // takes it through setup.
        val notice = Robolectric.buildActivity(ActivationExcepActivity::class.java, opened).setup().get()
        AppHost.laidOut(notice.window.decorView)
        assertEquals("激活异常", notice.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("您提交的激活信息与机构登记不符", notice.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("4008001234", notice.findViewById<TextView>(R.id.tv_phone).text.toString())
        // A positive width shows the content view was really laid out, not only given its text.
        assertTrue(notice.findViewById<View>(R.id.tv_content).width > 0)

        // A hall of honour notice (type 14) opens the hall of honour, with no activation check.
        AppHost.tapPush("""{"msg_id":"i2","display_type":"notification","body":{"title":"精英荣耀","text":"本期精英榜"}}""",
            """{"channel":2,"target":21,"resouce":{"title":"精英荣耀","summary":"本期精英榜已发布","extra":{"insuranceNoticeType":"14"}}}""")
        // The hall of honour intent is not null-checked before use.
        val hall = AppHost.awaitStarted { it.component?.className == HallOfHonorActivity::class.java.name }
        val honour = Robolectric.buildActivity(HallOfHonorActivity::class.java, hall).setup().get()
        AppHost.settle()
        // The latest award period the server holds, its individual champion and the periods before it.
        val shown = AppHost.views(AppHost.laidOut(honour.window.decorView)).filterIsInstance<TextView>()
            .filter { it.isShown && it.width > 0 }.map { it.text.toString() }
        // The champion line is the app's format string filled with the branch name.
        assertTrue(shown.toString(), honour.getString(R.string.br_m_insurance_hall_of_honor_champion_format, "西湖营业部") in shown)
        assertTrue(shown.toString(), "2026年第50周（12月7日-12月13日）" in shown)
        assertEquals("林雨欣", honour.findViewById<TextView>(R.id.tv_individual_label).text.toString())
        // An earlier period, week 49 of 2026, must also be listed.
        assertTrue(shown.toString(), honour.getString(R.string.br_m_insurance_phase_format, 2026, 49) in shown)

        // A personal report notice (type 15) opens the agent's report of this week: a new agent has
        // done nothing yet against the server's goals.
        AppHost.tapPush("""{"msg_id":"i3","display_type":"notification","body":{"title":"成就报告","text":"本周报告"}}""",
            """{"channel":2,"target":21,"resouce":{"title":"成就报告","summary":"您的本周成就报告已生成","extra":{"insuranceNoticeType":"15"}}}""")
        val reportIntent = AppHost.awaitStarted { it.component?.className == PersonalReportActivity::class.java.name }
        val report = Robolectric.buildActivity(PersonalReportActivity::class.java, reportIntent).setup().get()
        AppHost.settle()
        AppHost.laidOut(report.window.decorView)
        assertEquals("未上榜", report.findViewById<TextView>(R.id.tv_rank).text.toString())
        // A new agent has done nothing, so the starting tip is shown.
        assertEquals("本周刚刚起步，先从一次健康回访开始吧。", report.findViewById<TextView>(R.id.tv_level_tip).text.toString())
        // Progress is zero visits against a goal of 20, formatted as text with the app's progress
        // string.
        assertEquals(report.getString(R.string.br_m_insurance_tv_report_progress, "0", "20"), report.findViewById<TextView>(R.id.tv_visit_info).text.toString())
        assertTrue(report.findViewById<View>(R.id.tv_level_tip).width > 0)
    }
}
