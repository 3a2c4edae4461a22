/*
 * Taps the play header of a known answer in the first expert's list and builds the player from the
 * intent that was started. The player's related list must hold two rows, with the other answer of
 * the topic second. A like sent from one player instance must show as disabled in a second
 * instance built from the same intent.
 */
package com.ralnevex.main.function.videoplayer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.ExpertTopics
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class DetailPlayerJobTest {
    @Test
    fun anAnswerOpensInThePlayerWithItsRelatedAnswersAndALikeIsKept() {
        val expert = ExpertTopics.openFirstExpert()
        val answers = expert.findViewById<RecyclerView>(R.id.rv_expert_expert)
        // The adapter position is found by row text rather than a fixed index; first() throws if
        // no row holds the question.
        val first = (0 until answers.adapter!!.itemCount).first { ExpertTopics.rowTexts(answers, it).contains("高血压患者每天该吃多少盐") }
        AppHost.passOver()
        AppHost.tap(answers.findViewHolderForAdapterPosition(first)!!.itemView.findViewById(R.id.ly_header_expert_mp3))

        // The player's list holds the answer playing and, after it, the other answers of its topic.
        val intent = shadowOf(expert).nextStartedActivity
        val player = Robolectric.buildActivity(DetailPlayerActivity::class.java, intent).setup().get()
        AppHost.settle()
        val more = player.findViewById<RecyclerView>(R.id.rv_more)
        assertEquals(2, more.adapter!!.itemCount)
        // Row 1 is the related answer, since row 0 is the answer playing.
        val related = ExpertTopics.rowTexts(AppHost.laidOut(more) as RecyclerView, 1)
        assertTrue(related.toString(), related.contains("血压偏高要不要马上吃药"))

        // A like is sent and kept: the answer opened again shows it liked.
        val like = player.findViewById<View>(R.id.iv_like)
        assertTrue(like.isEnabled)
        AppHost.tap(like)
        player.finish()
        // A fresh instance built from the same intent, after the first one finished, shows that
        // the disabled like comes from kept state and not from the view that was tapped.
        val again = Robolectric.buildActivity(DetailPlayerActivity::class.java, intent).setup().get()
        AppHost.settle()
        assertFalse(again.findViewById<View>(R.id.iv_like).isEnabled)
    }
}
