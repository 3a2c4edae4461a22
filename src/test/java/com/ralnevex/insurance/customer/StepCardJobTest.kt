package com.ralnevex.insurance.customer

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class StepCardJobTest {
    @Test
    fun stepCardShowsTodaysStepsWithDistanceAndCalories() {
        // A phone with a step sensor and the activity permission; an agent signed in, not activated.
        AppHost.stepCounter()
        val home = AppHost.openHome()
        val main = home.get()

        // Asked about today's steps, the assistant opens the step card.
        Assistant.ask(home, "我今天走了多少步")
        Assistant.await { find(main)?.view != null }
        val card = find(main) as StepCardFragment
        val view = card.requireView()

        // Accepting the policy started the step service on a worker thread; once the app is bound
        // to it, the agent walks 12 steps, which its detector counts from the accelerometer.
        var waited = 0
        while (StepCounterHelper.getStepService() == null && waited++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        AppHost.walk(12)
        // The card shows them, with the distance and the calories worked out from them.
        assertEquals(listOf("12", "0.01", "0.5"), listOf(R.id.stepCount, R.id.length, R.id.energy)
            .map { view.findViewById<TextView>(it).text.toString() })
    }

    private fun find(activity: FragmentActivity): Fragment? {
        fun walk(list: List<Fragment>): Fragment? = list.firstNotNullOfOrNull {
            it as? StepCardFragment ?: walk(it.childFragmentManager.fragments)
        }
        return walk(activity.supportFragmentManager.fragments)
    }
}
