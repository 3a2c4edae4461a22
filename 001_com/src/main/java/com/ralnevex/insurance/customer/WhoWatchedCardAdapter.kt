/*
 * Binds each InsuranceRecord to a row of the who-watched-card list, filling one TextView with its
 * content and another with its formatted time.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.widget.TextView
import com.ralnevex.insurance.R

/**
 * 查看谁的卡片
 */
class WhoWatchedCardAdapter(data: List<InsuranceRecord>): BaseItemAdapter<InsuranceRecord, BaseViewHolder3>(
    R.layout.br_m_insurance_item_who_watched_card_show,data) {

    override fun convert(holder: BaseViewHolder3, entity: InsuranceRecord) {
        val tv = holder.getView(R.id.tv_time_content) as TextView
        val tvTime = holder.getView(R.id.tv_time) as TextView
        tv.text = entity.content
        // A null time leaves the view's text null; otherwise toLong() turns it into milliseconds,
        // formatted with the dateTimeMinute pattern.
        tvTime.text = entity.time?.let { DateUtils2.formatMillis(it.toLong(), DateUtils2.dateTimeMinute.get()) }
    }

}
