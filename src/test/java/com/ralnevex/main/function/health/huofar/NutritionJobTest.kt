/*
 * Checks that a food on the physique card asks for activation. The assistant opens the card, whose
 * food list from the server has three rows with yam first. Tapping that row shows the
 * not-activated toast and starts nothing.
 */
package com.ralnevex.main.function.health.huofar

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueDetailsCardFragment
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class NutritionJobTest {
    @Test
    fun aFoodOfTheServersListAsksForActivationBeforeItsNutrition() {
        val home = AppHost.openHome()
        val main = home.get()

        // Asked about the constitution, the assistant opens the physique card: the server's foods.
        Assistant.ask(home, "帮我测一测体质")
        Assistant.await { AppHost.fragments(main).filterIsInstance<PhysiqueDetailsCardFragment>().firstOrNull()?.view != null }
        AppHost.settle()
        val list = AppHost.fragments(main).filterIsInstance<PhysiqueDetailsCardFragment>().first().requireView().findViewById<RecyclerView>(R.id.rv_foods)
        // The count of three comes from the server's food list; changing that list changes this
        // assertion.
        assertEquals(3, list.adapter!!.itemCount)
        val yam = Assistant.row(list, 0)
        assertEquals("山药", yam.findViewById<TextView>(R.id.name).text.toString())

        // A food's nutrition is for activated apps: the agent is told so and nothing opens.
        AppHost.passOver()
        AppHost.tap(yam)
        assertEquals(main.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        // Both checks are needed: the toast alone would still pass if the nutrition screen opened
        // as well.
        assertTrue(AppHost.started(main).isEmpty())
    }
}
