package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.insurance.customer.PhoneInfo

/**
 * 备注电话号码添加点击处理适配器。
 * 功能：响应备注电话项上的添加按钮点击，
 * 在电话列表最后一项之前插入一条空白的 type 为 0 的电话编辑项，
 * 对应 Lambda 表达式：() -> Unit
 */
class RemarkPhoneAddHandler(private val activity: CustomerRecordActivity) :
    Function0<Unit> {

    override fun invoke() {
        // Inserting at size - 1 keeps the current last item last. For example, with 3 items the
        // new one goes at index 2.
        activity.mRemarkPhoneAdapter.addData(activity.mRemarkPhoneAdapter.data.size - 1, PhoneInfo("", 0))
        activity.mRemarkPhoneAdapter.notifyDataSetChanged()
    }
}
