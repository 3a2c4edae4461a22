/*
 * Binds each suggested query's title into a TextView row of a list adapter and passes a tap to the
 * callback given at construction.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchGuessAdapter(private val keywordClickCallback: (QueryDataEntity) -> Unit) :
    BaseListAdapter<QueryDataEntity>(R.layout.br_m_insurance_item_practice_card_search_guess, ArrayList()) {

    override fun convert(holder: ViewHolder, item: QueryDataEntity) {
        val view = holder.getView<TextView>(R.id.text)
        view.text = item.title
        view.setOnClickListener {
            // ClickGuard decides whether the callback runs; the tracking call below runs on every
            // tap either way.
            if (ClickGuard.allowClick()) {
                keywordClickCallback.invoke(item)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }
}
