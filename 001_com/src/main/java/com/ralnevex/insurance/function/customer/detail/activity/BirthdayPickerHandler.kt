/*
 * Opens the birthday picker for one family-member row. The initial date comes from the row's
 * stored birthday text, and the pick goes to a callback bound to that row's position.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.insurance.customer.BirthdayPickerDialog

/**
 * 家庭成员生日日期选择点击处理适配器。
 * 功能：响应家庭成员列表条目上的生日选择点击事件，
 * 弹出 BirthdayPickerDialog 供用户选择生日，支持解析已有生日显示，
 * 用户确认后更新对应条目的生日字段，
 * 对应 Lambda 表达式：(String?, Int) -> Unit
 */
class BirthdayPickerHandler(private val activity: CustomerRecordActivity) :
Function2<String?, Int, Unit> {

    /**
     * 已有生日可按 "/" 拆成年、月、日三段时以其为初始日期，
     * 否则以 2000 年为初始年份
     */
    override fun invoke(birthday: String?, position: Int) {
        // Out-of-range positions open no dialog.
        if (position >= 0 && position < activity.mRelationAdapter.data.size) {
            // Trailing empty segments are dropped, so "1990/5/" splits into two parts and takes
            // the default branch.
            val split = birthday?.split("/")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            if (split?.size == 3) {
                val year = split[0].toInt()
                val month = split[1].toInt()
                val day = split[2].toInt()
                BirthdayPickerDialog.show(
                    activity, year, month, day,
                    1930,
                    listener = BirthdayPickedHandler(activity, position)
                )
            } else {
                // Null text, or text that does not split into three parts, lands here and shows
                // the picker at year 2000.
                BirthdayPickerDialog.show(
                    activity, 2000,
                    startYear = 1930,
                    listener = DefaultBirthdayPickedHandler(activity, position)
                )
            }
        }
    }
}
