package com.ralnevex.main.function.health.expertdoctor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.FeedsEntity
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class ExpertDoctorJobTest {
    @Test
    fun anExpertTopicOfTheFeedShowsItsDoctorsAnswers() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // The home feed's expert item of the "high blood pressure" tag.
        HealthFeedsManager.openExpertOrVideo(main, FeedsEntity().apply { type = 3; tagId = 101 })
        val expert = AppHost.next(main) as ExpertDetailActivity
        AppHost.settle()
        val list = expert.findViewById<RecyclerView>(R.id.rv_expert_expert)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        val texts = (0 until list.adapter!!.itemCount).flatMap {
            list.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts(list.findViewHolderForAdapterPosition(it)!!.itemView)
        }
        assertTrue(texts.toString(), texts.contains("高血压患者每天该吃多少盐"))
        assertTrue(texts.toString(), texts.contains("血压偏高要不要马上吃药"))
        assertTrue(texts.toString(), texts.none { it == "糖尿病人能吃水果吗" })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
