/*
 * Removes one remark phone entry and makes sure at least one type-1 entry remains, adding a blank
 * one when none is left, then redraws the whole list.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.insurance.customer.PhoneInfo

/**
 * 备注电话号码删除点击处理适配器。
 * 功能：响应备注电话编辑项上的删除按钮点击，
 * 从电话列表中移除对应条目，若移除后不再含有 type 为 1 的条目，
 * 则在末尾重新添加一条空白的 type 为 1 的条目，
 * 对应 Lambda 表达式：(Int) -> Unit
 */
class RemarkPhoneRemoveHandler(private val activity: CustomerRecordActivity) :
    Function1<Int, Unit> {

    /**
     * 当前删除电话的索引
     */
    override fun invoke(index: Int) {
        activity.mRemarkPhoneAdapter.removeAt(index)
        var isContain = false
        for (item in activity.mRemarkPhoneAdapter.data) {
            // A null type does not count as type 1.
            if (item.type?.let { it == 1 } == true) {
                isContain = true
            }
        }

        if (!isContain) {
            // For example, removing the type-1 entry from [type 0, type 1] leaves [type 0], and a
            // blank type 1 entry is appended.
            activity.mRemarkPhoneAdapter.addData(PhoneInfo("", 1))
        }
        activity.mRemarkPhoneAdapter.notifyDataSetChanged()
    }
}
