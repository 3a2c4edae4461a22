/*
 * Binds each time slot of one ProgrammeGroup.Item to a row, with one row per slot. The bit at the
 * row's position in the item's mask decides the colour, and SlotViewHolder sets the time, name and
 * colour.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * The time slots of one channel (TvProgrammeFragment); slots whose bit is set in the item's mask
 * are drawn in the highlight colour.
 */
class ProgrammeAdapter(private val item: ProgrammeGroup.Item) :
    RecyclerView.Adapter<ProgrammeAdapter.SlotViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder =
        SlotViewHolder(parent.inflate2(R.layout.item_tv_programme, false))

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        // Shifts the mask right by the position and keeps the lowest bit: mask 5 (binary 101)
        // marks positions 0 and 2 and leaves 1 unmarked.
        val marked = (item.mask shr position) and 1L == 1L
        holder.bind(item.slots[position], marked)
    }

    override fun getItemCount(): Int = item.slots.size

    class SlotViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        /**
         * bindView looks the view up on first access and keeps it.
         */
        private val tvTime: TextView by bindView(R.id.tv_programme_time)
        private val tvName: TextView by bindView(R.id.tv_programme_name)

        fun bind(slot: ProgrammeGroup.Slot, marked: Boolean) {
            tvTime.text = slot.time
            tvName.text = slot.name
            val color = ContextCompat.getColor(
                itemView.context,
                if (marked) com.ralnevex.common.R.color.br_color_00b6ff else com.ralnevex.common.R.color.br_color_323232
            )
            // Both texts get a colour on every bind, so a recycled row never keeps the previous
            // slot's highlight.
            tvTime.setTextColor(color)
            tvName.setTextColor(color)
        }
    }
}
