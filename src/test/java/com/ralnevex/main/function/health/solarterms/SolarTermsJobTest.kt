package com.ralnevex.main.function.health.solarterms

import android.content.Intent
import android.webkit.WebView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.solarterms.activity.SolarTermsActivity
import com.ralnevex.umpush.UmpushNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class SolarTermsJobTest {
    @Test
    fun aTappedSolarTermPushOpensItsNewsPage() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn()
        AppHost.passOver()

        // The push service hands the app a tapped solar-term news message.
        val page = "http://127.0.0.1:8080/solarterm/lidong.html"
        val message = UMessage(JSONObject("""{"msg_id":"m2","display_type":"notification","body":{"title":"立冬","text":"立冬养生"}}"""))
        message.custom = """{"channel":2,"target":17,"resouce":{"extra":{"info":{"type":3,"title":"立冬","content":"立冬养生","url":"$page"}}}}"""
        UmpushNotificationClickHandler.dealWithCustomAction(app, message)

        // It comes back as the app's own notification tap, which opens the news page.
        var opened: Intent? = null
        var waited = 0
        while (opened == null && waited++ < 100) {
            Thread.sleep(50)
            AppHost.idle()
            opened = shadowOf(app).nextStartedActivity
        }
        assertNotNull(opened)
        assertEquals(SolarTermsActivity::class.java.name, opened!!.component?.className)
        val screen = Robolectric.buildActivity(SolarTermsActivity::class.java, opened).setup().get()
        assertEquals("$page?enter_source=11", shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
