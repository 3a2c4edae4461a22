/*
 * Shows customers as rows whose label joins the customer's name with an age text, and shortens the
 * name with an ellipsis when the label would exceed a fixed pixel width. The adapter only creates
 * holders and passes each one its item and position. Each holder keeps the owner id, which the age
 * text uses, and the two click callbacks. It sets both listeners again on every bind, so a reused
 * row reacts with its current item.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TodayTaskAdapter(
    val ownerId: Long,
    val items: List<CustInfo>,
    val onItemClick: (custInfo: CustInfo) -> Unit,
    val onSendCardClick: (custInfo: CustInfo) -> Unit
) : RecyclerView.Adapter<TodayTaskAdapter.TaskViewHolder>() {

    class TaskViewHolder(
        val containerView: View,
        val ownerId: Long,
        val itemClick: (custInfo: CustInfo) -> Unit,
        val sendCardClick: (custInfo: CustInfo) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * These getters call findViewById on every access and do not cache the view.
         */
        private val topLineView: View
            get() = itemView.findViewById(R.id.v_top_line)

        private val nameView: TextView
            get() = itemView.findViewById(R.id.tv_name)

        private val sendCardView: TextView
            get() = itemView.findViewById(R.id.tv_send_card)

        private val headerView: BrHeaderView
            get() = itemView.findViewById(R.id.bhv_header)

        private val maxWidthPx =
            InsuranceApplication.application.resources
                .getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x220)

        fun bind(position: Int, item: CustInfo) {
            topLineView.visibility = if (position == 0) View.VISIBLE else View.GONE
            headerView.setHeaderUrl(
                item.head,
                item.custId,
                item.name
            )

            val ageText = InsuranceApplication.application
                .getString(R.string.br_m_insurance_today_task_custom_age)

            val age = String.format(ageText, AgeFormatter.daysBetween(item.birth, ownerId))
            val name: String = if (item.name.isNullOrEmpty()) {
                InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
            } else {
                item.name!!
            }

            val builder = StringBuilder()
            builder.append(age).append(" ").append(" ").append(name)

            // count how many characters fit into the available width
            var showNameCount = 0
            var nameSpaceWidth = 0
            for (i in 0 until builder.length) {
                val charAt = builder[i]
                // Each character's width is truncated to an int before it is added, and counting
                // stops at the first character that takes the total past maxWidthPx.
                val measureText = nameView.paint.measureText(charAt.toString())
                nameSpaceWidth += measureText.toInt()
                if (nameSpaceWidth <= maxWidthPx) {
                    showNameCount += 1
                } else {
                    break
                }
            }
            // The measured text has the same characters as the name-first label, so when all of
            // them fit, only the order changes: name, two spaces, then age.
            if (showNameCount == builder.length) {
                builder.clear()
                builder.append(name).append(" ").append(" ").append(age)
            } else {
                // Example: with 20 characters and 17 fitting, ellipsisCount is 3. A 10-character
                // name then loses its last 4 and shows 6 characters plus "...". A name of 4 or
                // fewer characters is dropped, leaving only the age.
                val ellipsisCount = builder.length - showNameCount
                if (ellipsisCount + 1 < name.length) {
                    val npos = ellipsisCount + 1
                    builder.clear()
                    val subNameText = name.substring(0, name.length - npos)
                    builder.append(subNameText).append("...").append(" ").append(" ").append(age)
                } else {
                    builder.clear()
                    builder.append(age)
                }
            }

            nameView.text = builder.toString()

            //set event
            containerView.setOnClickListener {
                // ClickGuard decides whether the callback runs, but the click is reported to the
                // analytics helper either way.
                if(ClickGuard.allowClick()) {
                    itemClick.invoke(item)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            sendCardView.setOnClickListener {
                if(ClickGuard.allowClick()) {
                    sendCardClick.invoke(item)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.br_m_insurance_item_today_task_month_custom,
                parent,
                false
            )
        return TaskViewHolder(view, ownerId, onItemClick, onSendCardClick)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(position, items[position])
    }

    override fun getItemCount() = items.size
}
