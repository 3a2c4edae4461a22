/*
 * Turns a clicked option index into that option's selection type and forwards the name and type to
 * selectClick.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.insurance.customer.SelectionInfoEntity

/**
 * 配置选择对话框点击处理适配器。
 * 功能：响应选择类型弹窗中选项的点击事件，
 * 将选项名称和所选配置的类型值回传给 selectClick，
 * 对应 Lambda 表达式：(String, Int) -> Unit
 */
class ElementTypeSelectHandler(
    private val selectClick: Function2<String, Int?, Unit>,
    private val configList: List<SelectionInfoEntity>
) : Function2<String, Int, Unit> {

    override fun invoke(name: String, type: Int) {
        // type is used as an index into configList, so it must lie within its bounds.
        selectClick.invoke(name, configList[type].selectionType)
    }
}
