package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerRecordJobTest {
    @Test
    fun editingACustomersRecordIsRefusedByTheActivationCheck() {
        val home = AppHost.signIn()
        AppHost.passOver()

        // The assistant's "edit the customer's record": not activated, so the record (and its
        // tags, interests and policies list) stays shut with the app's refusal.
        MainApplication.getMainClient().openAiInsuranceAct(home, "edit_customer_info", mapOf("cusId" to 5L))
        AppHost.settle()
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(home.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
    }
}
