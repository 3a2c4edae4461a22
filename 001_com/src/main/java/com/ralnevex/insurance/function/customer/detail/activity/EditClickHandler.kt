/*
 * Switches the record screen between editing and saving. The isEdit flag fixed at construction
 * decides whether a click focuses the clicked view, hides the keyboard and runs validateAndSave,
 * or only turns on edit status.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import com.ralnevex.insurance.customer.KeyboardUtils

/**
 * 编辑按钮点击处理适配器。
 * 功能：编辑状态下调用 focusView，通过 KeyboardUtils 收起输入法并调用 validateAndSave 保存；
 * 非编辑状态下切换为编辑状态，
 * 对应 Lambda 表达式：(View) -> Unit
 */
class EditClickHandler(private val  isEdit: Boolean,private val activity: CustomerRecordActivity) :
    Function1<View, Unit> {

    override fun invoke(p1: View) {
        if (isEdit) {
            activity.focusView(p1)
            KeyboardUtils.hideKeyboard(activity)
            activity.validateAndSave()
        } else {
            activity.setEditStatus(true)
        }
    }

}
