/*
 * Stores a picked birthday for one family-member row as epoch milliseconds in string form, then
 * redraws only that row.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import com.util.DateFormatUtils

/**
 * 生日日期选择回调适配器（条目没有可解析的生日时使用）。
 * 功能：在用户选择生日日期后，
 * 将日期按 DATE 格式解析后存入家庭成员对应条目，并刷新局部列表,
 * 对应 Lambda 表达式：(String, String) -> Unit
 *
 * @property position 需要更新生日的条目在列表中的位置
 */
class DefaultBirthdayPickedHandler(private val activity: CustomerRecordActivity, private val position: Int) :
Function2<String, String, Unit> {

    override fun invoke(birthday: String, value: String) {
        // An empty pick leaves the row unchanged; position is not range-checked here.
        if (birthday.isNotEmpty()) {
            activity.mRelationAdapter.data[position].birthday =
                DateFormatUtils.parseToMillis(birthday, DateFormatUtils.date.get()).toString()
            activity.mRelationAdapter.notifyItemRangeChanged(position, 1)
        }
    }
}
