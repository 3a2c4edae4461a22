package com.ralnevex.insurance.function.main

import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.function.touch.helper.TouchHelper
import com.ralnevex.router.entity.TouchType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class GiftChoiceJobTest {
    @Test
    fun theGiftChoiceIsRefusedToTheAgentWhoIsNotActivated() {
        val home = AppHost.next(AppHost.signIn()) as androidx.fragment.app.FragmentActivity
        AppHost.settle()
        AppHost.passOver()

        // The touch dialog that a special customer's follow-up opens: "gift visit" tapped is
        // behind the activation check (the app's data error); the dialog stays and nothing opens.
        val customer = CommonCustomerEntity(7L, 8L, "王五", null, null, listOf(9), 0, null, ArrayList(), null, 0)
        TouchHelper.showTouchTypeDialog(home, customer, 0, false, false, -1, null, null)
        AppHost.settle() // the phone draws the dialog's window before the user taps in it
        val dialog = ShadowDialog.getLatestDialog()
        ShadowToast.reset()
        tap(dialog.findViewById<View>(R.id.tv_gift_visit))
        assertEquals(home.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(home).nextStartedActivity)

        // The gift choice that a passed touch check opens: the not-activated tip, nothing opens.
        ShadowToast.reset()
        TouchHelper.dispatchTouch(home, TouchType.GIFT, 7L, 8L, 1, null, null, null, null, -1)
        assertEquals(home.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
