/*
 * Asks for confirmation before deleting a family-member row. A row without an id is removed from
 * the local list; for a row with an id, its id and position go to the presenter's
 * loadRecordDetail. The click is then reported to Sensors Data analytics.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 家庭成员删除点击处理适配器。
 * 响应家庭成员列表条目上的删除按钮点击，
 * 弹出删除确认对话框，确认后：条目没有 recordId 时从本地列表移除，
 * 否则交给 presenter 处理，
 * 对应 Lambda 表达式：(RelationInfoEntity?, Int) -> Unit
 */
class RelationDeleteClickHandler(private val activity: CustomerRecordActivity) :
    Function2<RelationInfoEntity?, Int, Unit> {

    override fun invoke(data: RelationInfoEntity?, position: Int) {
        // Nothing changes until the dialog's OK button is clicked.
        DialogUtils.showConfirmDialog(
            context = activity,
            title = activity.getString(R.string.br_m_insurance_customer_record_policy_info_delete_title),
            message = activity.getString(R.string.br_m_insurance_customer_record_family_info_delete_hint),
            okClickListener = View.OnClickListener { view ->
                onDeleteItemClick(data, position, view)
            }
        )
    }

    @SensorsDataInstrumented
    private fun onDeleteItemClick(data: RelationInfoEntity?, position: Int, view: View) {
        // A null entry, or one with no id, is only removed from the local list, and only when
        // position is within range.
        if (data?.id == null) {
            if (position >= 0 && position < activity.mRelationAdapter.data.size) {
                activity.mRelationAdapter.removeAt(position)
                activity.mRelationAdapter.notifyDataSetChanged()
            }
        } else {
            // A null presenter makes this branch do nothing.
            activity.presenter?.loadRecordDetail(activity.customerId, data.id, position)
        }
        // This runs after both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
