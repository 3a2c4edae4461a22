/*
 * A grid adapter over a list it shares with its creator: set swaps the contents of that same list
 * and redraws, and each bound cell reads its property's description and name.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R

/**
 * The customer's inner properties in the potentials card's grid: each cell shows the property's
 * description above its name. set replaces the whole list.
 */
class CustomerPotentialAdapter(private val items: ArrayList<CategoryProperties>) :
    RecyclerView.Adapter<CustomerPotentialAdapter.PotentialHolder>() {

    /**
     * Clears and refills the list given to the constructor, so the creator's list changes too.
     * notifyDataSetChanged then rebinds every cell.
     */
    fun set(list: List<CategoryProperties>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PotentialHolder =
        PotentialHolder(LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_customer_potential, parent, false))

    override fun onBindViewHolder(holder: PotentialHolder, position: Int) {
        val item = items[position]
        // A null text becomes empty, so a recycled cell does not keep the previous property's
        // words.
        holder.desc.text = item.discription ?: ""
        holder.name.text = item.name ?: ""
    }

    override fun getItemCount(): Int = items.size

    class PotentialHolder(view: View) : RecyclerView.ViewHolder(view) {
        val desc: TextView = view.findViewById(R.id.tv_desc)
        val name: TextView = view.findViewById(R.id.tv_name)
    }
}
