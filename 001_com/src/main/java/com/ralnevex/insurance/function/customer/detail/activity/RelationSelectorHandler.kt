/*
 * Opens the RELATION element-type dialog for one family-member row, with a RelationValueSetter
 * bound to that row's position as the selection callback.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType

/**
 * 家庭成员关系类型选择点击处理适配器。
 * 功能：响应家庭成员列表条目上的关系类型选择点击，
 * 弹出关系类型选择弹窗（RELATION），选择后
 * 将选中的关系值设置到对应条目，
 * 对应 Lambda 表达式：(Int) -> Unit
 */
class RelationSelectorHandler(private val activity: CustomerRecordActivity) :
    Function1<Int, Unit> {

    /**
     * 为 position 处的条目弹出关系类型选择弹窗
     */
    override fun invoke(position: Int) {
        // The position is checked only later, when the chosen value is set.
        activity.showElementTypeDialog(
            DocumentConfigElementType.RELATION,
            RelationValueSetter(position, activity)
        )
    }
}
