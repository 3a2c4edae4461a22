/*
 * Binds activity cards in one of two modes, chosen for each item by whether bannerData has a
 * backImg. Without one, the live-state view is hidden and the card shows bgImg with rounded
 * corners, an optional activity id label and a status icon for statuses 1 to 4. With one, the
 * live-state view is shown and receives the banner data. showActId is fixed at construction and
 * decides whether id labels can appear at all.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.wisdommanage.widget.LiveActivityStateView

class WisdomManageAdapter2(val showActId: Boolean) :
    BaseQuickAdapter<ActivityInfoEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_wisdom_manage_hdlb) {
    override fun convert(holder: BaseViewHolder3?, item: ActivityInfoEntity?) {
        val bannerData: ActivityBannerData? = item?.bannerData
        // A null item or a null bannerData also counts as empty here, so either one falls into the
        // static-image branch.
        if (bannerData?.backImg.isNullOrEmpty()) {
            holder?.getView<LiveActivityStateView>(R.id.lasv_activity)?.visibility = View.GONE
            ImageLoaderUtils.loadCenterCropRounded(
                item?.bgImg,
                R.mipmap.br_icon_def_xt_680_248,
                R.mipmap.br_icon_def_xt_680_248,
                InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x12),
                holder?.getView(R.id.iv_img)
            )
            val textView = holder?.getView<TextView>(R.id.tv_id)
            if (showActId) {
                // A null actId counts as 0, so the label shows only for ids above zero. For
                // example, actId 12 shows the label and 0 hides it.
                textView?.visibility = if ((item?.actId ?: 0) > 0) View.VISIBLE else View.GONE
                textView?.text =
                    InsuranceApplication.application.getString(
                        R.string.br_m_insurance_wisdom_manage_hdlb_id,
                        item?.actId.toString()
                    )
            } else {
                textView?.visibility = View.GONE
            }
            // Statuses outside 1 to 4, or a null item, set no icon.
            if (item?.status == 1) {
                holder?.setImageResource(
                    R.id.iv_status,
                    R.mipmap.br_m_insurance_ic_activity_status_1
                )
            } else if (item?.status == 2) {
                holder?.setImageResource(
                    R.id.iv_status,
                    R.mipmap.br_m_insurance_ic_activity_status_2
                )
            } else if (item?.status == 3) {
                holder?.setImageResource(
                    R.id.iv_status,
                    R.mipmap.br_m_insurance_ic_activity_status_3
                )
            } else if (item?.status == 4) {
                holder?.setImageResource(
                    R.id.iv_status,
                    R.mipmap.br_m_insurance_ic_activity_status_4
                )
            }
        } else {
            val stateView = holder?.getView<LiveActivityStateView>(R.id.lasv_activity)
            stateView?.visibility = View.VISIBLE
            // setBannerData runs only when both the item and its bannerData are non-null.
            if (item != null) {
                val data = item.bannerData
                if (data != null) {
                    stateView?.setBannerData(data)
                }
            }
        }
    }
}
