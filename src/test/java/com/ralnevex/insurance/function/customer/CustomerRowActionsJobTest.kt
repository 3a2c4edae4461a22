package com.ralnevex.insurance.function.customer

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerRowActionsJobTest {
    /**
     * A customer row's follow-up and call controls show their words and are tapped; the app checks
     * that the agent's app is activated before it asks the server, so a new agent gets its refusal
     * and neither the follow-up sheet nor the dialer opens.
     */
    @Test
    fun aNewAgentsFollowUpAndCallFromTheCustomerListAreRefused() {
        val customers = PhoneContacts.customersOf("王芳" to "13900000001")
        val row = PhoneContacts.rows(customers.findViewById(R.id.indexableLayout)).single()
        val app = RuntimeEnvironment.getApplication()
        val refusal = app.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available)
        for ((id, word) in listOf(R.id.tv_follow_up to "去跟进", R.id.tv_call to "打电话")) {
            val control = row.findViewById<TextView>(id)
            assertEquals(word, control.text.toString())
            ShadowToast.reset()
            tap(control)
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(customers).nextStartedActivity)
            assertEquals(emptyList<Any>(), AppHost.fragments(customers).filterIsInstance<CustomerFollowUpDialogFragment>())
        }
    }
}
