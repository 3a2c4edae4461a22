/*
 * List row binder that colours a row with br_color_161823 when it is the last item in data and
 * br_color_3974ff otherwise. The first row shows parentName as is, and every later row puts it
 * into the br_m_insurance_location_select_location string. A single-item list is both first and
 * last, so it shows the raw name in the last-row colour.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR

class LocationTopProvider : BaseListAdapter2<SelectLocationEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_select_location_top) {

    override fun convert(holder: BaseViewHolder3?, item: SelectLocationEntity?) {

        val tv: TextView? = holder?.getView(R.id.tv)

        if (getItemPosition(item) == data.lastIndex) {
            tv?.setTextColor(ContextCompat.getColor(mContext, CommonR.color.br_color_161823))
            if (getItemPosition(item) == 0) {
                tv?.text = item?.parentName
            } else {
                tv?.text = mContext.getString(R.string.br_m_insurance_location_select_location, item?.parentName)
            }
        } else {
            tv?.setTextColor(ContextCompat.getColor(mContext, CommonR.color.br_color_3974ff))
            if (getItemPosition(item) == 0) {
                tv?.text = item?.parentName
            } else {
                tv?.text = mContext.getString(R.string.br_m_insurance_location_select_location, item?.parentName)
            }
        }

    }
}
