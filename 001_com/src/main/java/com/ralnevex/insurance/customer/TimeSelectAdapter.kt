/*
 * Binds each time string in list to a row's tv_time text and forwards row clicks, with that string
 * and the row's position, to itemClick.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R

class TimeSelectAdapter(
    val list: ArrayList<String>,
    private val itemClick: (String, Int) -> Unit
) : BaseListAdapter2<String, BaseViewHolder2>(
    R.layout.br_m_insurance_item_water_marker_select_time,
    list
) {
    override fun convert(helper: BaseViewHolder2, item: String) {
        val view = helper.getView<TextView>(R.id.tv_time)
        view?.text = item
        helper.itemView.setOnClickListener {
            // The position is read when the click happens, not when the row is bound.
            itemClick(item, helper.adapterPosition)
        }
    }
}
