/*
 * Fills a reused place-row layout from a fixed list of place references. The holder finds its
 * three text views once, and each bind rewrites their text and replaces the row's click listener.
 */
package com.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.PoiReferenceList
import com.ralnevex.main.R

/**
 * The rows of the place list card: number, name, address and distance; a tap hands the row's
 * position to onSelect.
 */
class PoiReferenceAdapter(
    private val items: List<PoiReferenceList.PoiReference>,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<PoiReferenceAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_jane_poi_reference, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The number is one-based: position 0 reads "1. " followed by the title, or nothing after
        // it when the title is null.
        holder.title.text = "${position + 1}. ${item.title.orEmpty()}"
        holder.address.text = item.address
        // Rows are recycled, so visibility is set both ways; a null or empty address hides its
        // line.
        holder.address.visibility = if (item.address.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.distance.text = item.distance
        // The position is read when tapped, not when bound, so a row that has moved reports where
        // it is now.
        holder.itemView.setOnClickListener { onSelect(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_poi_title)
        val address: TextView = view.findViewById(R.id.tv_poi_desc)
        val distance: TextView = view.findViewById(R.id.tv_distance)
    }
}
