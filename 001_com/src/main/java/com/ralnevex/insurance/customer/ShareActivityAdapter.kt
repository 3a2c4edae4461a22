/*
 * Lists statistics entries as title/value pairs, using a small or regular row layout chosen once
 * at construction.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView

import com.ralnevex.insurance.R

/**
 * 分享参与活动展示
 */
class ShareActivityAdapter(data: List<StatisticsEntity>, showSmallLayout: Boolean) : BaseListAdapter2<StatisticsEntity, BaseViewHolder2>(if (showSmallLayout) R.layout.br_m_insurance_item_share_activity_bt_data_small else R.layout.br_m_insurance_item_share_activity_bt_data, data) {
    override fun convert(helper: BaseViewHolder2?, item: StatisticsEntity?) {
        helper?.getView<TextView>(R.id.tv_title)?.text = item?.name
        helper?.getView<TextView>(R.id.tv_desc)?.text = item?.value
    }

    /**
     * Caps the display at three rows: five entries show the first three, and two entries show two.
     */
    override fun getItemCount(): Int {
        return Math.min(data.size, 3)
    }
}
