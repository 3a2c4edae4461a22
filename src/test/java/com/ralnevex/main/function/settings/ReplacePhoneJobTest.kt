/*
 * Walks the replace-phone flow from the account screen. Entering the new number and asking for a
 * code shows the code panel, and the SMS code is read back from the server log. A too-short code
 * is refused by the app, and the right code shows the confirmation panel with the new number. A
 * security screen built afresh afterwards proves the change was kept rather than only shown.
 */
package com.ralnevex.main.function.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SecuritySettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ReplacePhoneJobTest {
    @Test
    fun aNewPhoneConfirmedByItsCodeBecomesTheAccountsPhone() {
        val security = SettingsSteps.openItem(R.id.tv_setting_account)
        AppHost.tap(security.findViewById(R.id.rl_security_bind_num))
        val replace = AppHost.next(security)

        val phone = "13900139000"
        replace.findViewById<EditText>(R.id.et_phone_num).setText(phone)
        AppHost.tap(replace.findViewById(R.id.tv_bind_phone_get_code))
        assertEquals(View.VISIBLE, replace.findViewById<View>(R.id.rl_bind_phone_code).visibility)
        // The code is the last space-separated word of the newest log line naming this phone, so a
        // repeated request would yield the latest code.
        val code = AppHost.serverLog.last { it.contains("SMS code for $phone: ") }.substringAfterLast(' ')

        // A code too short is refused on the phone.
        replace.findViewById<EditText>(R.id.et_bind_phone_code).setText("12")
        AppHost.tap(replace.findViewById(R.id.tv_bind_phone_confirm))
        assertEquals(replace.getString(R.string.bind_phone_codeerror), ShadowToast.getTextOfLatestToast())

        replace.findViewById<EditText>(R.id.et_bind_phone_code).setText(code)
        AppHost.tap(replace.findViewById(R.id.tv_bind_phone_confirm))
        assertEquals(View.VISIBLE, replace.findViewById<View>(R.id.rl_bind_phone_ok).visibility)
        assertEquals(phone, replace.findViewById<TextView>(R.id.tv_new_phone_num).text.toString())

        // The security screen opened again shows the new phone.
        val again = Robolectric.buildActivity(SecuritySettingActivity::class.java).setup().get()
        AppHost.settle()
        assertEquals(phone, again.findViewById<TextView>(R.id.tv_phone_num).text.toString())
    }
}
