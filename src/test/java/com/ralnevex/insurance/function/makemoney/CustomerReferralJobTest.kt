/*
 * Imports one phone contact as the agent's customer, then goes from the clue results through "make
 * money" to the referral screen. It finds the current page's fragment by the ViewPager2 tag "f"
 * plus the item id. The test then checks that the page's suggested words come from the server. It
 * also covers "change it" replacing a row's words, the remind button becoming disabled, and a tap
 * on the words opening a dialog that lists them all.
 */
package com.ralnevex.insurance.function.makemoney

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneContacts
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralDialogActivity
import com.ralnevex.insurance.function.makemoney.fragment.CustomerReferralDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class CustomerReferralJobTest {

    @Test
    fun aCustomerIsAskedForAReferralWithTheServersWords() {
        // The agent's customer, imported from the phone's contacts.
        PhoneContacts.put("王芳" to "13900000001")
        val home = AppHost.signIn()
        // Opens customers, then contacts, and imports every contact put in above.
        PhoneContacts.importAll(PhoneContacts.openContacts(PhoneContacts.openCustomers(home)))

        // Clue results > "make money": the customer's referral page, then the page of ways to find more.
        ClueResultActivity.start(home)
        val results = AppHost.next(home)
        AppHost.settle()
        tap(results.findViewById(R.id.tv_make_money))
        val referral = AppHost.next(results) as CustomerReferralActivity
        AppHost.settle()
        // The referral total is read as text, here "2".
        assertEquals("2", referral.findViewById<TextView>(R.id.total).text.toString())
        // The pager is laid out and settled first, so the fragment for the current item exists
        // before it is looked up by tag.
        val page = layOut(referral.findViewById(R.id.viewPager)).let {
            referral.supportFragmentManager.findFragmentByTag("f${it.currentItem}") as CustomerReferralDetailsFragment
        }.requireView()
        assertEquals("王芳", page.findViewById<TextView>(R.id.tv_name).text.toString())
        // The rows are read again on each call, so text changed by a tap is seen.
        val words = { rows(page.findViewById(R.id.recyclerView)).map { it.findViewById<TextView>(R.id.tv_visit_content).text.toString() } }
        assertEquals(listOf("这些年谢谢您的信任，身边有朋友想了解保障的话，欢迎介绍给我。", "上次理赔顺利办完了，方便的话可以和身边朋友说说，有需要随时找我。"), words())

        // "Change it": the server's other words of that kind.
        tap(rows(page.findViewById(R.id.recyclerView))[0].findViewById(R.id.tv_change_it))
        // Only the first row's words change, to the server's next words of that kind.
        assertEquals("您的家人朋友如果也想把保障配齐，我可以免费帮他们看看保单。", words()[0])

        // A reminder is set on the server; the button is then spent.
        tap(page.findViewById(R.id.tv_remind))
        // After one reminder the button is disabled, so it cannot be set twice.
        assertFalse(page.findViewById<View>(R.id.tv_remind).isEnabled)

        // Tapping the words opens them all in the words dialog.
        tap(rows(page.findViewById(R.id.recyclerView))[1].findViewById(R.id.tv_visit_content))
        // The dialog's start is recorded on the application's shadow, so it is taken from there.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CustomerReferralDialogActivity::class.java.name, intent.component?.className)
        val dialog = Robolectric.buildActivity(CustomerReferralDialogActivity::class.java, intent).setup().get()
        // The dialog lists both sets of words.
        assertEquals(2, rows(dialog.findViewById(R.id.recyclerView)).size)
    }

    private fun layOut(pager: ViewPager2): ViewPager2 {
        AppHost.laidOut(pager)
        // Settling after layout lets the pager attach its fragment.
        AppHost.settle()
        return pager
    }

    private fun rows(list: RecyclerView): List<View> {
        AppHost.laidOut(list)
        // Only rows attached after layout are returned, not every item in the adapter.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
