/*
 * Checks that AskAboutMissView clears the questions shown by the previous content when the next
 * content's question list is null.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.app.Application
import com.ralnevex.insurance.customer.WenwenContent
import com.ralnevex.insurance.customer.WenwenQuestion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// No screen shows the view yet, so it is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AskAboutMissViewTest {
    @Test
    fun contentWithoutQuestionsShowsNoneOfTheLastOnes() {
        // Built on the bare Application from the config, with no screen around it.
        val view = AskAboutMissView(RuntimeEnvironment.getApplication())
        // One question is set first, so the adapter holds one item before the second call.
        view.setData(WenwenContent("没找到答案", null, null, null, listOf(WenwenQuestion(1, false, "怎么投保"))))
        view.setData(WenwenContent("换个问法试试", null, null, null, null))
        // The adapter's data must be an empty list, not the earlier one-question list and not left
        // unchanged.
        assertEquals(emptyList<WenwenQuestion>(), view.adapter.data)
    }
}
