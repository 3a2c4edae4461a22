/*
 * Shows a fixed list of records as message rows, each with a title, a pages text, a new marker and
 * a footer. Each holder is built from item_message, and bind receives the full list size so it can
 * tell whether it is showing the last row. Taps hand that row's position and record back through
 * the callback given to the constructor.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R

import kotterknife.bindView

class MessageAdapter(private val list: List<ParcelableRecord>, private val onClick: (position: Int, msg: ParcelableRecord) -> Unit) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false), onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, list[position], list.size)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(private val containerView: View, private val onClick: (position: Int, msg: ParcelableRecord) -> Unit) : RecyclerView.ViewHolder(containerView) {
        private val mContent by bindView<TextView>(R.id.tv_message_item_content)
        private val mTime by bindView<TextView>(R.id.tv_message_item_time)
        private val mIsNew by bindView<View>(R.id.iv_message_item_new)
        private val mBottom by bindView<View>(R.id.ll_message_bottom)
        fun bind(position: Int, msg: ParcelableRecord, size: Int) {
            this.mContent.text = msg.title
            this.mTime.text = msg.pages
            // Only an explicit true shows the marker, while false and null hide it. Setting the
            // visibility in both branches stops a recycled row from keeping its previous state.
            if (msg.enabled == true) {
                mIsNew.visibility = View.VISIBLE
            } else {
                mIsNew.visibility = View.GONE
            }
            // The bottom view is only shown on the last item
            if (position == size - 1) {
                mBottom.visibility = View.VISIBLE
            } else {
                mBottom.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled view reports its current
            // position and record.
            containerView.setOnClickListener {
                onClick(position, msg)
            }
        }
    }
}
