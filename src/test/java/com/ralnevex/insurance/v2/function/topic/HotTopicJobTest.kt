package com.ralnevex.insurance.v2.function.topic

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicActivity
import com.ralnevex.insurance.v2.function.topic.activity.MyAnswerTopicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class HotTopicJobTest {

    @Test
    fun hotTopicsAndMyAnswersStayClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signIn()

        // The hot-topic tool of the work plan opens the topics this way.
        ShadowToast.reset()
        HotTopicActivity.start(home, 1L)
        assertFalse(AppHost.started(home).contains(HotTopicActivity::class.java.name))
        assertEquals(home.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())

        // "My answers" too.
        ShadowToast.reset()
        MyAnswerTopicActivity.start(home, 1L, 0L)
        assertFalse(AppHost.started(home).contains(MyAnswerTopicActivity::class.java.name))
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
    }
}
