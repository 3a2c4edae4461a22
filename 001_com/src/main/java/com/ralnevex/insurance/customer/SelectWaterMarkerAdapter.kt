/*
 * RecyclerView adapter for watermark choices. convert stores each entity in its item view's tag
 * and sets the icon when the view is a SelectWaterMarkerItemView. The click listener, installed
 * once per holder in onCreateViewHolder, reads that tag back. It then reports the view, the entity
 * and the adapter position to the listener given to setOnItemClickListener.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.smallmeeting.widget.SelectWaterMarkerItemView

class SelectWaterMarkerAdapter(data: List<WaterMarkerSelectEntity>)
	: BaseListAdapter<WaterMarkerSelectEntity>(
    R.layout.br_m_insurance_item_select_water_marker,
		data
) {
	private var itemClickListener2: ItemClickFunction<View, WaterMarkerSelectEntity, Int, Unit>? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val holder = super.onCreateViewHolder(parent, viewType)
		holder.itemView.apply {
            // The listener is attached once when the holder is created, not on every bind, so it
            // must read the current entity from the tag.
            setOnClickListener { v ->
				val tag = v.tag
				// A view that convert has not yet bound has no tag, and its clicks are ignored.
				if (tag != null) {
					tag as WaterMarkerSelectEntity
					// The position is read at click time, so it follows item moves. RecyclerView
					// reports -1 if the holder is being removed.
					itemClickListener2?.invoke(v, tag, holder.adapterPosition)
				}
			}
			scaleX
		}

		return holder
	}

	fun setOnItemClickListener(listener: ItemClickFunction<View, WaterMarkerSelectEntity, Int, Unit>) {
		itemClickListener2 = listener
	}

	override fun convert(vh: ViewHolder, item: WaterMarkerSelectEntity) {
		vh.itemView.apply {
			tag = item
			if (this is SelectWaterMarkerItemView) {
                setAvatar(item.iconRes)
            }
		}
	}
}
