/*
 * Replaces the signed-in user's token with one the server does not hold, then submits feedback.
 * The test checks that the token changed and that the server logged the feedback with the same
 * words, which shows the request went through after the refresh.
 */
package com.ralnevex.signin

import android.widget.EditText
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.SettingsSteps
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class TokenRefreshJobTest {
    @Test
    fun aTokenTheServerNoLongerHoldsIsRefreshedAndTheRequestIsSentAgainWithTheNewOne() {
        val feedback = SettingsSteps.openItem(R.id.rl_my_feed_back)

        // The phone holds a token the server doesn't (1004); its refresh token is still good.
        UserManager.currentUser.token = "a-token-the-server-dropped"

        val words = "客户列表能不能按最近拜访的时间排序？"
        feedback.findViewById<EditText>(R.id.et_edit).setText(words)
        AppHost.tap(feedback.findViewById(R.id.tv_submit))
        AppHost.settle()
        // The changed token alone shows that a refresh happened; the log line below shows that the
        // request was sent again.
        assertNotEquals("a-token-the-server-dropped", UserManager.currentUser.token)
        assertTrue(AppHost.serverLog.any { it.startsWith("[stand-in] feedback ") && it.endsWith(": $words") })
    }
}
