/*
 * Asks the assistant for health courses and checks the cards built from the server's list. It then
 * checks that tapping practice on one shows the network-unavailable toast and that no request to a
 * /course/ path reaches the server log.
 */
package com.ralnevex.main.function.aicards.course

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.course.fragment.CourseDetailFragment
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CourseJobTest {
    @Test
    fun theServersCoursesAreShownAndTheirDownloadWaitsForActivation() {
        val home = AppHost.openHome()
        val main = home.get()

        // Asked for health courses, the assistant has the server's course list shown as cards.
        Assistant.ask(home, "我想看看健康课程")
        Assistant.await { AppHost.fragments(main).filterIsInstance<CourseDetailFragment>().any { it.view != null } }
        // Assistant.await stops as soon as one course card has a view, so settle lets the
        // remaining cards finish before titles are read.
        AppHost.settle()
        // Keyed by title, two cards with the same title would merge into one entry, and the set
        // check below could not tell them apart.
        val courses = AppHost.fragments(main).filterIsInstance<CourseDetailFragment>().associateBy { it.requireView().findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(setOf("晨起拉伸", "办公室肩颈操"), courses.keys)
        val stretch = courses.getValue("晨起拉伸").requireView()
        // contains rather than equals, since the count 128 sits among other characters in that
        // text.
        assertTrue(stretch.findViewById<TextView>(R.id.persons).text.contains("128"))

        // Practising needs the course's files, whose download the activation check holds back.
        AppHost.tap(stretch.findViewById(R.id.doExercise))
        assertEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())
        assertTrue(AppHost.serverLog.none { it.contains("/course/") })
    }
}
