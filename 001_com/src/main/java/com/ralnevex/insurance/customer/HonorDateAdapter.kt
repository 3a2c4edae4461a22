/*
 * Lists award-history periods as year-and-week labels and highlights the one whose date equals the
 * value returned by selectDate.
 */
package com.ralnevex.insurance.customer

import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R

class HonorDateAdapter(private val selectDate: () -> String?) : BaseListAdapter<ActiveAwardHistoryDateEntity>(R.layout.br_m_insurance_item_hall_of_honor_date, mutableListOf()) {
    fun addDates(dates: List<ActiveAwardHistoryDateEntity>) {
        // New dates go in front of those already held, and then the whole list redraws. For
        // example, holding [C] and adding [A, B] gives [A, B, C].
        data.addAll(0, dates)
        notifyDataSetChanged()
    }

    override fun convert(helper: ViewHolder, item: ActiveAwardHistoryDateEntity) {
        val text = helper.context.getString(R.string.br_m_insurance_phase_format, item.year, item.week)
        helper.setText(R.id.tv_content, text)
        // selectDate is asked again on every bind, so a changed selection shows only on rows that
        // are bound again. A null result matches only items whose date is also null.
        if (selectDate() == item.date) {
            helper.setBackgroundResource(R.id.tv_content, R.mipmap.br_m_insurance_ic_bg_hall_of_honor_date_selected)
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(helper.context, color.br_color_db0807))
        } else {
            helper.setBackgroundResource(R.id.tv_content, R.mipmap.br_m_insurance_ic_bg_hall_of_honor_date)
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(helper.context, color.br_color_ffd06c))
        }
    }
}
