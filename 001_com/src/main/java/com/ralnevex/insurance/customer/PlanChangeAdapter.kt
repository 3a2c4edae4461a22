/*
 * Binds each PlanInfo2 row of a plan-change list: the plan name, a top line only on the first row,
 * and a check icon and name colour that follow the selected flag.
 */
package com.ralnevex.insurance.customer

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.R.font
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseQuickAdapter

class PlanChangeAdapter:BaseQuickAdapter<PlanInfo2, BaseViewHolder3>(R.layout.br_m_insurance_item_plan_change) {
    override fun convert(holder: BaseViewHolder3, item: PlanInfo2) {
        // Binding is done in the overload that receives the position.
    }

    /**
     * A null holder turns every step into a no-op. A null item clears the name and gets the
     * unselected style, because null == true is false.
     */
    override fun convert(holder: BaseViewHolder3?, item: PlanInfo2?, position: Int) {
        super.convert(holder, item, position)
        val tvName = holder?.getView<TextView>(R.id.tv_name)
        val vTopLine = holder?.getView<View>(R.id.v_top_line)
        // Row 0 shows the line and row 3 hides it, so only the top of the list has one.
        vTopLine?.visibility = if (position==0) View.VISIBLE else View.GONE
        //兼容8.0以下的处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // On API 26 and up, the typeface from the layout is kept as it is.
            tvName?.typeface =
                ResourcesCompat.getFont(InsuranceApplication.application, font.dyzgt)
        }

        tvName?.text = item?.planName
        // Both branches set the icon and the colour, so a recycled row keeps no state from its
        // previous item.
        if (item?.selected == true){
            holder?.setImageResource(R.id.iv_check, R.mipmap.br_m_insurance_ic_plan_change_item_select)
            tvName?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, color.br_color_3974ff))
        }else{
            tvName?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, color.br_color_4b4b4b))
            holder?.setImageResource(R.id.iv_check, R.mipmap.br_m_insurance_ic_plan_change_item_unselect)
        }
    }
}
