package com.ralnevex.main.function.settings

import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AccountRemoveJobTest {
    @Test
    fun securityShowsTheAccountAndRemovalIsRefusedToAnAgentNotActivated() {
        val app = RuntimeEnvironment.getApplication()
        val security = SettingsSteps.openItem(R.id.tv_setting_account)

        // The account as the server keeps it (asked on the page's IO thread, so waited for until the
        // load names the unbound platforms, in the step that also sets the status): the phone,
        // nothing bound, not being removed.
        val boundName = security.findViewById<TextView>(R.id.tv_we_chat_bind_name)
        repeat(250) { if (boundName.text.isEmpty()) { Thread.sleep(20); AppHost.settle() } }
        val bound = security.findViewById<TextView>(R.id.tv_we_chat_bind_status)
        assertEquals("13800138000", security.findViewById<TextView>(R.id.tv_phone_num).text.toString())
        assertEquals(security.getString(R.string.bind), bound.text.toString())
        assertEquals(View.VISIBLE, security.findViewById<View>(R.id.tv_account_remove).visibility)
        assertEquals(View.GONE, security.findViewById<View>(R.id.tv_account_remove_undo).visibility)

        AppHost.tap(security.findViewById(R.id.tv_account_remove))
        assertEquals(security.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later),
            ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
