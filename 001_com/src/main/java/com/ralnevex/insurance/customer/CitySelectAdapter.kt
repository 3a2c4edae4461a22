/*
 * Binds each city row: it shows the city's display name, hides the divider on the first row, and
 * reports the city's code to selectCallback when the row is clicked. All binding happens in
 * onBindItem, and convert is left empty.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.main.R

/**
 * 城市选择adapter
 */
class CitySelectAdapter(list: List<AgentCityInfo>, val selectCallback: (String?) -> Unit)
    : BaseHeaderFooterAdapter<AgentCityInfo>(R.layout.item_change_agent_select_city, list) {
    override fun convert(holder: BaseViewHolder2, infoEntity: AgentCityInfo){

    }

    override fun onBindItem(holder: BaseViewHolder2, item: AgentCityInfo?, position: Int) {
        super.onBindItem(holder, item, position)
        val cityView = holder.getView<TextView>(R.id.city)
        val dividerView = holder.getView<View>(R.id.divider)
        // Position 0 gets no divider, so separators only appear between rows.
        dividerView.visibility = if (position != 0) View.VISIBLE else View.GONE
        cityView.text = item?.adName
        holder.itemView.setOnClickListener {
            if (ClickChecker.isClickable()) {
                // A null item passes a null code to the callback; clicks that ClickChecker rejects
                // are ignored.
                selectCallback.invoke(item?.adCode)
            }
        }
    }
}
