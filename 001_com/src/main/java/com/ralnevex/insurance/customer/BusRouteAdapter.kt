/*
 * RecyclerView adapter that shows a fixed list of BusLineItem rows, each inflated from
 * item_jane_bus. onBindViewHolder looks up the item at the given position and passes the position
 * and item to the holder's bind. bind numbers each row and hides the divider line above the first
 * row.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R

import kotterknife.bindView

class BusRouteAdapter(private val items: List<BusLineItem>) :
        RecyclerView.Adapter<BusRouteAdapter.BusRouteViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusRouteViewHolder {
        return BusRouteViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_jane_bus, parent, false))
    }


    override fun onBindViewHolder(holder: BusRouteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(position, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): BusLineItem {
        return items[position]
    }

    /**
     * The holder keeps its inflated row view, and its child views are bound by id from that view.
     */
    class BusRouteViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * bindView is a delegate, so each view is looked up on its first access.
         */
        val vLine: View by bindView(R.id.v_line)
        val tvTitle: TextView by bindView(R.id.tv_title)
        val tvDesc: TextView by bindView(R.id.tv_desc)

        fun bind(position: Int, item: BusLineItem) {
            // Only the first row hides the line, so dividers sit only between rows.
            vLine.visibility = if (position == 0) View.GONE else View.VISIBLE

            val stringBuilder = StringBuilder()
            // one-digit item numbers get a leading zero
            if (position < 9) {
                stringBuilder.append("0")
            }
            // Position 0 gives "01.", position 8 gives "09." and position 9 gives "10."; a null
            // content leaves only the number and the dot.
            stringBuilder.append(position + 1).append(".").append(item.content ?: "")

            tvTitle.text = stringBuilder
            tvDesc.text = item.desc
        }
    }
}
