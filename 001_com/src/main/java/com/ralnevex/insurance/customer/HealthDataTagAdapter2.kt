/*
 * Binds each CardItem2 to a tag row: the tag name as text and one of two icons chosen by selected.
 * Both branches set the icon, so a recycled row never keeps the previous state.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.R

class HealthDataTagAdapter2(data: List<CardItem2>) : BaseHeaderFooterAdapter<CardItem2>(R.layout.item_healthdatapoptag, data) {

    override fun convert(holder: BaseViewHolder2, item: CardItem2) {
        holder.setText(R.id.tv_healthdatapoptag_item, item.tagName)
        if (item.selected){
            holder.setImageResource(R.id.iv_healthdatapoptag_item,R.mipmap.icon_health_xuanzhe)
        }else{
            holder.setImageResource(R.id.iv_healthdatapoptag_item,R.mipmap.icon_health_data_weixuan)
        }

    }
}
