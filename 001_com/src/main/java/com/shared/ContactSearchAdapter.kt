/*
 * Binds each contact in items to a row by its position. The row shows the check mark only in
 * selectMode, then the raw name, then one of two state labels chosen by getState. The click
 * listener reads the row's position when the tap happens and looks the item up again in items.
 * This means a tap always reports the item now at that row, not the one bound earlier.
 */
package com.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerItem as ContactItem

/**
 * The search results of the contact import page (LocalContactActivity): the same rows as the index
 * list (ContactAdapter), with the check mark shown in [selectMode]; a tap hands the item and its
 * position to [onItemClick].
 */
class ContactSearchAdapter(
    private val items: List<ContactItem>,
    private val onItemClick: (item: ContactItem, position: Int) -> Unit
) : RecyclerView.Adapter<ContactSearchAdapter.Holder>() {

    /**
     * Changing this does not rebind rows itself. Rows already shown keep their old check-mark
     * visibility until they are bound again.
     */
    var selectMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_contact_content, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = items[position]
        val context = holder.itemView.context
        // GONE takes the check mark out of the layout when not selecting. The icon is only set
        // while it is visible.
        holder.ivCheck.visibility = if (selectMode) View.VISIBLE else View.GONE
        if (selectMode) {
            // A checked contact shows the selected icon; an unchecked one shows an empty ring.
            holder.ivCheck.setBackgroundResource(
                if (contact.isCheck()) R.mipmap.br_m_insurance_icon_selected else CommonR.drawable.br_shape_ring_dedede)
        }
        holder.tvName.text = contact.getRawName()
        // A true state shows state_2 in the a5a5aa colour. A false state shows state_1 in the
        // fc9d48 colour.
        if (contact.getState()) {
            holder.tvState.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_a5a5aa))
            holder.tvState.text = context.getString(R.string.br_m_insurance_contact_state_2)
        } else {
            holder.tvState.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_fc9d48))
            holder.tvState.text = context.getString(R.string.br_m_insurance_contact_state_1)
        }
        holder.itemView.setOnClickListener {
            // A row that is being removed reports NO_POSITION (-1), which is outside
            // items.indices, so that tap is ignored.
            val current = holder.adapterPosition
            if (current in items.indices) onItemClick(items[current], current)
        }
    }

    /**
     * The three views are found once when the holder is created and reused on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCheck: ImageView = view.findViewById(R.id.iv_item_check)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvState: TextView = view.findViewById(R.id.tv_state)
    }
}
