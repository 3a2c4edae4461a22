package com.customer

import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ScanActivityEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the sign-in activity list: name, time span, state against the server time and sign-in
 * count. A tap opens the activity; "manage" hands over the activity and whether it is over; "send"
 * (creators of activities not yet over) asks to push it.
 */
class ScanActivityAdapter(
    list: MutableList<ScanActivityEntity>,
    private val onItemClick: (ScanActivityEntity) -> Unit,
    private val onManageClick: (ScanActivityEntity, Boolean) -> Unit,
    private val onSendClick: (ScanActivityEntity) -> Unit
) : BaseListAdapter2<ScanActivityEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_scan_activity, list) {
    private var currentTime = System.currentTimeMillis()
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    /** The server time the rows' states are judged by. */
    fun setCurrentTime(time: Long) {
        currentTime = time
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = data.isEmpty()

    fun removeItem(entity: ScanActivityEntity) {
        val position = data.indexOf(entity)
        if (position >= 0) removeAt(position)
    }

    override fun convert(helper: BaseViewHolder2, item: ScanActivityEntity) {
        val isOver = currentTime >= item.endTime
        val state = when {
            isOver -> R.string.br_m_insurance_scan_activity_over
            currentTime > item.startTime -> R.string.br_m_insurance_scan_activity_ongoing
            else -> R.string.br_m_insurance_scan_activity_unstart
        }
        helper.setText(R.id.tv_activity_name, item.name)
        helper.setText(R.id.tv_activity_time,
            timeFormat.format(Date(item.startTime)) + " - " + timeFormat.format(Date(item.endTime)))
        helper.setText(R.id.tv_activity_state, helper.itemView.context.getString(state))
        helper.setText(R.id.tv_activity_sign_count, (item.signCount ?: 0).toString())
        val send = helper.itemView.findViewById<View>(R.id.tv_activity_send)
        send.visibility = if (item.isCreator == true && !isOver) View.VISIBLE else View.GONE
        send.setOnClickListener { onSendClick(item) }
        helper.itemView.findViewById<View>(R.id.tv_activity_manage).setOnClickListener { onManageClick(item, isOver) }
        helper.itemView.setOnClickListener { onItemClick(item) }
    }
}
