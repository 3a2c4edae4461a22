/*
 * Binds each WeChatWithdrawInfoEntity to a row of the item_we_chat_not_withdraw_list layout,
 * showing its actName and its money amount with a 元 suffix.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.widget.TextView

import com.ralnevex.main.R

import java.util.ArrayList

class WeChatNotWithdrawAdapter(list: ArrayList<WeChatWithdrawInfoEntity>, context: Context) :
    BaseHeaderFooterAdapter<WeChatWithdrawInfoEntity>(R.layout.item_we_chat_not_withdraw_list, list) {
    private val mContext: Context = context

    override fun convert(holder: BaseViewHolder2, healthCoin: WeChatWithdrawInfoEntity) {
        val title: TextView = holder.getView(R.id.title)
        val money: TextView = holder.getView(R.id.tv_money)
        title.setText(healthCoin.actName)
        // The money value is divided by 100 before formatting, so 1234 becomes 12.34, which is
        // passed to NumberUtils.formatDouble with 2 decimal places.
        money.setText(NumberUtils.formatDouble(healthCoin.money.toDouble() * 1.0 /100, 2) + "元")
    }
}
