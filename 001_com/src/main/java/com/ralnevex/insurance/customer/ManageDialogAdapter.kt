/*
 * List adapter for a dialog of icon-and-text rows; each row binds its label and image and reports
 * the tapped row's label through the itemClick callback passed in.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R

class ManageDialogAdapter(data: MutableList<ItemData>, private val itemClick: (String?) -> Unit)
    : BaseListAdapter<ManageDialogAdapter.ItemData>(R.layout.br_m_insurance_item_activity_manage_dialog , data) {


    override fun convert(holder: ViewHolder?, item: ItemData?) {
        holder?.setText(R.id.tv_item, item?.content)
        // A null item returns here before the image and click listener are set, so such a row
        // shows no image and gets no listener.
        holder?.setImageResource(R.id.iv_img, item?.imageResId ?: return)
        holder?.setOnClickListener(R.id.item_container) {
            itemClick(item?.content)
        }
    }

    class ItemData(val content: String, val imageResId: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemData) return false

            if (content != other.content) return false
            return imageResId == other.imageResId
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + imageResId
            return result
        }

        override fun toString(): String {
            return "ItemData(content=$content, imageResId=$imageResId)"
        }
    }
}
