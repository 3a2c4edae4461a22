/*
 * Stores the chosen relation value into one family-member row and refreshes that row, ignoring
 * positions outside the adapter's current data.
 */
package com.ralnevex.insurance.function.customer.detail.activity

/**
 * 家庭成员关系类型设置回调适配器。
 * 持有目标条目位置 position，在用户选择关系类型后，
 * 更新家庭成员列表中对应条目的关系值并刷新局部列表,
 * 对应 Lambda 表达式：(String, Int?) -> Unit
 *
 * @property position 需要更新关系值的条目在列表中的位置
 */
class RelationValueSetter(private val position: Int, private val activity: CustomerRecordActivity) :
    Function2<String, Int?, Unit> {

    override fun invoke(name: String, relation: Int?) {
        if (position >= 0 && position < activity.mRelationAdapter.data.size) {
            // A null relation is stored as given, clearing the row's value.
            activity.mRelationAdapter.data[position].relation = relation
            activity.mRelationAdapter.notifyItemRangeChanged(position, 1)
        }
    }
}
