package com.ralnevex.main.function.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AssistantJobTest {
    @Test
    fun aSpokenQuestionIsRefusedATappedOneIsAnsweredAndActedOnAndAnUnknownOneIsNotUnderstood() {
        val home = AppHost.openHome()
        val main = home.get()
        val page = (main.supportFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") as MainFragment).requireView()
        val message = page.findViewById<TextView>(R.id.tv_main_message)

        // Holding the voice button to speak a question: recording is for activated apps only.
        val now = SystemClock.uptimeMillis()
        main.findViewById<View>(R.id.iv_voice).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        AppHost.idle()
        assertEquals(main.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(0, main.findViewById<ViewGroup>(R.id.kl_root).childCount)

        // A tapped assistant message asks its question; the assistant's server understands it, the
        // reply is shown and its command opens the health news.
        Assistant.ask(home, "给我看看今天的健康资讯")
        Assistant.await { message.text.isNotEmpty() }
        assertEquals("给我看看今天的健康资讯", page.findViewById<TextView>(R.id.tv_main_hint).text.toString())
        assertEquals("好的，这是今天的健康资讯。", message.text.toString())
        assertEquals(HealthMsgCategoryActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        // A question it can't match gets the app's "not understood" reply and opens nothing.
        Assistant.ask(home, "明天股市会涨吗")
        Assistant.await { message.text.toString() != "好的，这是今天的健康资讯。" }
        assertEquals(main.getString(R.string.i_do_not_know), message.text.toString())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

}
