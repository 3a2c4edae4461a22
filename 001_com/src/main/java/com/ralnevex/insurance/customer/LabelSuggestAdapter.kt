/*
 * Binds each label item to a row that shows the label with a leading # and sends row taps to one
 * of two caller-supplied callbacks. All binding happens in the position-aware convert.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseViewHolder3
import com.ralnevex.insurance.customer.BaseQuickAdapter

class LabelSuggestAdapter(
    private val contentClick: (LabelItem) -> Unit,
    private val addClick: (LabelItem) -> Unit
) :
    BaseQuickAdapter<LabelItem, BaseViewHolder3>(R.layout.br_m_insurance_item_ugc_label_suggest) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: BaseViewHolder3,
        item: LabelItem,
        position: Int
    ) {
        val addLabel = helper.getView<TextView>(R.id.addLabel)
        // The add button shows only when the item is at position 0 and checked. The same checked
        // item at position 1 stays hidden.
        addLabel.visibility = if (position == 0 && item.checked) View.VISIBLE else View.GONE
        helper.getView<TextView>(R.id.content).text = "#${item.label}"
        // The listener captures the bound position, and it ignores taps unless
        // ClickChecker.canClick() returns true.
        helper.itemView.setOnClickListener {
            if (ClickChecker.canClick()) {
                when {
                    position == 0 && item.checked -> {
                        // Clearing checked first sends a second tap on this row to contentClick.
                        item.checked = false
                        addLabel.visibility = View.GONE
                        addClick.invoke(item)
                    }
                    else -> contentClick(item)
                }
            }
        }
    }

    // binding is done in the overload that also receives the position
    override fun convert(helper: BaseViewHolder3, item: LabelItem) {
    }
}
