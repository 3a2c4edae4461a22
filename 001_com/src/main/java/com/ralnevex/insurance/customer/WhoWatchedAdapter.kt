/*
 * Binds each OperationData to a row that shows its operation text and its creation time, formatted
 * with the dateTimeMinute pattern from DateUtils2. A null creation time sets the time text to
 * null.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.widget.TextView
import com.ralnevex.main.R

/**
 *@Description: 查看卡片的人列表
 */
class WhoWatchedAdapter(data: MutableList<OperationData>) : BaseQuickAdapter<OperationData, BaseViewHolder3>(
    R.layout.item_who_watched_card_show, data) {
    override fun convert(holder: BaseViewHolder3, entity: OperationData) {
        val tvTimeContent = holder.getView<TextView>(R.id.tv_time_content)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        tvTimeContent.text = entity.getOperation()
        tvTime.text = entity.getCreateTime()?.let {
            DateUtils2.formatMillis(it,
                DateUtils2.dateTimeMinute.get())
        }
    }
}
