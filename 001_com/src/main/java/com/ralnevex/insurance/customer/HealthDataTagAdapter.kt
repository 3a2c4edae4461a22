/*
 * Binds each CardItem2 to an item_healthdatatag row, putting its tagName into the row's text view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.R

class HealthDataTagAdapter(data: List<CardItem2>) : BaseHeaderFooterAdapter<CardItem2>(R.layout.item_healthdatatag, data) {
    override fun convert(holder: BaseViewHolder2, item: CardItem2) {
        holder.setText(R.id.tv_healthdatatag_item, item.tagName)
    }
}
