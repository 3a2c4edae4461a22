/*
 * Renders water-marker options in a list. Each row shows a thumbnail chosen by marker type, the
 * marker name, a highlight and an edit button when selected, and an overlay when disabled. Row
 * taps go to onItemClick with the position, and edit taps go to onEditClick; disabled rows ignore
 * row taps.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R

class WaterMarkerSelectAdapter(
    list: List<WaterMarkerSelectEntity>,
    val onItemClick: (item: WaterMarkerSelectEntity, position: Int) -> Unit,
    val onEditClick: ParamCallback<WaterMarkerSelectEntity, Unit>,
) : BaseQuickAdapter<WaterMarkerSelectEntity, BaseViewHolder3>(
    R.layout.br_m_insurance_item_water_marker_select_edit,
    list
) {

    override fun convert(holder: BaseViewHolder3, item: WaterMarkerSelectEntity) {
        holder.getView<ImageView>(R.id.iv_marker_thumb).run {
            setImageResource(
                when (item.waterMarker?.type) {
                    1 -> R.mipmap.br_m_insurance_thumb_water_marker_signin
                    2 -> R.mipmap.br_m_insurance_thumb_water_marker_time
                    3 -> R.mipmap.br_m_insurance_thumb_water_marker_trip
                    4 -> R.mipmap.br_m_insurance_thumb_water_marker_freeze
                    5 -> R.mipmap.br_m_insurance_thumb_water_marker_meeting_note
                    6 -> R.mipmap.br_m_insurance_thumb_water_marker_insurance_baike
                    7 -> R.mipmap.br_m_insurance_thumb_water_marker_face_detect
                    8 -> R.mipmap.br_m_insurance_thumb_water_marker_community_meeting
                    9 -> R.mipmap.br_m_insurance_thumb_water_marker_time2
                    10 -> R.mipmap.br_m_insurance_thumb_water_marker_steal_pic
                    else -> R.mipmap.br_m_insurance_thumb_water_marker_signin
                }
            )
        }
        holder.getView<TextView>(R.id.tv_name).run {
            text = item.waterMarker?.name
        }
        // Both branches set the background, so a recycled row never keeps an old highlight.
        if (item.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.br_bg_f5bf58_stroke_radius_12)
        } else {
            holder.itemView.setBackgroundResource(android.R.color.transparent)
        }
        // The edit button appears only on the selected item. Its listener is rebound on every
        // bind, so it captures the current item.
        holder.getView<FrameLayout>(R.id.fl_edit)?.run {
            visibility = if (item.isSelected) View.VISIBLE else View.GONE
            setOnClickListener {
                onEditClick.invoke(item)
            }
        }

        holder.getView<TextView>(R.id.tv_disable)?.run {
            // The icon size comes from the x32 dimension, truncated to whole pixels by toInt.
            setLeftDrawable(
                R.mipmap.br_m_insurance_ic_water_maker_disable,
                context.resources.getDimension(R.dimen.x32).toInt()
            )
        }
        holder.getView<FrameLayout>(R.id.fl_disable)?.run {
            visibility = if (item.isDisable) View.VISIBLE else View.GONE
        }
        // The position is read when the tap happens, not at bind time, so it reflects any moves
        // since the last bind.
        holder.itemView.setOnClickListener {
            if (!item.isDisable)
                onItemClick(item, holder.adapterPosition)
        }
    }
}
