/*
 * Checks that the hot topics and "my answers" screens stay shut for a signed-in agent who is not
 * activated. Each screen's own start is called from the home, and each refusal is expected with
 * its own message: the not-activated tip for topics, and the network-error text for answers.
 */
package com.ralnevex.insurance.v2.function.topic

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicActivity
import com.ralnevex.insurance.v2.function.topic.activity.MyAnswerTopicActivity
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class HotTopicJobTest {

    @Test
    fun hotTopicsAndMyAnswersStayClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The hot-topic tool of the work plan opens the topics this way.
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_app_no_activate_toast_tip) { HotTopicActivity.start(home, 1L) }

        // "My answers" too.
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_net_error) { MyAnswerTopicActivity.start(home, 1L, 0L) }
    }
}
