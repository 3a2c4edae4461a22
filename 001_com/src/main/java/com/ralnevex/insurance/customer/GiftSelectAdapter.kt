/*
 * Shows a list of gifts, using one of two row layouts chosen by whether a gift has a positive
 * cost. The ItemTypeSelector registered in init picks the layout before convert binds the row, so
 * convert can branch on holder.itemViewType. Every row gets the check mark, a name and a tap
 * handler that passes the gift and its position to itemClick. Only rows with a cost also fill a
 * coins label from an HTML format string built from the gift's cost and totalCoins.
 */
package com.ralnevex.insurance.customer

import android.text.Html
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class GiftSelectAdapter(list: MutableList<TouchGiftEntity>,
                        private val selectedPosition: Int,
                        private val totalCoins: Int,
                        private val itemClick: (gift: TouchGiftEntity, position: Int) -> Unit)
    : BaseListAdapter2<TouchGiftEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_select_gift, list) {
    companion object {
        /**
         * View-type ids for the delegate; they must stay distinct, because each one maps to its
         * own layout.
         */
        private const val TYPE_GIFT_NO_COINS = 222
        private const val TYPE_GIFT_WITH_COINS = 223
    }

    init {
        // Both types are registered here, so getItemViewType can only return an id that has a
        // layout.
        setItemTypeDelegate(ItemTypeSelector().apply {
            registerItemType(TYPE_GIFT_NO_COINS, R.layout.br_m_insurance_item_select_gift)
            registerItemType(TYPE_GIFT_WITH_COINS, R.layout.br_m_insurance_item_select_gift_with_coins)
        })
    }

    class ItemTypeSelector : ItemTypeDelegate<TouchGiftEntity>() {
        override fun getItemViewType(item: TouchGiftEntity?): Int {
            // A null item or a null cost counts as 0. For example, cost null gives
            // TYPE_GIFT_NO_COINS, and cost 5 gives TYPE_GIFT_WITH_COINS.
            val cost: Int = item?.cost ?: 0
            return if (cost > 0) TYPE_GIFT_WITH_COINS else TYPE_GIFT_NO_COINS
        }
    }

    override fun convert(holder: BaseViewHolder2?, item: TouchGiftEntity, position: Int) {
        holder ?: return
        // selectedPosition is fixed when the adapter is built, so a tap alone does not move this
        // check mark.
        holder.setVisible(R.id.correct, position == selectedPosition)
        // A custom gift with no name shows a fixed resource label instead of an empty text.
        if (item.isCustomGift && item.name.isNullOrEmpty()) {
            holder.setTextRes(R.id.name, R.string.br_m_insurance_customer_manage_record_custom)
        } else {
            holder.setText(R.id.name, item.name)
        }

        holder.getView<View>(R.id.container)
                ?.setOnClickListener {
                    itemClick(item, position)
                }

        // Only the coins layout has the coins view, so only that type fills it.
        when (holder.itemViewType) {
            TYPE_GIFT_WITH_COINS -> {
                holder.getView<TextView>(R.id.coins).run {
                    setText(Html.fromHtml(InsuranceApplication.application.getString(R.string.br_m_insurance_user_remain_health_coin_with_total,
                            item.cost ?: 0, totalCoins)), TextView.BufferType.SPANNABLE)
                }
            }
        }
    }
}
