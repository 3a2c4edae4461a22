/*
 * Binds search-result summaries to list rows and reports row taps through the itemClick callback.
 * A row whose poiName equals the localized no-location string shows only the tv_addr_no_need
 * label; any other row shows its name and street.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class PoiSearchAdapter(private val itemClick: (MeetingSummary) -> Unit) : BaseListAdapter2<MeetingSummary, BaseViewHolder2>(R.layout.br_m_insurance_item_poi_search) {

    override fun convert(holder: BaseViewHolder2?, entity: MeetingSummary?) {
        entity?.let {
            var tv_addr = holder?.getView<TextView>(R.id.tv_addr)
            var tv_name = holder?.getView<TextView>(R.id.tv_name)
            var tv_addr_no_need = holder?.getView<TextView>(R.id.tv_addr_no_need)
            // Matching is by exact text against the app's string resource, so the placeholder
            // entry must carry that same localized string.
            if(it.poiName == InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_location_no_need)) {
                tv_addr?.visibility = View.GONE
                tv_name?.visibility = View.GONE
                tv_addr_no_need?.visibility = View.VISIBLE
            } else {
                tv_addr?.visibility = View.VISIBLE
                tv_name?.visibility = View.VISIBLE
                tv_addr_no_need?.visibility = View.GONE
                tv_name?.text = it.poiName
                tv_addr?.text = it.streetName
            }
            holder?.setOnClickListener(R.id.rl_container) { v ->
                itemClick(it)
            }
        }
    }

    /**
     * Empties the backing data and refreshes the whole list at once.
     */
    fun clearItems() {
        data.clear()
        notifyDataSetChanged()
    }
}
