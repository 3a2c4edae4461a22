/*
 * Binds each MeetingTypeRef row of a location list: it sets the label, a next-level link and a
 * check icon by status, and forwards taps to the two constructor callbacks. Rows with status 4 are
 * greyed and ignore both check and next taps. The adapter keeps no selection state of its own, so
 * the caller must update items and refresh after onCheckClick.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R

class LocationSelectAdapter(
    private val onCheckClick: (Int, MeetingTypeRef?) -> Unit,
    private val onNextClick: (MeetingTypeRef?) -> Unit
) : BaseListAdapter2<MeetingTypeRef, BaseViewHolder2>(
    R.layout.br_m_insurance_item_select_location
) {

    override fun convert(holder: BaseViewHolder2?, item: MeetingTypeRef?) {
        val ivCheck = holder?.getView<ImageView>(R.id.iv_check)
        val tvNext = holder?.getView<TextView>(R.id.tv_next)
        val tvLocation = holder?.getView<TextView>(R.id.tv_location)
        // When neiQinFlag is 1 the label is parent name, a dash, then name, so parent A and name B
        // give A-B. A null parent leaves just B.
        tvLocation?.text = if (item?.neiQinFlag == 1) (item.parentName?.plus("-") ?: "") + item.name else item?.name
        // The next link is hidden when the item has a valid uid or the item is null, and shown
        // otherwise.
        tvNext?.visibility = if (item?.hasValidUid() ?: true) View.GONE else View.VISIBLE
        // Next is blue only when a lower level exists and the row is not status 4. Its click
        // listener below repeats the same test.
        tvNext?.setTextColor(if (item?.haveNext == true && item.status != 4) ContextCompat.getColor(
            mContext,
            CommonR.color.br_color_3974ff
        ) else ContextCompat.getColor(mContext, CommonR.color.br_color_969696))
        tvNext?.setOnClickListener {
            if (item?.haveNext == true && item.status != 4) {
                onNextClick.invoke(item)
            }
        }
        // Statuses 0 and 1 share one icon. Any status outside 0 to 4 leaves the recycled view's
        // previous text color and icon unchanged.
        when (item?.status) {
            0, 1 -> {
                tvLocation?.setTextColor(ContextCompat.getColor(mContext, CommonR.color.br_color_161823))
                ivCheck?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_4)
            }
            2 -> {
                tvLocation?.setTextColor(ContextCompat.getColor(mContext, CommonR.color.br_color_161823))
                ivCheck?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_1)
            }
            3 -> {
                tvLocation?.setTextColor(ContextCompat.getColor(mContext, CommonR.color.br_color_161823))
                ivCheck?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_2)
            }
            4 -> {
                tvLocation?.setTextColor(ContextCompat.getColor(mContext, CommonR.color.br_color_969696))
                ivCheck?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_3)
            }
        }
        ivCheck?.setOnClickListener {
            if (item?.status != 4) {
                // The position is looked up when the tap happens, not when the row is bound.
                onCheckClick(getItemPosition(item), item)
            }
        }
        tvLocation?.setOnClickListener {
            if (item?.status != 4) {
                onCheckClick(getItemPosition(item), item)
            }
        }
    }

}
