/*
 * Walks from the manager page to the activation-info screen and submits it twice. Empty, the
 * screen asks for a code or phone number. Filled with a number and an eight-digit code, the
 * server's refusal leaves the input fields shown and the current user's activation status not 1.
 */
package com.ralnevex.main.function.settings

import android.widget.EditText
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.ActivationInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ActivationInfoJobTest {
    @Test
    fun activationByRecommenderAndSalesCodeIsRefusedAndTheAgentStaysNotActivated() {
        val manager = SettingsSteps.openItem(R.id.rl_my_activation)
        AppHost.tap(manager.findViewById(R.id.rl_activation))
        val info = AppHost.next(manager) as ActivationInfoActivity
        // Lets the newly opened screen's pending work run before its fields are read.
        AppHost.settle()

        // Nothing entered: the screen asks for one of the two.
        AppHost.tap(info.findViewById(R.id.rl_commit))
        assertEquals(info.getString(R.string.input_gs_code_or_phone_mun), ShadowToast.getTextOfLatestToast())

        // The activation server (the stand-in) refuses; the fields stay open and the agent inactive.
        info.findViewById<EditText>(R.id.et_activation_num).setText("13900139000")
        info.findViewById<EditText>(R.id.et_activation_code).setText("12345678")
        AppHost.tap(info.findViewById(R.id.rl_commit))
        assertEquals("激活服务暂不可用，账号未激活", ShadowToast.getTextOfLatestToast())
        assertEquals(android.view.View.VISIBLE, info.findViewById<android.view.View>(R.id.rl_input_activation_num).visibility)
        // Status 1 is what the test treats as activated, and any other value passes.
        assertFalse(AccountSession.currentUser.appActivateStatus == 1)
    }
}
