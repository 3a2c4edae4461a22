/*
 * A RecyclerView adapter that lists team entries in one row layout. Each row shows the entry's
 * name and turns the title and arrow red when the entry is selected, otherwise using the default
 * color and arrow. Tapping a row passes its position and entry to the onClick function given to
 * the adapter and reports the click to Sensors Data tracking. The adapter reads the list it was
 * given as it stands, so a change to selection shows only after the rows are bound again.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotterknife.bindView

class TeamAdapter(
    val list: List<TeamEntity>,
    val onClick: (index: Int, item: TeamEntity) -> Unit
) : RecyclerView.Adapter<TeamAdapter.TeamViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.br_m_insurance_item_team, parent, false)
        return TeamViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        holder.bind(position, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class TeamViewHolder(
        val containerView: View,
        val onClick: (index: Int, item: TeamEntity) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {
        val mTvTitle: TextView by bindView(R.id.tv_team)
        val mIvArrow: ImageView by bindView(R.id.iv_arrow)
        /**
         * Runs on every bind, so both branches set the arrow and the color; a recycled row would
         * otherwise keep the previous entry's look.
         */
        fun bind(position: Int, item: TeamEntity) {
            mTvTitle.text = item.name
            if (item.isSelected) {
                mIvArrow.setImageResource(R.mipmap.br_m_insurance_ic_certification_arrow_right_red)
                mTvTitle.setTextColor(ContextCompat.getColor(containerView.context, color.br_color_ff3838))
            } else {
                mIvArrow.setImageResource(R.mipmap.br_m_insurance_ic_certification_arrow_right)
                mTvTitle.setTextColor(ContextCompat.getColor(containerView.context, color.br_color_323232))
            }
            // The listener is replaced on each bind, so it holds the position and item of the
            // current binding.
            containerView.setOnClickListener {
                onClick(position, item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
