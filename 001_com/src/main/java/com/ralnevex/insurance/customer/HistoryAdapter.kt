/*
 * Lists search keywords, and only the keyword in selectedKeyword shows its delete icon. A long
 * press selects a row and redraws every row, so the previous selection hides its icon. Deleting
 * removes the keyword from SearchHistoryManager and passes it to onClearListener; the adapter's
 * own list is not changed here.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R

/**
 * The practice-card search history (SearchHistoryManager): a tap searches the keyword again; a long
 * press shows its delete icon, which removes that keyword and tells the clear listener.
 */
class HistoryAdapter(private val keywordClickCallback: (String) -> Unit) :
    BaseListAdapter<String>(R.layout.br_m_insurance_item_insurance_visit_search_history, ArrayList()) {

    private var selectedKeyword: String? = null
    private var onClearListener: ((String) -> Unit)? = null

    fun setOnClearListener(listener: ((String) -> Unit)?) {
        onClearListener = listener
    }

    override fun convert(viewHolder: ViewHolder, item: String?) {
        viewHolder.getView<ImageView>(R.id.show_all)?.visibility = View.GONE
        viewHolder.getView<TextView>(R.id.text)?.apply {
            text = item
            setOnClickListener {
                if (ClickGuard.allowClick()) item?.let(keywordClickCallback)
            }
            setOnLongClickListener {
                selectedKeyword = item
                notifyDataSetChanged()
                true
            }
        }
        viewHolder.getView<ImageView>(R.id.delete)?.apply {
            // The null check matters because with nothing selected, a null item would equal
            // selectedKeyword and show its icon.
            visibility = if (item != null && item == selectedKeyword) View.VISIBLE else View.GONE
            setOnClickListener {
                if (ClickGuard.allowClick() && item != null) {
                    // Clearing the selection first means no row shows a delete icon once the list
                    // is redrawn.
                    selectedKeyword = null
                    SearchHistoryManager.removeKeyword(item)
                    onClearListener?.invoke(item)
                }
            }
        }
    }
}
