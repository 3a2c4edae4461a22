/*
 * Binds each TeamEntity to a row showing its name, coloured br_color_d7162b when isSelected is
 * true and br_color_333333 otherwise.
 */
package com.ralnevex.insurance.customer

import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R

internal class OrgAdapter(data: List<TeamEntity>) : BaseQuickAdapter<TeamEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_user_org, data) {
    override fun convert(helper: BaseViewHolder3, item: TeamEntity) {
        helper.setText(R.id.tv_org_name, item.name)
        // Both branches set a colour, so a reused row never keeps the previous item's colour.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_org_name, ContextCompat.getColor(mContext, color.br_color_d7162b))
        } else {
            helper.setTextColor(R.id.tv_org_name, ContextCompat.getColor(mContext, color.br_color_333333))
        }
    }

}
