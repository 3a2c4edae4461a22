/*
 * Shows search history keywords in a list that can collapse. When it is collapsed, only the first
 * MAX_COLLAPSE_SIZE keywords appear, followed by one extra toggle row. getDataSize and
 * getRealItemViewType must agree on where that toggle row sits. Long-pressing a keyword selects it
 * and shows its delete icon, and tapping that icon removes the keyword from
 * InsuranceVisitSearchHistory.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ralnevex.insurance.R

class SearchHistoryAdapter(private val keywordClickCallback: (String) -> Unit) :
        BaseListAdapter<String>(R.layout.br_m_insurance_item_insurance_visit_search_history, ArrayList()) {
    companion object {
        /**
         * The toggle row only exists when there are more keywords than this limit.
         */
        private const val MAX_COLLAPSE_SIZE = 5

        private const val TYPE_SHOW_ALL = 111
    }

    /** 展开 */
    private var expanded = false

    /** 选择关键词 */
    private var selectedKeyword: String? = null

    override fun getRealItemViewType(position: Int): Int {
        // With 5 or fewer keywords, every position is below the limit, so no toggle type is
        // returned. Otherwise the position just after the visible keywords becomes the toggle row.
        return if (position < (if (expanded) data.size else MAX_COLLAPSE_SIZE)) {
            super.getRealItemViewType(position)
        } else TYPE_SHOW_ALL
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_SHOW_ALL) {
            createDefaultViewHolder(parent, R.layout.br_m_insurance_item_insurance_visit_search_history_show_all)
        } else createDefaultViewHolder(parent, R.layout.br_m_insurance_item_insurance_visit_search_history)
    }

    /**
     * 设置选择关键字item
     *
     * @param keyword 关键字
     */
    fun setSelectedKeyword(keyword: String?) {
        this.selectedKeyword = keyword
        notifyDataSetChanged()
    }

    override fun getDataSize(): Int {
        // Example: with 8 keywords, the count is 6 when collapsed (5 keywords plus the toggle) and
        // 9 when expanded (8 keywords plus the toggle). With 5 or fewer keywords, the count is the
        // plain size.
        return super.getDataSize().let { if (it > MAX_COLLAPSE_SIZE) if (expanded) it + 1 else MAX_COLLAPSE_SIZE + 1 else it }
    }

    /**
     * Left empty because onBindItem does all the binding, since it needs the position to pick the
     * row type.
     */
    override fun convert(viewHolder: ViewHolder, item: String?) {

    }

    override fun onBindItem(viewHolder: ViewHolder, item: String?, position: Int) {
        val viewType = getRealItemViewType(position)
        if (viewType == TYPE_SHOW_ALL) {
            viewHolder.getView<ImageView>(R.id.show_all).apply {
                setImageResource(if (expanded) R.mipmap.br_m_insurance_ic_insurance_visit_search_history_hide_all
                else R.mipmap.br_m_insurance_ic_insurance_visit_search_history_show_all)
                setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        // Flipping expanded changes both the item count and the row types, so the
                        // whole list is refreshed.
                        expanded = !expanded
                        notifyDataSetChanged()
                    }
                }
            }
        } else {
            viewHolder.getView<TextView>(R.id.text).apply {
                text = item
                setOnClickListener {
                    if (ClickGuard.allowClick()) item?.let(keywordClickCallback)
                }
                // Only one keyword can be selected at a time. Selecting a new one refreshes the
                // list, which hides the delete icon on the previous selection.
                setOnLongClickListener {
                    setSelectedKeyword(item)
                    true
                }
            }
            viewHolder.getView<ImageView>(R.id.delete).apply {
                // A keyword's delete icon shows only while that keyword is the selected one.
                visibility = if (item == selectedKeyword) View.VISIBLE else View.GONE
                setOnClickListener {
                    if (ClickGuard.allowClick()) item?.run { InsuranceVisitSearchHistory.removeKeyword(this) }
                }
            }
        }
    }
}
