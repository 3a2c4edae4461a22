package com.ralnevex.main.function.health.huofar.fragment

import android.widget.TextView
import com.ralnevex.main.R

/**
 * Height change callback: stores the height and shows it, truncated to whole units, in view 305.
 */
class HeightChangeCallback(private val fragment: TodayCateringInfoSettingCardFragment) :
    (Double) -> Unit {
    override fun invoke(height: Double) {
        fragment.presenter?.setHeight(height)
        // The presenter keeps the full value; the label truncates toward zero, so 175.9 shows 175
        // and NaN shows 0.
        fragment.views[305]?.let { heightView ->
            (heightView as TextView).text =
                fragment.getString(R.string.today_catering_info_height_value, height.toInt())
        }
    }
}
