/*
 * Checks that AskAboutDefView drops the questions of an earlier content when it is given a content
 * with no question list, rather than keeping the old rows.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.WenwenContent
import com.ralnevex.insurance.customer.WenwenQuestion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The plain android.app.Application is used, so the app's own application class is not created and
 * the view is built with nothing set up around it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AskAboutDefViewTest {
    @Test
    fun contentWithoutQuestionsShowsNoneOfTheEarlierContentsQuestions() {
        val view = AskAboutDefView(RuntimeEnvironment.getApplication())
        // The first content carries exactly one question, so its list has one row before the
        // second call.
        view.setData(WenwenContent("desc", "first", null, null, listOf(WenwenQuestion(1, false, "q1"))))
        // The same view gets a second content whose question list is null.
        view.setData(WenwenContent("desc", "second", null, null, null))
        // An item count of 0 means the one question from the first call is gone; the !! fails the
        // test if the list has no adapter at all.
        assertEquals(0, view.findViewById<RecyclerView>(R.id.rv_ask_about_list).adapter!!.itemCount)
    }
}
