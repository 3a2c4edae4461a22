package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import kotterknife.bindView

class CallPhoneAdapter(
    val items: ArrayList<String>,
    private val onItemClick: IndexSelectListener,
    private val callType: Int
) :
    RecyclerView.Adapter<CallPhoneAdapter.CallPhoneViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallPhoneViewHolder {
        return CallPhoneViewHolder(
            parent.inflate2(R.layout.item_call_phone, false),
            onItemClick,
            callType
        )
    }

    override fun onBindViewHolder(holder: CallPhoneViewHolder, position: Int) {
        holder.bind(position, items[position])

    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CallPhoneViewHolder(
        val containerView: View,
        val onItemClick: IndexSelectListener,
        private val callType: Int
    ) :
        RecyclerView.ViewHolder(containerView) {
        private val tvIndex: TextView by bindView(R.id.tv_index)

        private val tvPhoneNum: TextView by bindView(R.id.tv_phone_num)

        private val ivPhoneIcon: ImageView by bindView(R.id.iv_phone_icon)

        private val ivCallPhoneIcon: ImageView by bindView(R.id.iv_call_phone_icon)

        private val ivTopLine: View by bindView(R.id.v_top_line)

        fun bind(position: Int, data: String) {
            ivPhoneIcon.visibility = View.GONE
            ivTopLine.visibility = if (position == 0) View.VISIBLE else View.GONE
            tvIndex.text = (position + 1).toString()
            if (data.indexOf("\$\$") > 0) {
                val dataInfoArr =
                    data.split("\$\$")
                tvPhoneNum.text = dataInfoArr[1]
            } else {
                tvPhoneNum.text = ""
            }
            when (callType) {
                // phone call
                65537 -> {
                    ivCallPhoneIcon.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_call_phone)
                }
                // SMS
                131073 -> {
                    ivCallPhoneIcon.setBackgroundResource(R.mipmap.icon_sms)
                }
            }
            containerView.setOnClickListener {
                onItemClick.onIndexSelected(position)
            }
        }


    }

}
