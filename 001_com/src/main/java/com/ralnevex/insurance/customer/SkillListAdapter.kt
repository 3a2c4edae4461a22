/*
 * Shows a list of strings, binding each into the content view and forwarding row taps to
 * itemClickListener. setData either replaces or appends items, notifying only the affected ranges.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R

class SkillListAdapter(data: List<String>, private val itemClickListener: (String) -> Unit) : BaseListAdapter2<String, BaseViewHolder2>(R.layout.br_m_insurance_item_gs_ask_skill_list, data) {

    fun setData(data: List<String>, isRefresh: Boolean) {
        if (isRefresh) {
            // With 3 rows and refresh, rows 0–2 are removed, and the new items are then inserted
            // from index 0. Without refresh, the new items are appended starting at index 3.
            val oldLastIndex = mData.size
            mData.clear()
            notifyItemRangeRemoved(0, oldLastIndex)
        }
        val oldLastIndex = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(oldLastIndex, data.size)
    }

    override fun convert(helper: BaseViewHolder2, item: String) {
        //do nothing
    }

    override fun convert(helper: BaseViewHolder2, item: String, position: Int) {
        helper.setText(R.id.content, item)

        helper.itemView.setOnClickListener {
            // A tap reaches the callback only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                itemClickListener.invoke(item)
            }
        }
    }
}
