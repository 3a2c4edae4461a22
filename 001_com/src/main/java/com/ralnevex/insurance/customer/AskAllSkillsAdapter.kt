package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.ralnevex.insurance.R

class AskAllSkillsAdapter(list: List<ConferenceBase>, private val onClick: (Int, ConferenceBase) -> Unit) : MultiTypeAdapter<ConferenceBase, BaseViewHolder2>(list) {
    init {
        // 1001：头部条目，1002：内容条目
        putLayoutId(1001, R.layout.br_m_insurance_item_ask_all_skills_header)
        putLayoutId(1002, R.layout.br_m_insurance_item_ask_all_skills_content)
    }

    override fun convert(helper: BaseViewHolder2, item: ConferenceBase, position: Int) {

        // 1001 marks a header; every other item type takes the content branch.
        if (item.itemType == 1001) {
            val headerData = item as ExpandableSection
            helper.setText(R.id.title, headerData.title)
            helper.getView<ImageView>(R.id.image).loadBlur(headerData.img, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249)
            if (headerData.isExpanded()) {
                helper.setImageResource(R.id.arrow, R.mipmap.br_m_insurance_ic_ask_all_skills_header_arrow_up)
            } else {
                helper.setImageResource(R.id.arrow, R.mipmap.br_m_insurance_ic_ask_all_skills_header_arrow_down)
            }
            helper.itemView.setOnClickListener {
                onClick(position, item)
            }
        } else {
            // Any item whose type is not 1001 must be a CustomerSectionItem, or this cast throws.
            val contentData = item as CustomerSectionItem
            val contentTV = helper.getView<TextView>(R.id.content)
            contentTV.text = contentData.content
            // The content text and the see-all label are never both shown: isMore picks one of
            // them.
            contentTV.isVisible = !contentData.isMore
            val seeAllTV = helper.getView<TextView>(R.id.see_all)
            seeAllTV.isVisible = contentData.isMore
        }
        // 仅在允许点击时（防重复点击）回调
        helper.itemView.setOnClickListener {
            val currentPosition = helper.adapterPosition - headerLayoutCount
            if (helper.adapterPosition != -1 && ClickGuard.isClickAllowed()) {
                onClick(currentPosition, item)
            }
        }

    }

    /**
     * Shows the children of the expandable row at [position] right after it and marks it expanded.
     * Returns how many rows were inserted; 0 when the row is missing, not expandable or already
     * expanded. [animate] false redraws the list instead of animating the insertion.
     */
    fun expand(position: Int, animate: Boolean): Int {
        val section = getItem(position) as? ExpandableItem<*> ?: return 0
        if (section.isExpanded()) return 0
        section.setExpanded(true)
        val children = section.getChildren().filterIsInstance<ConferenceBase>()
        if (children.isNotEmpty()) {
            mData.addAll(position + 1, children)
        }
        if (animate) {
            notifyItemChanged(position + headerLayoutCount)
            notifyItemRangeInserted(position + 1 + headerLayoutCount, children.size)
        } else {
            notifyDataSetChanged()
        }
        return children.size
    }

    /**
     * Removes the children shown after the expanded row at [position] and marks it collapsed.
     * Returns how many rows were removed; 0 when the row is missing, not expandable or collapsed.
     */
    fun collapse(position: Int, animate: Boolean = true): Int {
        val section = getItem(position) as? ExpandableItem<*> ?: return 0
        if (!section.isExpanded()) return 0
        section.setExpanded(false)
        var removed = 0
        for (child in section.getChildren()) {
            val index = mData.indexOf(child)
            if (index > position) {
                mData.removeAt(index)
                removed++
            }
        }
        if (animate) {
            notifyItemChanged(position + headerLayoutCount)
            notifyItemRangeRemoved(position + 1 + headerLayoutCount, removed)
        } else {
            notifyDataSetChanged()
        }
        return removed
    }

    fun convertPlaceholder(helper: BaseViewHolder2, item: ConferenceBase) {

    }

}
