/*
 * Binds one withdrawal record per row. The amount, stored in cents, is divided by 100 and shown
 * with two decimals plus the currency unit. The time is shown to the minute, and the title is the
 * description or empty.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import com.ralnevex.main.R
import com.util.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 微信提现记录 rows (WeChatExtractListActivity), on the same row layout as HealthCoinAdapter: the
 * description, the operation time and the amount, which is kept in cents.
 */
class WeChatMoneyAdapter(list: ArrayList<WeChatMoneyHistory>) :
    BaseListAdapter<WeChatMoneyHistory>(R.layout.item_we_chat_list, list) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, history: WeChatMoneyHistory) {
        val context = holder.context
        // Dividing by 100.0 gives yuan, e.g. 1234 cents becomes 12.34 before formatting to two
        // places.
        holder.getView<TextView>(R.id.tv_money).text =
            NumberUtils.formatDouble(history.money * 1.0 / 100, 2) + context.getString(R.string.nav_cost_unit)
        holder.getView<TextView>(R.id.tv_time).text =
            DateFormatUtils.formatDate(Date(history.opTime), SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA))
        // The empty branch clears a title left over from a recycled row.
        if (!TextUtils.isEmpty(history.desc)) {
            holder.getView<TextView>(R.id.tv_title).text = history.desc
        } else {
            holder.getView<TextView>(R.id.tv_title).text = ""
        }
    }
}
