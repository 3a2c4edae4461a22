package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The rows of the evaluation records list: title, time and result text. With single, the list
 * shows one given record (the physique record) whose result text is shown in full; otherwise the
 * result is kept to two lines.
 */
class HealthEvaluateRecordAdapter(data: List<HealthEvaluateRecordEntity>, private val single: Boolean) :
    BaseListAdapter2<HealthEvaluateRecordEntity, BaseViewHolder2>(R.layout.item_health_evaluate_record, data) {

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun convert(helper: BaseViewHolder2?, item: HealthEvaluateRecordEntity?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tv_record_title, item.title)
        val time = item.time
        helper.setText(R.id.tv_record_time, if (time == null) "" else timeFormat.format(Date(time)))
        helper.getView<TextView>(R.id.tv_record_time).visibility = if (time == null) View.GONE else View.VISIBLE
        val content = helper.getView<TextView>(R.id.tv_record_content)
        content.text = item.content
        content.maxLines = if (single) Int.MAX_VALUE else 2
    }
}
