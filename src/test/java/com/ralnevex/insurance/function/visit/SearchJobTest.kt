package com.ralnevex.insurance.function.visit

import android.os.Looper
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitSearchActivity
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class SearchJobTest {

    @Test
    fun theArticleSearchStaysClosedWhileTheAppIsNotActivated() {
        // Signed in as the phone sign-in stores it (not activated), past the guide; the policy is accepted.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800000000","name":"王"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.reset()

        // The article screen's search bar opens the search screen this way (InsuranceVisitActivity.startSearch).
        val opened = InsuranceVisitSearchActivity.start(main, listOf("重疾险"), null,
            main.getString(com.ralnevex.insurance.R.string.br_m_insurance_visit_search_hint))

        // The activation check refuses: nothing opens and the app shows its no-network toast.
        assertFalse(opened)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())
    }
}
