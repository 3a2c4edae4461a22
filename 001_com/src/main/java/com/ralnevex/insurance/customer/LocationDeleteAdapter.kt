/*
 * Lists locations with one delete button per row and passes the tapped row's position to the
 * owner's deleteClick callback.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R

class LocationDeleteAdapter(private val deleteClick:(position:Int) -> Unit) : BaseQuickAdapter<LocationInfoEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_delete_location) {

    override fun convert(helper: BaseViewHolder3?, item: LocationInfoEntity?) {
        val tvDelete = helper?.getView<TextView>(R.id.tv_delete)
        val tvLocation = helper?.getView<TextView>(R.id.tv_location)
        // A row with neiQinFlag 1 shows parent and name joined by a dash: parent A and name B give
        // A-B, and a null parent gives just B.
        tvLocation?.text = if(item?.neiQinFlag == 1) "${item.parentName?.let { "$it-" } ?: ""}${item.name}" else item?.name
        tvDelete?.setOnClickListener {
            // The position is looked up when the tap happens, not when the row is bound.
            deleteClick(getItemPosition(item))
        }
    }

}
