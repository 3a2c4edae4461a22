/*
 * Picks the health character on the identity screen, saves it, and checks the success toast. The
 * change button must then read as the current character and be disabled. A fresh screen must show
 * the same radio checked and the same button text.
 */
package com.ralnevex.main.function.settings

import android.widget.RadioButton
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.XTIdentifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class IdentityJobTest {
    @Test
    fun theChosenCharacterIsSavedAndShownAsTheCurrentOne() {
        val identity = SettingsSteps.openItem(R.id.rl_xt_identify)
        val change = identity.findViewById<TextView>(R.id.bt_change_character)
        // The button is disabled until a character is picked, and again once the pick is saved.
        assertFalse(change.isEnabled)

        identity.findViewById<RadioButton>(R.id.rb_character_health).performClick()
        assertTrue(change.isEnabled)
        AppHost.tap(change)
        assertEquals(identity.getString(R.string.chg_voice_success), ShadowToast.getTextOfLatestToast())
        // The expected label joins the current-character prefix with the health character's name
        // string.
        val current = identity.getString(R.string.xt_character_btn_current) + identity.getString(R.string.pet_ysdr)
        assertEquals(current, change.text.toString())
        assertFalse(change.isEnabled)

        // Opened again, the saved character is the one chosen.
        val again = Robolectric.buildActivity(XTIdentifyActivity::class.java).setup().get()
        assertTrue(again.findViewById<RadioButton>(R.id.rb_character_health).isChecked)
        assertEquals(current, again.findViewById<TextView>(R.id.bt_change_character).text.toString())
    }
}
