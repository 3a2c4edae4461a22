/*
 * Binds each MeetingSummary into a selectable row. A normal row shows its poiName and streetName.
 * A row whose poiName equals a string resource shows only a separate "no need" label instead.
 * Tapping a row's container passes that item to the itemClick lambda given at construction.
 * clearData empties the backing data and asks for a redraw.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class PoiSelectAdapter(private val itemClick: (MeetingSummary) -> Unit) :
    BaseListAdapter2<MeetingSummary, BaseViewHolder2>(R.layout.br_m_insurance_item_water_marker_select_poi) {
    override fun convert(helper: BaseViewHolder2?, item: MeetingSummary?) {
        item?.let {
            val tvAddress = helper?.getView<TextView>(R.id.tv_addr)
            val tvName = helper?.getView<TextView>(R.id.tv_name)
            val tvNoNeedLocation = helper?.getView<TextView>(R.id.tv_addr_no_need)
            // The match is exact text against the resource resolved at bind time, so poiName must
            // hold that same string.
            if(item.poiName == InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_location_no_need)){
                tvAddress?.visibility = View.GONE
                tvName?.visibility = View.GONE
                tvNoNeedLocation?.visibility = View.VISIBLE
            }else{
                tvAddress?.visibility = View.VISIBLE
                tvName?.visibility = View.VISIBLE
                tvNoNeedLocation?.visibility = View.GONE
                tvName?.text = it.poiName
                tvAddress?.text = it.streetName
            }

            // The listener is set again on every bind and captures this item. A click therefore
            // reports the entry bound most recently.
            helper?.setOnClickListener(R.id.rl_container) {
                itemClick.invoke(item)
            }
        }
    }

        /**
         * Data is cleared before the notify call, so the list redraws with no rows.
         */
        fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }
}
