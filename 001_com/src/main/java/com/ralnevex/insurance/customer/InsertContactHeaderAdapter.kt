/*
 * Header for an indexable contact list: each Int in data becomes one header row whose tip text
 * shows that number.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import kotterknife.bindView

class InsertContactHeaderAdapter(index: String?, indexTitle: String?, data: MutableList<Int>?) :
        me.yokeyword.indexablerv.IndexableHeaderAdapter<Int>(index, indexTitle, data) {

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflates the header layout without attaching it, because RecyclerView attaches the
        // holder's view itself.
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.br_m_insurance_view_insert_contact_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, integer: Int?) {
        // Skips binding when the holder is another type or the value is null, leaving any earlier
        // text in place.
        if (holder is HeaderViewHolder && integer != null) {
            holder.setTopTip(integer)
        }
    }

    override fun getItemViewType(): Int = 1

    inner class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val mTvTitle: TextView? by bindView(R.id.tv_top_tip)

        /**
         * Formats size into the top tip string, so a value of 5 is passed as the string's format
         * argument.
         */
        fun setTopTip(size: Int) {
            mTvTitle?.text = view.context.getString(R.string.br_m_insurance_insert_local_contact_top_tip, size)
        }
    }
}
