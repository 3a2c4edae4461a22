/*
 * Binds one health coin record to a list row that shows a signed amount, a time and a description.
 * Negative amounts are shown as "- " with the absolute value in one color. Zero and positive
 * amounts are shown as "+ " in another color.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.main.R
import java.util.ArrayList
import kotlin.math.abs

class HealthCoinAdapter(list: ArrayList<HealthCoin>, private val context: Context) :
    BaseListAdapter<HealthCoin>(R.layout.item_we_chat_list, list) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, healthCoin: HealthCoin) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvMoney = holder.getView<TextView>(R.id.tv_money)
        when {
            // Zero does not match this branch, so it is shown as "+ 0" in the positive color.
            healthCoin.amount < 0 -> {
                // With the "money" property the amount is read as hundredths. Multiplying by 1.0
                // makes the division a double division rather than an integer one, so -1234
                // becomes 12.34 before formatDouble formats it to two places and the cost unit is
                // appended.
                if (!TextUtils.isEmpty(healthCoin.property) && TextUtils.equals(healthCoin.property, "money")) {
                    tvMoney.text = "- " + NumberUtils.formatDouble(
                        (abs(healthCoin.amount * 1.0 / 100)),
                        2
                    ) + context.getString(R.string.nav_cost_unit)
                } else {
                    // Any other property shows the raw count, so -5 is shown as "- 5".
                    tvMoney.text = "- " + abs(healthCoin.amount)

                }
                tvMoney.setTextColor(ContextCompat.getColor(context, com.ralnevex.common.R.color.br_color_323232))
            }
            else -> {
                // The same hundredths rule applies here: 250 becomes 2.5 before formatDouble
                // formats it with 2 places.
                if (!TextUtils.isEmpty(healthCoin.property) && TextUtils.equals(healthCoin.property, "money")) {
                    tvMoney.text =
                        "+ " + NumberUtils.formatDouble(healthCoin.amount * 1.0 / 100, 2) + context.getString(
                            R.string.nav_cost_unit
                        )
                } else {
                    tvMoney.text = "+ " + healthCoin.amount
                }
                tvMoney.setTextColor(ContextCompat.getColor(context, com.ralnevex.common.R.color.br_color_00b6ff))
            }
        }

        // An empty createTime or description clears the TextView's text.
        if (!TextUtils.isEmpty(healthCoin.createTime)) {
            tvTime.text = healthCoin.createTime
        } else {
            tvTime.text = ""
        }
        if (!TextUtils.isEmpty(healthCoin.description)) {
            tvTitle.text = healthCoin.description;
        } else {
            tvTitle.text = ""
        }

    }

}
