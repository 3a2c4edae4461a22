/*
 * Opens the high blood pressure field from the experts' list and checks that its page lists that
 * field's answers and not the diabetes question.
 */
package com.ralnevex.main.function.health.expertdoctor

import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class ExpertDoctorJobTest {
    @Test
    fun aHealthFieldOfTheExpertsListShowsItsDoctorsAnswers() {
        // The experts' list's health field "high blood pressure".
        val expert = ExpertTopics.openHighBloodPressure()
        val list = expert.findViewById<RecyclerView>(R.id.rv_expert_expert)
        // Rows are read one position at a time through rowTexts, which scrolls each one into view,
        // so rows below the screen are covered too.
        val texts = (0 until list.adapter!!.itemCount).flatMap { ExpertTopics.rowTexts(list, it) }
        assertTrue(texts.toString(), texts.contains("高血压患者每天该吃多少盐"))
        assertTrue(texts.toString(), texts.contains("血压偏高要不要马上吃药"))
        assertTrue(texts.toString(), texts.none { it == "糖尿病人能吃水果吗" })
    }
}
