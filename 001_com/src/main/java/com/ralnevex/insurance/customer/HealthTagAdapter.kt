/*
 * RecyclerView adapter that shows one tag name per row and styles it by its selected flag.
 * onCreateViewHolder captures the parent's context, which onBindViewHolder later uses to resolve
 * colours, and wires row clicks to the listener. Each bind rewrites the divider visibility,
 * background and text colour in both branches, so recycled rows never keep the previous tag's
 * look.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.common.R as CommonR

/**
 * mData is untyped, and every element must be a SelectableTag or binding throws ClassCastException.
 */
class HealthTagAdapter(val mData: MutableList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null

    /**
     * The click handler is attached only when a listener is already set at holder creation, so
     * setOnItemClickListener must be called before rows are created. layoutPosition is read at
     * click time, so it reflects the row's current place.
     */
    private fun bindItemClick(baseViewHolder: BaseViewHolder2) {
        if (null != listener) {
            baseViewHolder.itemView.setOnClickListener { v ->
                listener?.onItemClick(this@HealthTagAdapter, v, baseViewHolder.layoutPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder: BaseViewHolder2 = holder as BaseViewHolder2
        val tag: SelectableTag = mData[position] as SelectableTag
        baseViewHolder.setText(R.id.tv_tag_name, tag.tagName)
        if (tag.selected) {
            baseViewHolder.setVisible(R.id.view_item_divider, false)
            // context is set in onCreateViewHolder before any of its holders is bound. If it were
            // null, the bind would stop midway.
            baseViewHolder.setBackgroundColor(R.id.tv_tag_name, ContextCompat.getColor(context
                    ?: return, CommonR.color.br_color_efeff4))
            baseViewHolder.setTextColor(R.id.tv_tag_name, ContextCompat.getColor(context
                    ?: return, CommonR.color.br_color_00b6ff))
        } else {
            baseViewHolder.setVisible(R.id.view_item_divider, true)
            baseViewHolder.setTextColor(R.id.tv_tag_name, ContextCompat.getColor(context
                    ?: return, CommonR.color.br_color_323232))
            baseViewHolder.setBackgroundColor(R.id.tv_tag_name, ContextCompat.getColor(context
                    ?: return, android.R.color.white))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val holder = BaseViewHolder2(LayoutInflater
                .from(context)
                .inflate(R.layout.item_health_tag_name, parent, false))

        bindItemClick(holder)
        return holder
    }

    override fun getItemCount(): Int {
        return mData.size
    }


    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

}
