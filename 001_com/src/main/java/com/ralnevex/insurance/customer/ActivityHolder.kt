/*
 * Binds one conference activity record to a banner page: initView caches five child views once,
 * then updateUI fills them from each ConferenceActivityInfo, picking a status icon and formatting
 * the start time. The fields are lateinit, so updateUI needs initView to have run first on the
 * same holder.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.insurance.R
import com.wanglu.photoviewerlibrary.R.color

class ActivityHolder(itemView: View) : Holder<ConferenceActivityInfo>(itemView) {

    lateinit var mBg: ImageView
    lateinit var mStatus: ImageView
    lateinit var mId: TextView
    lateinit var mTitle: TextView
    lateinit var mTime: TextView

    override fun initView(itemView: View) {
        mBg = itemView.findViewById(R.id.bg)
        mStatus = itemView.findViewById(R.id.status)
        mId = itemView.findViewById(R.id.meetingId)
        mTitle = itemView.findViewById(R.id.title)
        mTime = itemView.findViewById(R.id.time)
    }

    @SuppressLint("SetTextI18n")
    override fun updateUI(item: ConferenceActivityInfo) {
        mBg.loadImagePlaceholder(item.bgImg, R.drawable.br_bg_transparent)
        // Status 1, 2 and 3 map to the pre, in-progress and ended icons, and any other value takes
        // the else branch.
        mStatus.setImageResource(
            when (item.status) {
                1 -> R.mipmap.br_m_insurance_ic_hou_activities_status_pre
                2 -> R.mipmap.br_m_insurance_ic_hou_activities_status_in
                3 -> R.mipmap.br_m_insurance_ic_hou_activities_status_end
                else -> color.transparentColor
            }
        )
        mId.text = "ID:${item.actId}"
        mTitle.text = item.title
        // A null dateStartTime is formatted as 0L.
        mTime.text =
            "活动时间：${DateFormatUtils.formatMillis(item.dateStartTime ?: 0L, DateFormatUtils.fullDateCn.get())}"
        // The ID, title and time are filled but then hidden, leaving only the background and
        // status icon visible.
        mTitle.visibility = View.GONE
        mTime.visibility = View.GONE
        mId.visibility = View.GONE
    }
}
