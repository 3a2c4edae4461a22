package com.ralnevex.main.function.health.expertdoctor

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.VideoHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class VideoHistoryJobTest {
    @Test
    fun anAnswerListenedToShowsInTheListeningHistory() {
        // The experts' list, asked of the assistant: nothing listened to yet.
        val list = ExpertTopics.openList()
        val historyAction = AppHost.views(list.window.decorView).filterIsInstance<TextView>()
            .first { it.text.toString() == list.getString(R.string.doctor_history) }
        AppHost.tap(historyAction)
        assertEquals(0, (AppHost.next(list) as VideoHistoryActivity).findViewById<RecyclerView>(R.id.rv_videohistory_list).adapter!!.itemCount)

        // An expert's answer listened to (the server's config: the answers are listened to): the first expert opens.
        ExpertTopics.listenToFirstAnswer(list)

        // The listening history from the expert list now shows it.
        AppHost.tap(historyAction)
        val history = AppHost.next(list) as VideoHistoryActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val texts = AppHost.views(history.findViewById(R.id.rv_videohistory_list)).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("高血压患者每天该吃多少盐", "王明")))
    }
}
