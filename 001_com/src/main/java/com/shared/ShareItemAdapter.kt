package com.shared

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseQuickAdapter
import com.ralnevex.insurance.customer.BaseViewHolder3
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.ralnevex.insurance.customer.ShareListItem

/**
 * The article rows of a share card (ShareArticleFragment): title, description, tags and the
 * first button's text. A tap on the row reads the article (onRead), a tap on the button runs its
 * action (onButton); articles already read (ScanSelectionHolder) show their title greyed.
 */
class ShareItemAdapter(
    data: List<ShareListItem>,
    private val onButton: (ShareListItem) -> Unit,
    private val onRead: (ShareListItem) -> Unit,
    private val small: Boolean
) : BaseQuickAdapter<ShareListItem, BaseViewHolder3>(R.layout.br_m_insurance_item_share_article, data) {

    override fun convert(helper: BaseViewHolder3, item: ShareListItem) {
        val read = item.dataId != null &&
            ScanSelectionHolder.getSelectedIdsLiveData().value?.contains(item.dataId) == true
        helper.getView<TextView>(R.id.tv_title)?.let {
            it.text = item.title
            it.setTextColor(if (read) Color.GRAY else Color.BLACK)
        }
        helper.getView<TextView>(R.id.tv_desc)?.let {
            it.text = item.desc
            // The small card has room for the title and the button only.
            it.visibility = if (small || item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        helper.getView<TextView>(R.id.tv_tags)?.let {
            val tags = item.tags.orEmpty()
            it.text = tags.joinToString("  ")
            it.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        }
        helper.getView<TextView>(R.id.tv_button)?.let {
            val button = item.itemButtonList?.firstOrNull()
            it.text = button?.value
            it.visibility = if (button == null) View.GONE else View.VISIBLE
            it.setOnClickListener { onButton(item) }
        }
        helper.getConvertView().setOnClickListener { onRead(item) }
    }

    /** Binds the row of [item] again (its read state may have changed). */
    fun updateItem(item: ShareListItem) {
        val index = getData().indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount())
        }
    }
}
