/*
 * Walks the physique test from today's catering card to the physique card. With no habitus yet,
 * the card leads through a confirm dialog and the selection card to the test card. Every question
 * gets its first option and the test is submitted. A new physique request then lists the foods for
 * the kept habitus.
 */
package com.ralnevex.main.function.health.huofar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueDetailsCardFragment
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueTestCardFragment
import com.ralnevex.main.function.health.huofar.fragment.SelectPhysiqueCardFragment
import com.ralnevex.main.function.health.huofar.fragment.TodayCateringCardFragment
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class PhysiqueTestJobTest {
    @Test
    fun aPhysiqueTestTakenKeepsTheHabitusWhoseFoodsTheCardLists() {
        val home = AppHost.openHome()
        val main = home.get()

        // Asked what to eat, the assistant opens today's catering card: no habitus yet, so the agent goes to the test.
        Assistant.ask(home, "今天吃什么")
        // Each card is awaited before use because the assistant shows it after handling the
        // question; requireView would throw on a fragment that has no view yet.
        Assistant.await { find<TodayCateringCardFragment>(main)?.view != null }
        AppHost.tap(find<TodayCateringCardFragment>(main)!!.requireView().findViewById(R.id.ll_habitus_no))
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok))
        Assistant.await { find<SelectPhysiqueCardFragment>(main)?.view != null }
        AppHost.tap(find<SelectPhysiqueCardFragment>(main)!!.requireView().findViewById(R.id.btn_not_confirm))
        Assistant.await { find<PhysiqueTestCardFragment>(main)?.view != null }

        // Each question answered with its first option, then the test is submitted.
        val test = find<PhysiqueTestCardFragment>(main)!!.requireView()
        val questions = test.findViewById<RecyclerView>(R.id.recyclerView)
        // Looping over the adapter's count rather than the visible children covers every question,
        // whether or not it is on screen.
        for (i in 0 until questions.adapter!!.itemCount) {
            val item = Assistant.row(questions, i)
            val options = item.findViewById<android.view.ViewGroup>(R.id.flowLayout)
            options.getChildAt(0).performClick()
            // Idling after each click lets the selection be handled before the next row is
            // fetched.
            AppHost.idle()
        }
        AppHost.tap(test.findViewById(R.id.commit))
        AppHost.settle()

        // The server keeps the habitus that scored most (balanced): the physique card lists the foods suiting it.
        Assistant.ask(home, "帮我测一测体质")
        Assistant.await { find<PhysiqueDetailsCardFragment>(main)?.view != null }
        AppHost.settle()
        val foods = find<PhysiqueDetailsCardFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.rv_foods)
        val names = (0 until foods.adapter!!.itemCount).map { i -> Assistant.row(foods, i).findViewById<TextView>(R.id.name).text.toString() }
        // Exactly these two foods in this order; the balanced habitus is what the server keeps for
        // the first-option answers.
        assertEquals(listOf("山药", "冰淇淋"), names)
    }

    /**
     * Returns null rather than throwing when no fragment of type T is attached yet, which the
     * await conditions rely on.
     */
    private inline fun <reified T> find(activity: androidx.fragment.app.FragmentActivity): T? =
        AppHost.fragments(activity).filterIsInstance<T>().firstOrNull()
}
