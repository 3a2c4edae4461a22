/*
 * Shows new customers in a RecyclerView that loops endlessly once there are at least three of
 * them. The item count jumps to Int.MAX_VALUE in that case, and binding wraps each adapter
 * position back into the list. The nested ViewHolder fills the avatar, name, time-stamped
 * description and gender icon from one NewCustomersInfo.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.BrHeaderView

import kotterknife.bindView

class IncreaseUserAdapter(private val customerList: List<NewCustomersInfo>) :
    RecyclerView.Adapter<IncreaseUserAdapter.ViewHolder>() {

    /**
     * An empty list yields 0, so onBindViewHolder never takes a modulo by zero. One or two items
     * are shown once, without looping.
     */
    override fun getItemCount(): Int {
        return if (customerList.isEmpty()) 0 else {
            if (customerList.size >= 3) Int.MAX_VALUE else customerList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate2(R.layout.item_increase_user))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Wraps the position back into the list: with 4 customers, position 9 binds index 9 % 4 =
        // 1.
        customerList[position % customerList.size].run { holder.bind(this) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIvGender: ImageView by bindView(R.id.iv_gender)

        private val mTvName: TextView by bindView(R.id.tv_name)

        private val mIvHeader: BrHeaderView by bindView(R.id.bhv_header)

        private val mTvDesc: TextView by bindView(R.id.tv_desc)

        fun bind(data: NewCustomersInfo) {
            mIvHeader.setHeaderUrl(data.head, data.uid, data.name)
            // A null or empty name falls back to a fixed placeholder text.
            mTvName.text = if (data.name.isNullOrEmpty()) "未知" else data.name
            mTvDesc.setTextColor(
                ContextCompat.getColor(
                    MainApplication.getApplication(),
                    R.color.br_color_969696
                )
            )
            // A null chooseTime is formatted as 0 millis rather than skipped.
            mTvDesc.text = "${DateUtils2.formatMillis(data.chooseTime ?: 0L, DateUtils2.dateTimeMinute.get())} 申请激活小佗"
            data.sex.let {
                // Visibility is set in both branches because a recycled holder may still carry an
                // earlier item's state.
                if (it.isNullOrEmpty()) {
                    mIvGender.visibility = View.GONE
                } else {
                    mIvGender.visibility = View.VISIBLE
                    // Only "M" selects the male icon; any other non-empty value shows the female
                    // icon.
                    mIvGender.setBackgroundResource(
                        when (it) {
                            "M" -> {
                                CommonR.mipmap.br_ic_male
                            }

                            else -> {
                                CommonR.mipmap.br_ic_female
                            }
                        }
                    )
                }
            }
        }
    }
}
