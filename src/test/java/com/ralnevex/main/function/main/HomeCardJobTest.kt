package com.ralnevex.main.function.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.StepCardFragment
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.course.fragment.CourseDetailFragment
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueDetailsCardFragment
import com.ralnevex.main.function.main.fragment.CardContainerFragment
import com.ralnevex.main.function.main.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class HomeCardJobTest {
    @Test
    fun theCardsTheServerAnswersWithOpenOnTheHome() {
        val home = AppHost.openHome()
        val main = home.get()
        val page = (main.supportFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") as MainFragment).requireView()

        // An empty question is not asked.
        Assistant.ask(home, "")
        AppHost.idle()
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_main_hint).visibility)
        assertFalse(AppHost.serverLog.any { it.contains("/nlp") })

        // Asked about today's steps, the server answers with the step card: it opens in the home's card container.
        Assistant.ask(home, "我今天走了多少步")
        Assistant.await { find<StepCardFragment>(main) != null }
        assertTrue(find<StepCardFragment>(main)!!.parentFragment is CardContainerFragment)

        // Asked about the constitution, the card shown becomes the constitution card.
        Assistant.ask(home, "帮我测一测体质")
        Assistant.await { find<PhysiqueDetailsCardFragment>(main) != null }
        assertTrue(find<PhysiqueDetailsCardFragment>(main)!!.isAdded)

        // Asked for a course by its name, the server's courses are shown as cards, the one named in front.
        Assistant.ask(home, "我想练办公室肩颈操的课程")
        Assistant.await { find<CourseDetailFragment>(main)?.view != null }
        val cards = fragments(main.supportFragmentManager.fragments).filterIsInstance<CourseDetailFragment>()
        assertEquals(2, cards.size)
        val shown = cards.single { it.isMenuVisible }
        assertEquals("办公室肩颈操", shown.requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    private inline fun <reified T : Fragment> find(activity: FragmentActivity): T? =
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

}
