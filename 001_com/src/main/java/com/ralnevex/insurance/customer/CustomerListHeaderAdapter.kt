/*
 * Header adapter for an indexable RecyclerView list: each string in the data becomes one row
 * inflated from the customer list header layout, with the string shown as its title.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import kotterknife.bindView
import me.yokeyword.indexablerv.IndexableHeaderAdapter

class CustomerListHeaderAdapter(index: String?, indexTitle: String?, data: List<String>?) :
    IndexableHeaderAdapter<String>(index, indexTitle, data) {
    override fun getItemViewType(): Int {
        // Fixed view type for every header row created here.
        return 2
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.br_m_insurance_view_customer_list_header, parent, false)
        return HeaderHolder(view)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, entity: String?) {
        if (holder is HeaderHolder) {
            // A null entry leaves the holder's previous title in place, which on a recycled holder
            // is an older row's text.
            if (entity != null) holder.setTitle(entity)
        }
    }

    internal inner class HeaderHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val mTvTitle: TextView? by bindView(R.id.tv_head_title)

        fun setTitle(item: String) {
            mTvTitle?.text = item
        }
    }
}
