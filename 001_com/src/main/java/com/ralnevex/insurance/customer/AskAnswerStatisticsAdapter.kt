/*
 * Renders rows of ask-and-answer statistics. The position-aware convert first calls super, then
 * replaces each row's background: even and odd rows alternate between a light stripe and white,
 * and the last row gets larger bottom corners. The two-argument convert fills in the name and
 * number text.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.BaseQuickAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.ralnevex.insurance.R

class AskAnswerStatisticsAdapter(list: List<AskAnswerStatisticItem>) : BaseQuickAdapter<AskAnswerStatisticItem, BaseViewHolder3>(
    R.layout.br_m_insurance_item_ask_answer_statistics_list, list
) {

    private val stripeColor = Color.parseColor("#EAF4FE")

    override fun convert(helper: BaseViewHolder3?, item: AskAnswerStatisticItem?, position: Int) {
        super.convert(helper, item, position)
        // The last row is position itemCount - 1; with 5 items, only position 4 qualifies.
        val lastOne: Boolean = position == itemCount - 1
        val bgDrawable = GradientDrawable().apply {
            // Positions 0, 2 and 4 get the stripe colour, and positions 1 and 3 get white.
            setColor(if (position % 2 == 0) stripeColor else Color.WHITE)
            val minR = mContext.resources.getDimension(R.dimen.x2)
            val maxR = mContext.resources.getDimension(R.dimen.x20)
            // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. The last row keeps small top corners and rounds its bottom corners with
            // maxR.
            cornerRadii = if (lastOne) floatArrayOf(
                minR, minR,
                minR, minR,
                maxR, maxR,
                maxR, maxR
            ) else floatArrayOf(
                minR, minR,
                minR, minR,
                minR, minR,
                minR, minR
            )
        }
        helper?.itemView?.background = bgDrawable
    }

    override fun convert(helper: BaseViewHolder3?, item: AskAnswerStatisticItem?) {
        helper?.getView<TextView>(R.id.name)?.text = item?.itemName
        // With no configValue only userValue is shown. Otherwise both are joined, so userValue 3
        // and configValue 10 show "3/10".
        helper?.getView<TextView>(R.id.number)?.text = item?.configValue.isNullOrEmpty().let {
            if (it) item?.userValue else "${item?.userValue}/${item?.configValue}"
        }
    }
}
