/*
 * Checks two routes of ModuleBridge2.navigate. visit_record opens CustomerManageActivity with
 * page_type 2 and a visit_page_type chosen by visitType. phone_visit_record_list without the
 * customer's uid starts nothing and toasts a data error.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.Application
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// The routes that the voice layer and the home screen hand to the insurance module (openAiInsuranceAct).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleBridge2Test {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun aVisitRecordOpensTheCustomerVisitsOnTheTabOfItsVisitType() {
        // Each visitType is navigated in turn, and the started intent's visit_page_type is
        // collected, so the list maps types to tabs in this order.
        val tabs = listOf("phone", "peng", "face", "walk").map { type ->
            ModuleBridge2().navigate(activity, "visit_record", mapOf("visitType" to type), false)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(CustomerManageActivity::class.java.name, intent.component?.className)
            assertEquals(2, intent.getIntExtra("page_type", -1))
            intent.getIntExtra("visit_page_type", -1)
        }
        // phone goes to tab 2, peng to 1, face to 3 and walk to 0.
        assertEquals(listOf(2, 1, 3, 0), tabs)
    }

    @Test
    fun aPhoneVisitListWithoutTheCustomersUidIsADataError() {
        ToastUtil.init(activity)
        // Only phone and cusId are passed, so the customer's uid that the route needs is absent.
        ModuleBridge2().navigate(activity, "phone_visit_record_list", mapOf("phone" to "13800000000", "cusId" to 55), false)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.br_m_insurance_data_error), ShadowToast.getTextOfLatestToast())
    }
}
