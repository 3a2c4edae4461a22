/*
 * Binds a list of ContactPhone entries to numbered card rows in a RecyclerView and reports row
 * taps as adapter positions. The holder resolves its child views lazily by id, and the click
 * listener is attached once per holder when it is created, not on every bind.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R
import kotterknife.bindView

class ContactCardAdapter(val mData: List<ContactPhone>,val clickCallback: ((Int)-> Unit)) :
    RecyclerView.Adapter<ContactCardAdapter.ContactViewHolder>() {
    /**
     * The views are looked up by id the first time each one is accessed.
     */
    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topLine: View by bindView(R.id.topLine)
        val index: TextView by bindView(R.id.index)
        val phone: TextView by bindView(R.id.phone)
        val icon: ImageView by bindView(R.id.icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // Reading adapterPosition at click time gives the row's current position even after items
        // move. During a removal it can be RecyclerView.NO_POSITION (-1), and that value is passed
        // on to the callback.
        val viewHolder = ContactViewHolder(parent.inflate2(R.layout.item_contact_card))
        viewHolder.itemView.setOnClickListener {
            clickCallback(viewHolder.adapterPosition)
        }
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Only the first row shows the top divider, so a list of 3 rows gets exactly one line.
        holder.topLine.visibility = if(position==0) View.VISIBLE else View.GONE
        // The number shown starts at one: position 0 displays "1".
        holder.index.text = "${position+1}"
        val contact = mData[position]
        holder.phone.text = contact.phone
        // Any type other than "work" or "home", including null, uses the mobile icon.
        holder.icon.setImageResource(when(contact.type){
            "mobile"->R.mipmap.ic_mobile
            "work"->R.mipmap.icon_work
            "home"->R.mipmap.icon_home
            else -> R.mipmap.ic_mobile
        })
    }

    override fun getItemCount(): Int = mData.size
}
