/*
 * Checks that the article search refuses a signed-in agent who is not activated. The search's own
 * start is called from the home, and the refusal is expected to come with the
 * lib_utils_network_not_available message.
 */
package com.ralnevex.insurance.function.visit

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitSearchActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class SearchJobTest {

    @Test
    fun theArticleSearchStaysClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The article page's search bar opens the search this way (InsuranceVisitActivity.startSearch).
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_network_not_available) {
            // The assertion expects start to return false in this refused case; the list holds one
            // search term and the hint is the search bar's own.
            assertFalse(InsuranceVisitSearchActivity.start(home, listOf("重疾险"), null,
                home.getString(com.ralnevex.insurance.R.string.br_m_insurance_visit_search_hint)))
        }
    }
}
