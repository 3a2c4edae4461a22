/*
 * Shows body records as a sectioned list in which header rows carry a string key and content rows
 * carry a BodyRecord. onBindItem fills each content row and stores its record in the row's tag.
 * This lets the one shared clickListener pass that record to the itemClick lambda given to the
 * constructor.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.adapter

import android.view.View
import android.widget.Space
import com.ralnevex.insurance.customer.BaseSectionAdapter
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.BodyRecord
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.library.adapter.base.entity.SectionEntity
import com.ralnevex.main.R

/**
 * 全部记录Adapter
 */
class AllRecordsAdapter(val itemClick: (BodyRecord) -> Unit) :
    BaseSectionAdapter<AllRecordsAdapter.AllRecordSectionEntity, BaseViewHolder2>(
        R.layout.item_all_records_section_content,
        R.layout.item_all_records_section_head, ArrayList()
    ) {

    companion object

    class AllRecordSectionEntity : SectionEntity<BodyRecord> {
        constructor(isHeader: Boolean, header: String) : super(isHeader, header)
        constructor(entity: BodyRecord) : super(entity)
    }

    override fun onBindItem(helper: BaseViewHolder2, item: AllRecordSectionEntity, position: Int) {
        val record = item.t
        val sdf = DateFormatUtils.dateTimeMinuteSlash.get()
        // A record without measureTime is formatted as 0 milliseconds rather than skipped.
        helper.setText(
            R.id.tv_time, DateFormatUtils.formatMillis(
                record.measureTime ?: 0L, sdf
            )
        )
        helper.setText(R.id.tv_weight_number, NumberUtils.formatFloat(record.weight, 1) + "kg")
        helper.setText(R.id.tv_body_fat_rate_number, NumberUtils.formatFloat(record.fat, 1) + "%")
        helper.getView<View>(R.id.rl_content).run {
            tag = item.t
            setOnClickListener(clickListener)
        }
        helper.getView<Space>(R.id.v_footer).run {
            // itemCount counts header rows too, so the footer space appears only under the final
            // row of the whole list.
            visibility = if (position == itemCount - 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder2, item: AllRecordSectionEntity) {
        // A header of exactly "1" selects the last-seven-days label, and any other header text
        // shows the long-ago label.
        helper.setText(R.id.tv_time, if("1"==item.header) R.string.last_seven_day else R.string.long_ago )
    }

    fun convertFooter(helper: BaseViewHolder2, item: AllRecordSectionEntity) {

    }

    /**
     * Shared by every content row, it relies on onBindItem having set the row's tag to a
     * BodyRecord.
     */
    var clickListener = View.OnClickListener {
        val record = it.tag as BodyRecord
        itemClick.invoke(record)
    }
}
