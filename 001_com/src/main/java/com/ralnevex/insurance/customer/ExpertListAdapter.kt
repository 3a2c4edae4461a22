/*
 * Shows expert entries as an image plus a listen-count label and reports row taps to an optional
 * listener together with the row position. items is the same MutableList the caller passed in, so
 * changes the caller makes show up after a notify call. Order matters here: onCreateViewHolder
 * stores the context that onBindViewHolder later dereferences, and setOnItemClickListener must be
 * called before holders are created, because click handling is attached only at creation time.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExpertListAdapter(mData: MutableList<ExpertEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until the first onCreateViewHolder call sets it from the parent.
     */
    var context: Context? = null
    private val items = mData
    private var itemClickListener: ItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder2
        val expertEntity = items[position]
        val listenTimes = expertEntity.listenTimes
        val url = expertEntity.url
        // The suffix is play_count when expert mode is on and listen_count otherwise, appended to
        // the count as formatted by NumberFormatter.
        if (ConfigHelper.isExpertModeEnabled) {
            viewHolder.setText(R.id.tv_listen_times, NumberFormatter.formatCount(listenTimes) + context!!.resources.getString(R.string.play_count))
        } else {
            viewHolder.setText(R.id.tv_listen_times, NumberFormatter.formatCount(listenTimes) + context!!.resources.getString(R.string.listen_count))
        }
        // default_expert_list is passed for both fallback image arguments.
        AvatarLoader.loadArgbWithError(url, R.mipmap.default_expert_list, R.mipmap.default_expert_list, viewHolder.getView(R.id.iv_expert_desc) as ImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val viewHolder = BaseViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_expert_list, parent, false))
        // This is wired once per holder, not on each bind.
        bindItemClick(viewHolder)
        return viewHolder
    }

    private fun bindItemClick(viewHolder: BaseViewHolder2) {
        // If no listener is set yet, this holder never gets a click handler, even if one is set
        // later.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener { view ->

                itemClickListener!!.onItemClick(this, view, viewHolder.layoutPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(listener: ExpertListAdapter.ItemClickListener?) {
        itemClickListener = listener
    }
    interface ItemClickListener {
        fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
    }
}
