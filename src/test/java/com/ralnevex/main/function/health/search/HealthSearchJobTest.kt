package com.ralnevex.main.function.health.search

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.ExpertTopics
import com.ralnevex.main.function.health.search.activity.CommonSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class HealthSearchJobTest {
    @Test
    fun theExpertAnswersWhoseTitlesHoldTheWordsAreFound() {
        // The experts' list, asked of the assistant; its search field opens the experts' search:
        // the answers about blood pressure.
        val search = AppHost.openFrom(ExpertTopics.openList(), R.id.tv_healthinfo) as CommonSearchActivity
        search.findViewById<EditText>(R.id.et_healthinfo).setText("血压")
        AppHost.tap(search.findViewById(R.id.iv_healthinfo_searchicon))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        val found = search.findViewById<RecyclerView>(R.id.rv_commonsearch)
        val rows = (0 until found.adapter!!.itemCount).map {
            found.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val row = found.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.tv_expertvoice_title).text.toString() + " / " +
                row.findViewById<TextView>(R.id.tv_expert_name).text.toString()
        }
        assertEquals(listOf("高血压患者每天该吃多少盐 / 王明", "血压偏高要不要马上吃药 / 王明"), rows)

        // The field takes 20 characters; a 19-character query, selected and typed over with a
        // word, leaves that word.
        val field = search.findViewById<EditText>(R.id.et_healthinfo)
        field.setText("高血压患者每天该吃多少盐血压偏高要不要")
        field.text.replace(0, field.text.length, "血压")
        assertEquals("血压", field.text.toString())
    }
}
