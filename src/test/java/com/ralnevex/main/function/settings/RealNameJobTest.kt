/*
 * Checks that real-name verification, reached from the account item in settings, ends in a
 * service-unavailable toast and leaves the account's status as it was. The test waits for the
 * security screen's status label to fill, opens the verification dialog by its fragment tag, fills
 * the name and ID number fields and submits. It then reads the latest toast and the same label
 * again.
 */
package com.ralnevex.main.function.settings

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class RealNameJobTest {
    @Test
    fun realNameVerificationIsAnOutsideServiceThatAnswersNotVerified() {
        val security = SettingsSteps.openItem(R.id.tv_setting_account) as AppCompatActivity
        val status = security.findViewById<TextView>(R.id.tv_authentication_status)
        // The account is asked on the page's IO thread, so its status is waited for.
        repeat(250) { if (status.text.isEmpty()) { Thread.sleep(20); AppHost.settle() } }
        assertEquals("未认证", status.text.toString())

        AppHost.tap(security.findViewById(R.id.rl_authentication))
        val dialog = security.supportFragmentManager.findFragmentByTag("UserAuthenticationDialogFragment") as DialogFragment
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.name).setText("张三")
        view.findViewById<EditText>(R.id.idCard).setText("110105194912310021")
        AppHost.tap(view.findViewById(R.id.submit))
        assertEquals("实名核验服务暂不可用，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertEquals("未认证", status.text.toString())
    }
}
