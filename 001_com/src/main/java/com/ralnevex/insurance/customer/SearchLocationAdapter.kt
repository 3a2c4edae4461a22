/*
 * Binds each LocationInfoEntity to a list row, showing its name and a check icon whose image and
 * text colour depend on its status. When neiQinFlag is 1, the name gets the parent name and a
 * hyphen in front: parent "A" and name "B" show "A-B", and with no parent just "B". Statuses 0 to
 * 3 use the dark colour with different icons, while 4 uses grey.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as UiR
import com.ralnevex.insurance.R

class SearchLocationAdapter : BaseQuickAdapter<LocationInfoEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_search_location) {

    override fun convert(helper: BaseViewHolder3?, item: LocationInfoEntity?) {

        val ivChecked = helper?.getView<ImageView>(R.id.iv_check)
        val locationName = helper?.getView<TextView>(R.id.tv_location)
        // A null item takes the else branch and sets the text to null.
        if (item?.neiQinFlag == 1) {
            var parentName = item.parentName
            parentName = if (parentName != null) {
                "${parentName}-"
            } else {
                ""
            }
            locationName?.text = "${parentName}${item.name}"
        } else {
            locationName?.text = item?.name
        }

        // Any other status, including null, leaves the colour and icon as they were set before.
        when (item?.status) {
            2 -> {
                locationName?.setTextColor(ContextCompat.getColor(mContext, UiR.color.br_color_161823))
                ivChecked?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_1)
            }
            3 -> {
                locationName?.setTextColor(ContextCompat.getColor(mContext, UiR.color.br_color_161823))
                ivChecked?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_2)
            }
            4 -> {
                locationName?.setTextColor(ContextCompat.getColor(mContext, UiR.color.br_color_969696))
                ivChecked?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_3)
            }
            0, 1 ->{
                locationName?.setTextColor(ContextCompat.getColor(mContext, UiR.color.br_color_161823))
                ivChecked?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_4)
            }
        }
    }
}
