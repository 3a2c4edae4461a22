/*
 * Moves the font-size slider to 2 and saves through the title-bar action. It then checks the
 * success toast, the stored BIG size, and that the screen finishes and starts the home screen. A
 * freshly built font screen must read the slider back at 2.
 */
package com.ralnevex.main.function.settings

import android.widget.TextView
import com.google.android.material.slider.Slider
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.settings.activity.FontSizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class FontSizeJobTest {
    @Test
    fun theChosenSizeIsKeptAndTheHomeScreenOpensAgainWithIt() {
        val font = SettingsSteps.openItem(R.id.rl_font_size)
        // Setting the value directly skips touch handling; 2 is the value the test pairs with BIG.
        font.findViewById<Slider>(R.id.slider).value = 2f
        AppHost.tap(font.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_action))

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals(FontSizeHelper.FontSize.BIG, FontSizeHelper.getCurrentFontSize())
        assertTrue(font.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(font).nextStartedActivity.component?.className)

        // Opened again, the screen shows the size chosen.
        val again = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        assertEquals(2f, again.findViewById<Slider>(R.id.slider).value)
    }
}
