/*
 * Shows a coin count aligned to the bottom end, shortening large values and adding a Chinese unit
 * label that stays hidden for small counts.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.common.formatFloat
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.main.R
import kotterknife.bindView

open class CardCoinsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val mNumber: TextView? by bindView(R.id.number)
  private val mUnit: TextView? by bindView(R.id.unit)

  init {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.BOTTOM or Gravity.END
    inflate2(R.layout.view_card_coins, true)
  }

  fun setNumber(num: Int) {
    // Below 10,000, negatives included, the raw number shows with no unit. Up to 99,999,999 the
    // value is divided by 10,000, so 123456 becomes 12.3456, is passed to formatFloat(1) and shows
    // with 万. Larger values are divided by 100,000,000 and show with 亿.
    if (num < 10000) {
      mNumber?.text = num.toString()
      mUnit?.visibility = View.GONE
    } else if (num < 100000000) {
      mNumber?.text = (num / 10000f).formatFloat(1)
      mUnit?.text = "万"
      mUnit?.visibility = View.VISIBLE
    } else {
      mNumber?.text = (num / 100000000f).formatFloat(1)
      mUnit?.text = "亿"
      mUnit?.visibility = View.VISIBLE
    }

  }
}
