package com.ralnevex.insurance.function.main

import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.hallofhonor.activity.HallOfHonorActivity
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
        AppHost.signInAndPassOver()

        // An activation exception notice (type 22): its tap comes back as the app's own
        // notification tap, which the insurance module opens as the exception, outside a screen.
        AppHost.tapPush("""{"msg_id":"i1","display_type":"notification","body":{"title":"激活异常","text":"激活信息有误"}}""",
            """{"channel":2,"target":21,"resouce":{"title":"激活异常","summary":"您提交的激活信息与机构登记不符","extra":{"insuranceNoticeType":"22","phone":"4008001234","date":"2026-12-17"}}}""")
        val opened = AppHost.awaitStarted { it.component?.className == ActivationExcepActivity::class.java.name }
        assertNotNull(opened)
        val notice = Robolectric.buildActivity(ActivationExcepActivity::class.java, opened).setup().get()
        AppHost.laidOut(notice.window.decorView)
        assertEquals("激活异常", notice.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("您提交的激活信息与机构登记不符", notice.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("4008001234", notice.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertTrue(notice.findViewById<View>(R.id.tv_content).width > 0)

        // A hall of honour notice (type 14) opens the hall of honour, with no activation check.
        AppHost.tapPush("""{"msg_id":"i2","display_type":"notification","body":{"title":"精英荣耀","text":"本期精英榜"}}""",
            """{"channel":2,"target":21,"resouce":{"title":"精英荣耀","summary":"本期精英榜已发布","extra":{"insuranceNoticeType":"14"}}}""")
        assertNotNull(AppHost.awaitStarted { it.component?.className == HallOfHonorActivity::class.java.name })
    }
}
