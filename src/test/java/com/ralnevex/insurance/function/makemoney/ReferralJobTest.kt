package com.ralnevex.insurance.function.makemoney

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class ReferralJobTest {

    @Test
    fun aNewAgentsClueResultsLeadToTheWaysToFindCustomersToAskForReferrals() {
        // The AI home's clue-result entry opens the results this way: yesterday's card, nothing done yet.
        val results = AppHost.open { ClueResultActivity.start(it) }
        val action = results.findViewById<TextView>(R.id.tv_make_money)
        assertEquals(results.getString(R.string.br_m_insurance_clue_result_card_btn_action), action.text.toString())

        // "Make money": the agent has no customer to ask yet, so the screen of ways to find some opens.
        AppHost.tap(action)
        val referral = AppHost.next(results)
        assertEquals(CustomerReferralEmptyActivity::class.java, referral.javaClass)

        // The contacts tab tapped again and again stays one tab clicked in the record (its prime, 5).
        repeat(14) { AppHost.tap(referral.findViewById(R.id.import_phone_book)) }
        assertEquals(5, SpHelper.getDefault().getInt("CustomerReferralEmptyActivityClickHistory", -1))
    }
}
