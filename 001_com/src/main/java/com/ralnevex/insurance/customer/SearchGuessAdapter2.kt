/*
 * Shows search suggestion keywords as tappable text rows, starting from an empty list. A tap
 * passes that row's keyword to keywordClickCallback when ClickGuard allows the click.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchGuessAdapter2(
    private val keywordClickCallback: ParamCallback<String, Unit>
) : BaseHeaderFooterAdapter<String>(
    R.layout.br_m_insurance_item_insurance_visit_search_guess,
    mutableListOf<String>()
) {

    override fun convert(
        viewHolder: BaseViewHolder2,
        str: String
    ) {
        val tv = viewHolder.getView<TextView>(R.id.text)
        tv.text = str
        tv.setOnClickListener { view ->
            if (ClickGuard.allowClick()) {
                keywordClickCallback.invoke(str)
            }
            // The click is tracked even when ClickGuard rejects it.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
