/*
 * Binds each plan tab into a TextView row: selected tabs get white text on a filled background,
 * others dark text on an outlined one. A tap passes the tab to onItemClick before the click is
 * reported to Sensors analytics.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.PlanCardTabForSelect as PlanCardTab2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The adapter only reads item.isSelect to style each tab and never changes it itself.
 */
class PlanTabAdapter constructor(
    planTabs: ArrayList<PlanCardTab2>,
    val onItemClick: (PlanCardTab2) -> Unit
) : BaseQuickAdapter<PlanCardTab2, BaseViewHolder3>(R.layout.br_m_insurance_item_plan_card_tab_select, planTabs) {
    override fun convert(helper: BaseViewHolder3, item: PlanCardTab2) {
        // The item layout's root view must be a TextView, or this cast throws.
        val view = helper.itemView as TextView
        view.text = item.tabName

        if (item.isSelect) {
            view.setTextColor(ContextCompat.getColor(view.context, android.R.color.white))
            view.setBackgroundResource(R.drawable.br_m_insurance_bg_379fff_10round)
        } else {
            view.setTextColor(ContextCompat.getColor(view.context, color.br_color_3e3e3e))
            view.setBackgroundResource(R.drawable.br_m_insurance_bg_73747b_10round_storke)
        }

        // A new listener is set on every bind, so a recycled view always reports the item it
        // currently shows.
        view.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                onItemClick.invoke(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }
}
