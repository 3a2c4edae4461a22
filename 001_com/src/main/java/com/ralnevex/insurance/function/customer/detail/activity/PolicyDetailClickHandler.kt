/*
 * Opens the policy detail screen for a tapped row, passing the activity's customerId and the row's
 * id.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import com.ralnevex.insurance.customer.DocumentPremiumInfoEntity

/**
 * 保单条目点击处理适配器。
 * 功能：响应投保单列表条目点击，跳转到关联保单详情页（CustomerPolicyActivity），
 * 传递客户ID 和保单记录ID。
 * 对应 Lambda 表达式：(DocumentPremiumInfoEntity) -> Unit
 */
class PolicyDetailClickHandler(private val activity: CustomerRecordActivity) :
    Function1<DocumentPremiumInfoEntity, Unit> {

    override fun invoke(parent: DocumentPremiumInfoEntity) {
        // No state is kept beyond the activity reference.
        CustomerPolicyActivity.start(activity, activity.customerId, parent.id)
    }
}
