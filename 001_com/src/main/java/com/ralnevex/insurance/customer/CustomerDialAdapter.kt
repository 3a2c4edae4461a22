/*
 * Shows one row per customer phone entry, with avatar, name, formatted phone and a tip that is
 * visible only for spare numbers, and hands the tapped entry to the callback given at
 * construction. The formatter and callback pass from the adapter into each view holder, which
 * applies them on bind and click. The adapter reads the public items list directly, so whoever
 * replaces it must also notify the adapter, for example by running DiffUtil on a DiffCallback
 * built from the old and new lists.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotterknife.bindView

class CustomerDialAdapter(private val formatter: (String) -> String,
                          private val callback: (CustomerDialEntity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onBindViewHolder indexes this list by position, so it must match what the adapter was last
     * notified of; assigning a new list alone does not redraw anything.
     */
    var items: List<CustomerDialEntity> = emptyList()

    /**
     * The cast holds because onCreateViewHolder only ever creates CustomerViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomerViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_customer_dial, parent, false)
        return CustomerViewHolder(view, formatter, callback)
    }

    override fun getItemCount(): Int = items.size

    class DiffCallback(val oldList : List<CustomerDialEntity>, val newList : List<CustomerDialEntity>) : DiffUtil.Callback() {
        /**
         * Identity is customer id plus phone, so one customer with two numbers gives two separate
         * rows, and a changed phone counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].customer.customerId == newList[newItemPosition].customer.customerId && oldList[oldItemPosition].phone == newList[newItemPosition].phone

        override fun getOldListSize(): Int  = oldList.size

        override fun getNewListSize(): Int  = newList.size

        /**
         * Only the fields a row shows are compared; a change elsewhere in the entry does not
         * trigger a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldCustomer = oldList[oldItemPosition]
            val newCustomer = newList[newItemPosition]
            return  oldCustomer.customer.head == newCustomer.customer.head
                    && oldCustomer.customer.name == newCustomer.customer.name
                    && oldCustomer.phone == newCustomer.phone
                    && oldCustomer.isSpare == newCustomer.isSpare
        }
    }


    class CustomerViewHolder(containerView: View, private val formatter: (String) -> String, private val callback: (CustomerDialEntity) -> Unit) : RecyclerView.ViewHolder(containerView) {

        /**
         * kotterknife resolves each view lazily on first access.
         */
        val header: BrHeaderView by bindView(R.id.header)
        val name: TextView by bindView(R.id.name)
        val phone: TextView by bindView(R.id.phone)
        val tips: TextView by bindView(R.id.tips)

        fun bind(item: CustomerDialEntity) {
            header.setHeaderUrl(item.customer.head, item.customer.customerId, item.customer.name)
            name.text = item.customer.name
            phone.text = formatter.invoke(item.phone)
            tips.visibility = if (item.isSpare) View.VISIBLE else View.GONE
            // The listener is replaced on every bind, so a recycled row always reports its current
            // item.
            itemView.setOnClickListener { view ->
                if (ClickGuard.allowClick()) {
                    callback.invoke(item)
                }
                // Tracking runs on every tap, even when ClickGuard.allowClick() is false and the
                // callback is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
