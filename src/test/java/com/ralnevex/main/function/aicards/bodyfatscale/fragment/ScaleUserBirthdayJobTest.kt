package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.os.Looper
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.ScaleCard
import com.ralnevex.widget.datewheel.WheelView
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class ScaleUserBirthdayJobTest {
    /**
     * A child born this year: on the first user's info card the birthday wheels are turned to the
     * last year (this one), then to February, and the date picked is shown.
     */
    @Test
    fun aBirthdayInThisYearIsPickedOnTheWheels() {
        val main = ScaleCard.openHome()
        AppHost.tap(ScaleCard.open(main).requireView().findViewById(R.id.tv_user_name))
        val info = ScaleCard.find<BFSUserInfoFragment>(main)!!.requireView()
        AppHost.tap(info.findViewById(R.id.rl_birthday))
        val picker = AppHost.laidOut(main.supportFragmentManager.findFragmentByTag("time_picker")!!.requireView())
        turn(picker.findViewById(com.ralnevex.common.R.id.wv_guidebirthday_year), 100)
        turn(picker.findViewById(com.ralnevex.common.R.id.wv_guidebirthday_month), 1)
        AppHost.tap(picker.findViewById(com.ralnevex.common.R.id.bt_guidebirthday_sure))
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("$year-02-01", info.findViewById<TextView>(R.id.tv_birthday).text.toString())

        // The card asked for again before the app may use Bluetooth: once the user grants it on
        // the request screen, the scale card opens.
        assertNotNull(ScaleCard.openGranting(main))
    }

    /** The wheel turned to [item] as a finger turns it, and left to settle. */
    private fun turn(wheel: WheelView, item: Int) {
        wheel.setCurrentItem(item, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(item, wheel.currentItem)
    }
}
