package com.ralnevex.main.function.health.huofar.fragment

import android.widget.TextView
import com.ralnevex.main.R

/**
 * Weight change callback: stores the weight and shows it, truncated to whole units, in view 306.
 */
class WeightChangeCallback(private val fragment: TodayCateringInfoSettingCardFragment) :
    (Double) -> Unit {
    override fun invoke(weight: Double) {
        fragment.presenter?.setWeight(weight)
        // The presenter keeps the full value; the label truncates toward zero, so 72.8 shows 72
        // and NaN shows 0.
        fragment.views[306]?.let { weightView ->
            (weightView as TextView).text =
                fragment.getString(R.string.today_catering_info_weight_value, weight.toInt())
        }
    }
}
