package com.ralnevex.main.function.videoplayer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.FeedsEntity
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class DetailPlayerJobTest {
    @Test
    fun anAnswerOpensInThePlayerWithItsRelatedAnswersAndALikeIsKept() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity
        HealthFeedsManager.openExpertOrVideo(main, FeedsEntity().apply { type = 3; tagId = 101 })
        val expert = AppHost.next(main) as ExpertDetailActivity
        AppHost.settle()
        val answers = expert.findViewById<RecyclerView>(R.id.rv_expert_expert)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val first = (0 until answers.adapter!!.itemCount).first { position ->
            answers.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts(answers.findViewHolderForAdapterPosition(position)!!.itemView).contains("高血压患者每天该吃多少盐")
        }
        AppHost.passOver()
        AppHost.tap(answers.findViewHolderForAdapterPosition(first)!!.itemView.findViewById(R.id.ly_header_expert_mp3))

        // The player's list holds the answer playing and, after it, the other answers of its topic.
        val intent = shadowOf(expert).nextStartedActivity
        val player = Robolectric.buildActivity(DetailPlayerActivity::class.java, intent).setup().get()
        AppHost.settle()
        val more = player.findViewById<RecyclerView>(R.id.rv_more)
        assertEquals(2, more.adapter!!.itemCount)
        more.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        more.layout(0, 0, 1080, 1920)
        more.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val related = texts(more.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(related.toString(), related.contains("血压偏高要不要马上吃药"))

        // A like is sent and kept: the answer opened again shows it liked.
        val like = player.findViewById<View>(R.id.iv_like)
        assertTrue(like.isEnabled)
        AppHost.tap(like)
        player.finish()
        val again = Robolectric.buildActivity(DetailPlayerActivity::class.java, intent).setup().get()
        AppHost.settle()
        assertFalse(again.findViewById<View>(R.id.iv_like).isEnabled)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
