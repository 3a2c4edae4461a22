package com.ralnevex.umpush

import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class PushClickJobTest {
    @Test
    fun tappingAnOperationPushOpensThePageItNames() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn()
        AppHost.passOver()

        // The push service hands the app the tapped message, as its SDK calls the click handler.
        val page = "http://127.0.0.1:8080/h5/manager.html"
        val message = UMessage(JSONObject("""{"msg_id":"m1","display_type":"notification","body":{"title":"业务经理","text":"认识您的业务经理"}}"""))
        message.custom = """{"channel":2,"target":15,"resouce":{"extra":{"activity":{"id":"7","name":"认识您的业务经理","url":"$page"}}}}"""
        UmpushNotificationClickHandler.dealWithCustomAction(app, message)

        // The message is handled off the main thread and comes back as the app's own notification
        // tap, which the notification receiver routes to the page.
        var opened: android.content.Intent? = null
        var waited = 0
        while (opened == null && waited++ < 100) {
            Thread.sleep(50)
            AppHost.idle()
            opened = shadowOf(app).nextStartedActivity
        }
        assertNotNull(opened)
        assertEquals(OperateActivity::class.java.name, opened!!.component?.className)
        assertEquals("$page?enter_source=11", opened.getStringExtra("url"))
    }
}
