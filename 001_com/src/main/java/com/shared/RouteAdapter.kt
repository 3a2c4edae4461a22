/*
 * Fills the place-row layout with the route's segments, one row each. The holder finds its text
 * views once, and each bind rewrites the text and replaces the click listener.
 */
package com.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.RouteResultParser
import com.ralnevex.main.R

/**
 * The rows of the route card (RouteFragment): number, destination name, its address and the
 * distance, in the place-row layout; a tap hands the row's position and segment to onSelect.
 */
class RouteAdapter(
    private val items: List<RouteResultParser.Segment>,
    private val onSelect: (Int, RouteResultParser.Segment) -> Unit
) : RecyclerView.Adapter<RouteAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_jane_poi_reference, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The number is one-based: segment 0 shows "1. " and its destination name, or nothing
        // after it when the name is null.
        holder.title.text = "${position + 1}. ${item.toName.orEmpty()}"
        holder.address.text = item.toAddress
        // Recycled rows need visibility set both ways; a null or empty destination address hides
        // the line.
        holder.address.visibility = if (item.toAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.distance.text = item.distance
        // The segment is the one captured when the row was bound, while the position is read only
        // when the row is tapped.
        holder.itemView.setOnClickListener { onSelect(holder.bindingAdapterPosition, item) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_poi_title)
        val address: TextView = view.findViewById(R.id.tv_poi_desc)
        val distance: TextView = view.findViewById(R.id.tv_distance)
    }
}
