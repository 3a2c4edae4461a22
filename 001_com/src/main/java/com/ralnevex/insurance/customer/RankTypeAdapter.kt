/*
 * Binds each RankType to a row whose root view is a TextView, showing its name and a selected or
 * normal background based on isSelected. Rows with any other root view type are left unbound.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R

class RankTypeAdapter(
    data: List<RankType>
) : BaseQuickAdapter<RankType, BaseViewHolder3>(R.layout.br_m_insurance_item_rank_type, data) {
    override fun convert(helper: BaseViewHolder3, item: RankType) {
        val itemView = helper.itemView
        if (itemView is TextView) {
            itemView.text = item.name
            if (item.isSelected) {
                itemView.setBackgroundResource(R.drawable.br_m_insurance_bg_btn_rank_type_selected)
            } else {
                itemView.setBackgroundResource(R.drawable.br_m_insurance_bg_btn_rank_type_normal)
            }
        }
    }
}
