/*
 * Shows a list of share names in a RecyclerView, styling each row as part of one rounded card and
 * highlighting the selected names. onBindViewHolder gives each holder its position and the last
 * index, and bind uses them to pick the background and whether the divider shows. A click reports
 * the row's name and position to the callback passed to the adapter. The adapter never changes
 * selected itself, so the highlight only follows the items the caller supplies.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 分享名字列表和下标
 */
class KnowledgeCardShareAdapter(
    private val items: List<ShareNameEntity>,
    private val onItemClick: (String, Int) -> Unit
) :
    RecyclerView.Adapter<KnowledgeCardShareAdapter.ShareNameViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareNameViewHolder {
        return ShareNameViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_knowledgecard_share, parent, false),
            onItemClick,
        )
    }

    override fun onBindViewHolder(holder: ShareNameViewHolder, position: Int) {
        // Passes the last index, not the count: with three items this is 2, so bind treats
        // position 0 as top, 2 as bottom and 1 as middle; a single item gives 0.
        holder.bind(items[position], position, items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    class ShareNameViewHolder(
        private val containerView: View,
        private val onClick: (String, Int) -> Unit,
    ) : RecyclerView.ViewHolder(containerView) {
        private val shareName = containerView.findViewById<TextView>(R.id.tv_item_knowledgecard_share_name)
        private val bottomLine = containerView.findViewById<View>(R.id.v_bottom_line)
        /**
         * size is the last index, so 0 means the list has exactly one row, and that row also hides
         * its divider.
         */
        fun bind(data: ShareNameEntity, position: Int, size: Int) {
            // 根据position判断是顶部/底部, 只有一个名字时展示四周圆角
            if (size == 0) {
                containerView.setBackgroundResource(CommonR.drawable.br_bg_white_radius_16)
                bottomLine.isVisible = false
            } else if (position == 0){
                // 展示顶部圆角
                bottomLine.isVisible = true
                containerView.setBackgroundResource(CommonR.drawable.br_bg_white_top_radius_16)
            } else if (position == size) {
                bottomLine.isVisible = false
                containerView.setBackgroundResource(CommonR.drawable.br_bg_white_bottom_radius_16)
            } else {
                // Middle rows keep the divider and use a plain white background without corners.
                bottomLine.isVisible = true
                containerView.setBackgroundResource(android.R.color.white)
            }
            shareName.text = data.name
            // Both branches set the colour and the bold flag, because a recycled view may still
            // carry the other style.
            if (data.selected) {
                shareName.setTextColor(ContextCompat.getColor(containerView.context, CommonR.color.br_color_00b6ff))
                shareName.paint.isFakeBoldText = true
            } else {
                shareName.setTextColor(ContextCompat.getColor(containerView.context, CommonR.color.br_color_323232))
                shareName.paint.isFakeBoldText = false
            }
            // The listener is set again on each bind, so a click reports the name and position
            // from the latest bind; the click is also passed to the analytics auto-track helper.
            containerView.setOnClickListener {
                onClick(data.name, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
