/*
 * Binds contact rows into an indexed, sectioned list: the base adapter asks for two kinds of rows,
 * index titles and contact entries, and each kind has its own layout and view holder. Title rows
 * only show the index text. Contact rows show the raw name and a status label whose text and color
 * depend on getState(). The adapter-wide editMode flag is read at bind time and decides whether
 * the selection icon appears and which background it gets.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R

import kotterknife.bindView

import me.yokeyword.indexablerv.IndexableAdapter

class ContactAdapter : IndexableAdapter<CustomerItem>() {
    /**
     * Only read inside ContactViewHolder.bind, so rows already on screen keep their old look until
     * they are bound again.
     */
    var editMode: Boolean = false

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val rootView = inflater.inflate(R.layout.br_m_insurance_item_contact_content, parent, false)
        return ContactViewHolder(rootView)
    }

    override fun onBindContentViewHolder(vh: RecyclerView.ViewHolder?, entity: CustomerItem?) {
        // A holder of any other type is skipped without binding anything.
        if (vh !is ContactViewHolder) return
        vh.bind(entity)
    }

    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val rootView = inflater.inflate(R.layout.br_m_insurance_item_contact_index, parent, false)
        return IndexViewHolder(rootView)
    }

    override fun onBindTitleViewHolder(vh: RecyclerView.ViewHolder?, indexTitle: String?) {
        // Same guard as for content rows: only an IndexViewHolder is filled with the title.
        if (vh !is IndexViewHolder) return
        vh.bind(indexTitle)
    }

    inner class IndexViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvIndex by bindView<TextView>(R.id.tv_index)

        fun bind(title: String?) {
            mTvIndex?.text = title
        }
    }

    inner class ContactViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val mIvCheck by bindView<ImageView>(R.id.iv_item_check)
        val mTvName by bindView<TextView>(R.id.tv_name)
        val mTvState by bindView<TextView>(R.id.tv_state)

        fun bind(contact: CustomerItem?) {
            // GONE rather than INVISIBLE, so outside edit mode the icon takes no space in the row.
            mIvCheck?.visibility = if (editMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The background is chosen only in edit mode: isCheck() true gives the selected icon,
            // while false or a null contact gives the ring shape.
            if (editMode) {
                if (contact?.isCheck() == true) {
                    mIvCheck?.setBackgroundResource(R.mipmap.br_m_insurance_icon_selected)
                } else {
                    mIvCheck?.setBackgroundResource(CommonR.drawable.br_shape_ring_dedede)
                }
            }
            mTvName?.text = contact?.getRawName()
            // A true state shows state_2 text in color a5a5aa; false, or a null contact, falls
            // through to state_1 text in color fc9d48.
            if (contact?.getState() == true) {
                mTvState?.setTextColor(ContextCompat.getColor(view.context, CommonR.color.br_color_a5a5aa))
                mTvState?.text = view.context.getString(R.string.br_m_insurance_contact_state_2)
            } else {
                mTvState?.setTextColor(ContextCompat.getColor(view.context, CommonR.color.br_color_fc9d48))
                mTvState?.text = view.context.getString(R.string.br_m_insurance_contact_state_1)
            }
        }
    }

}
