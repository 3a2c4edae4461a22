package com.ralnevex.main.function.health.huofar.fragment

import android.widget.TextView

/**
 * Birthday change handler: stores a non-empty birthday and shows it in view 303.
 */
class BirthdayChangeHandler3(private val fragment: TodayCateringInfoSettingCardFragment) :
    (String, String) -> Unit {
    /**
     * The second argument is never read.
     */
    override fun invoke(birthday: String, ignored: String) {
        // Empty input leaves both the presenter and the view unchanged.
        if (birthday.isNotEmpty()) {
            fragment.presenter?.setBirthday(birthday)
            // The presenter updates even when view 303 is absent.
            fragment.views[303]?.let { birthdayView ->
                (birthdayView as TextView).text = birthday
            }
        }
    }
}
