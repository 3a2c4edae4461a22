/*
 * Follows the experts' list from the assistant to a doctor's description. It checks the department
 * tags and the summed listen count, then taps the first expert nested in the tags list. It then
 * taps the detail page's description link and checks the description's name, hospital, profession
 * and hidden papers section.
 */
package com.ralnevex.main.function.health.expertdoctor

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDesActivity
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class ExpertListJobTest {
    @Test
    fun theExpertsListedByTheServerOpenWithTheirDescription() {
        // Asking the assistant for the experts' videos opens the experts' list: the server's
        // doctors with their listen counts, and the health fields by department.
        val list = ExpertTopics.openList()
        val texts = texts(list.findViewById(R.id.rv_health_tags))
        assertTrue(texts.toString(), texts.containsAll(listOf("心内科", "高血压", "内分泌科", "糖尿病")))
        // The listen count text is the number followed by the listen_count string, so a change to
        // that resource also breaks this check.
        assertTrue(texts.toString(), texts.contains("53" + list.getString(R.string.listen_count))) // 35 + 18 for the first doctor

        // The first expert opens on the tag's doctors; the doctor's card opens the description.
        val experts = AppHost.views(list.findViewById(R.id.rv_health_tags)).filterIsInstance<RecyclerView>().last()
        AppHost.tap(experts.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = AppHost.next(list) as ExpertDetailActivity
        // Settling and idling a second lets the detail page load and lay out before its
        // description view is searched for in the whole window.
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.tap(AppHost.views(detail.window.decorView).first { it.id == R.id.tv_doctor_desc })
        val des = AppHost.next(detail) as ExpertDesActivity
        assertEquals("王明", des.findViewById<TextView>(R.id.tv_expert_des_name).text.toString())
        assertEquals("市第一人民医院", des.findViewById<TextView>(R.id.tv_doctor_hospital).text.toString())
        assertEquals("高血压、冠心病的诊治", des.findViewById<TextView>(R.id.tv_expert_des_profession).text.toString())
        assertEquals(View.GONE, des.findViewById<View>(R.id.ll_expert_des_majorPaper).visibility)
    }

    private fun texts(view: View): List<String> = AppHost.views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
