/*
 * Binds PlanItem2 entries to indicator rows and styles each row by whether its item reports
 * isChecked. A checked item gets white text, x40 start and end padding and a visible cover view.
 * An unchecked item gets the br_white_a80 colour, zero side padding and a hidden cover. The bound
 * item is stored as the row's tag, so clickListener, which receives only the View, can recover
 * which item was tapped.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

class IndicatorAdapter(
    val linearLayoutManager: LinearLayoutManager,
    data: List<PlanItem2>,
    val clickListener: ((View) -> Unit)?
) :
    BaseItemAdapter<PlanItem2, BaseViewHolder3>(
        R.layout.br_m_insurance_item_wisdom_manage_zybg_start_indicator,
        data
    ) {
    /**
     * All binding happens in this overload; the two-argument convert below does nothing.
     */
    override fun convert(holder: BaseViewHolder3?, item: PlanItem2?, position: Int) {
        holder?.getView<TextView>(R.id.tv_indicator)?.apply {
            visibility = View.VISIBLE
            text = item?.planItemName
            if (item?.isChecked() == true) {
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
                // Start and end padding are set in two calls. The second call reads paddingStart
                // back, so it keeps the value the first call has just applied.
                setPaddingRelative(
                    context.resources.getDimension(DimensR.dimen.x40).toInt(),
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
                setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    context.resources.getDimension(DimensR.dimen.x40).toInt(),
                    paddingBottom
                )
            } else {
                // Both branches reset the colour and both paddings, because RecyclerView reuses
                // holders. Without the reset, an unchecked row could keep the styling of a checked
                // item it showed before.
                setTextColor(ContextCompat.getColor(context, CommonR.color.br_white_a80))
                setPaddingRelative(
                    0,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
                setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    0,
                    paddingBottom
                )
            }
        }
        holder?.getView<TextView>(R.id.tv_indicator_cover)?.apply {
            // GONE hides the cover and also removes it from layout for unchecked items.
            visibility = if (item?.isChecked() == true) View.VISIBLE else View.GONE
        }
        holder?.itemView?.tag = item
        holder?.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With no listener, the row still takes clicks but nothing happens.
                if (clickListener != null) {
                    view?.let { it1 -> clickListener(it1) }
                }
            }

        })
    }

    override fun convert(holder: BaseViewHolder3?, item: PlanItem2?) {
    }
}
