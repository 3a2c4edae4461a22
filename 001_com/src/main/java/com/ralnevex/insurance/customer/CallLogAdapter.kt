/*
 * Shows a list of call records in a RecyclerView, one row per CallRecordList.DescriptionItem.
 * onBindViewHolder passes each position and its item to CallLogViewHolder.bind. bind uses the
 * item's type string to choose the icon, the number colour, whether the name is shown and the time
 * label. Holders are reused, so each recognised type branch sets all of these again rather than
 * relying on what the holder showed before. Tapping a row reports the position passed to bind to
 * the IndexSelectListener given to the adapter's constructor.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import kotterknife.bindView

class CallLogAdapter(val list: ArrayList<CallRecordList.DescriptionItem>,private val onItemClick: IndexSelectListener): RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallLogViewHolder {
        // The row view comes from inflate2 with the item_query_call_phone layout and is handed to
        // the holder together with the click listener.
        val content = parent.inflate2(R.layout.item_query_call_phone,false)
        return CallLogViewHolder(content,onItemClick)
    }

    override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
        holder.bind(position,list[position])
    }

    override fun getItemCount(): Int {
        // The count is read from the list on every call, so it always matches the list's current
        // size.
        return list.size
    }

    /**
     * Looks up its row views through kotterknife bindView on the containerView passed to
     * RecyclerView.ViewHolder.
     */
    class CallLogViewHolder(val containerView: View, private val onItemClick: IndexSelectListener): RecyclerView.ViewHolder(containerView) {
        private val tvName: TextView by bindView(R.id.tv_phone_name)
        private val tvPhoneNum: TextView by bindView(R.id.tv_phone_num)
        private val tvPhoneNumCenter: TextView by bindView(R.id.tv_phone_num_center)
        private val tvTime: TextView by bindView(R.id.tv_phone_time)
        private val ivPhoneIcon: ImageView by bindView(R.id.iv_phone_icon)
        private val ivTopLine: View by bindView(R.id.v_top_line)
        /**
         * These are captured when the holder is created, before any bind has changed them, so they
         * hold the layout's own number colours. The incoming and outgoing branches restore them
         * after a reused holder has shown a failed call in red.
         */
        private val phoneNumColors = tvPhoneNum.textColors
        private val phoneNumCenterColors = tvPhoneNumCenter.textColors
        /**
         * The call type codes are compared as strings against CallRecordList.DescriptionItem.type. A type matching
         * none of them leaves the row's views and click listener as they were.
         */
        private val typeIncoming = "1"
        private val typeIncomingMissed = "4"
        private val typeOutgoing = "2"
        private val typeFailed = "3"
        private val typeBlocked = "0"

        fun bind(position: Int, content: CallRecordList.DescriptionItem) {
            val type = content.type
            val contactName = content.name
            // Only the first row shows the top line. It is set on every bind because a reused
            // holder may have shown it at position 0 before.
            ivTopLine.visibility = if(position == 0) View.VISIBLE else View.GONE
            // For example, type "4" falls into this branch and gets the incoming icon with the
            // layout's normal number colours.
            if(type == typeIncoming || type == typeIncomingMissed) {
                ivPhoneIcon.setBackgroundResource(R.mipmap.icon_call_in)
                tvPhoneNum.setTextColor(phoneNumColors)
                tvPhoneNumCenter.setTextColor(phoneNumCenterColors)
                // A non-empty name gives a two-line row with the name above the number. An empty
                // name hides both and shows only the centred number view.
                if(contactName != "") {
                    tvName.visibility = View.VISIBLE
                    tvPhoneNum.visibility = View.VISIBLE
                    tvPhoneNumCenter.visibility = View.GONE
                    tvName.text = contactName
                    tvPhoneNum.text = content.phoneNumber
                } else {
                    tvName.visibility = View.GONE
                    tvPhoneNum.visibility = View.GONE
                    tvPhoneNumCenter.visibility = View.VISIBLE
                    tvPhoneNumCenter.text = content.phoneNumber
                }
                val time = content.time
                tvTime.text = formatTimeLabel(time)
                // The lambda captures the position passed to this bind, so a tap reports that
                // index until the holder is bound again.
                containerView.setOnClickListener() {
                    onItemClick.onIndexSelected(position)
                }
            } else if(type == typeOutgoing) {
                ivPhoneIcon.setBackgroundResource(R.mipmap.icon_call_out)
                tvPhoneNum.setTextColor(phoneNumColors)
                tvPhoneNumCenter.setTextColor(phoneNumCenterColors)
                if(contactName != "") {
                    tvName.visibility = View.VISIBLE
                    tvPhoneNum.visibility = View.VISIBLE
                    tvPhoneNumCenter.visibility = View.GONE
                    tvName.text = contactName
                    tvPhoneNum.text = content.phoneNumber
                } else {
                    tvName.visibility = View.GONE
                    tvPhoneNum.visibility = View.GONE
                    tvPhoneNumCenter.visibility = View.VISIBLE
                    tvPhoneNumCenter.text = content.phoneNumber
                }
                val time = content.time
                tvTime.text = formatTimeLabel(time)
                containerView.setOnClickListener() {
                    onItemClick.onIndexSelected(position)
                }
            } else if(type == typeFailed || type == typeBlocked) {
                ivPhoneIcon.setBackgroundResource(R.mipmap.icon_call_error)
                if(contactName != "") {
                    tvName.visibility = View.VISIBLE
                    tvPhoneNum.visibility = View.VISIBLE
                    tvPhoneNumCenter.visibility = View.GONE
                    tvName.text = contactName
                    tvPhoneNum.text = content.phoneNumber
                } else {
                    tvName.visibility = View.GONE
                    tvPhoneNum.visibility = View.GONE
                    tvPhoneNumCenter.visibility = View.VISIBLE
                    tvPhoneNumCenter.text = content.phoneNumber
                }
                // Both number views are recoloured, so the red shows whichever of them the name
                // check left visible. The colour is resolved through the application context.
                tvPhoneNum.setTextColor(ContextCompat.getColor(MainApplication.application,R.color.color_fe2f19))
                tvPhoneNumCenter.setTextColor(ContextCompat.getColor(MainApplication.application,R.color.color_fe2f19))
                val time = content.time
                tvTime.text = formatTimeLabel(time)
                containerView.setOnClickListener() {
                    onItemClick.onIndexSelected(position)
                }
            }
        }
    }
}
