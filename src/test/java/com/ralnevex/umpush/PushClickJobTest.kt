package com.ralnevex.umpush

import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class PushClickJobTest {
    @Test
    fun tappingAnOperationPushOpensThePageItNames() {
        AppHost.signInAndPassOver()

        // The push service hands the app the tapped message, as its SDK calls the click handler.
        val page = "http://127.0.0.1:8080/h5/manager.html"
        AppHost.tapPush("""{"msg_id":"m1","display_type":"notification","body":{"title":"业务经理","text":"认识您的业务经理"}}""",
            """{"channel":2,"target":15,"resouce":{"extra":{"activity":{"id":"7","name":"认识您的业务经理","url":"$page"}}}}""")

        // The message is handled off the main thread and comes back as the app's own notification
        // tap, which the notification receiver routes to the page.
        val opened = AppHost.awaitStarted()
        assertNotNull(opened)
        assertEquals(OperateActivity::class.java.name, opened!!.component?.className)
        assertEquals("$page?enter_source=11", opened.getStringExtra("url"))
    }
}
