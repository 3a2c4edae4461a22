/*
 * Binds category rows for visit records. Each row shows the category name, and the checked
 * category also gets a check icon and larger, bold text in br_color_335dff, while the other rows
 * get regular text. All the work happens in the three-argument convert, because the position is
 * needed to choose the separator line.
 */
package com.ralnevex.insurance.customer

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class VisitRecordsCategoryAdapter :
    BaseListAdapter2<CategoryQueryEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_visit_records_category) {

    override fun convert(viewHolder: BaseViewHolder3?, item: CategoryQueryEntity?) {
    }

    override fun convert(
        viewHolder: BaseViewHolder3?,
        item: CategoryQueryEntity?,
        position: Int
    ) {
        super.convert(viewHolder, item, position)

        val tv_name = viewHolder?.getView<TextView>(R.id.tv_name)
        tv_name?.text = item?.name


        val v_long_line= viewHolder?.getView<View>(R.id.v_long_line)
        val v_short_line= viewHolder?.getView<View>(R.id.v_short_line)
        val iv_check= viewHolder?.getView<ImageView>(R.id.iv_check)

        // Only position 0 shows the long line; every later row shows the short one.
        v_long_line?.visibility = if (position == 0) View.VISIBLE else View.GONE
        v_short_line?.visibility = if (position == 0) View.GONE else View.VISIBLE
        iv_check?.visibility = if (item?.isCheck == true) View.VISIBLE else View.GONE


        // Colour, size and typeface are set in both branches, so a recycled view never keeps the
        // checked styling. The sizes come from the x30 and x28 dimension resources and are applied
        // in pixels.
        if (item?.isCheck == true) {
            tv_name?.setTextColor(InsuranceApplication.application.resolveColor(R.color.br_color_335dff))
            tv_name?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30).toFloat()
            )
            tv_name?.setTypeface(null, Typeface.BOLD)
        } else {
            tv_name?.setTextColor(InsuranceApplication.application.resolveColor(R.color.br_color_323232))
            tv_name?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                InsuranceApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x28).toFloat()
            )
            tv_name?.setTypeface(null, Typeface.NORMAL)
        }

    }
}
