package com.ralnevex.insurance.v2.function.main.fragment

import com.ralnevex.insurance.function.gsmessage.fragment.TodayTaskMonthBirthdayFragment

/**
 * The month-birthday page of the AI task pop: the month-birthday task card, as TodayTaskPagerActivity
 * pages it (source 2; it speaks and shows its loading only as the first page).
 */
object MonthBirthdayV2Fragment {

    fun newInstance(taskSysTime: Long, index: Int, total: Int): TodayTaskMonthBirthdayFragment =
        TodayTaskMonthBirthdayFragment.newInstance(taskSysTime, index == 1, index == 1, 2)
}
