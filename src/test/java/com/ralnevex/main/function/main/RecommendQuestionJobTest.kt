package com.ralnevex.main.function.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.fragment.HealthEvaluateListFragment
import com.ralnevex.main.function.main.activity.CardContainerActivityV2
import com.ralnevex.main.function.main.widget.QuestionRecommendView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(AppRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class RecommendQuestionJobTest {
    @Test
    fun aHealthQuestionShowsTheRecommendedQuestionsWhoseEvaluationOpensTheEvaluationsList() {
        val home = AppHost.openHome()
        val main = home.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the home's first-start guide goes

        // Asked about high blood pressure, the assistant's server matches it to the recommended
        // questions: the home shows them with the news and the experts' answers about it.
        Assistant.ask(home, "我有高血压怎么办")
        Assistant.await { shown(main.window.decorView).any { it is QuestionRecommendView } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: its lists are laid out
        val recommended = shown(main.window.decorView).first { it is QuestionRecommendView }
        assertTrue(words(recommended).containsAll(listOf("高血压要注意什么", "高血压要天天吃药吗", main.getString(R.string.do_evaluate), "血压怎么量才准")))
        // Its sections swiped on: the experts' answers about it.
        swipe(recommended.findViewById(R.id.rv_ask), 1080)
        assertTrue(words(recommended).containsAll(listOf("高血压患者每天该吃多少盐", "血压偏高要不要马上吃药")))
        swipe(recommended.findViewById(R.id.rv_ask), -1080)

        // Its evaluation opens the health evaluations, the server's three; opening one waits for activation.
        AppHost.tap(shown(recommended).first { it.id == R.id.img })
        val evaluations = AppHost.next(main) as CardContainerActivityV2
        AppHost.settle()
        val list = AppHost.fragments(evaluations).filterIsInstance<HealthEvaluateListFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        val rows = shown(list).filter { it.parent == list && it.findViewById<View>(R.id.image) != null }
        assertEquals(3, rows.size)
        AppHost.assertRefused(evaluations, com.ralnevex.insurance.R.string.br_m_insurance_activate_not_login) { AppHost.tap(rows[0]) }
    }

    private fun swipe(list: RecyclerView, by: Int) {
        list.scrollBy(by, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun words(root: View) = shown(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** The views inside [root] that show on the laid-out screen. */
    private fun shown(root: View): List<View> = AppHost.views(root).filter { it.isShown && it.width > 0 && it.height > 0 }
}
