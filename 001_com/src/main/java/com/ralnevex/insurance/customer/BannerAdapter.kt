/*
 * Shows banner items in a list. Each row loads the item's background image and shows its text only
 * when the text is non-empty. A tap goes to the optional callback, but only when ClickGuard allows
 * it. At most ten rows are shown, however many items are supplied.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R

/**
 * @Description 图片适配器
 */
class BannerAdapter(
    data: MutableList<BannerInfo>,
    private val onItemClick: ((BannerInfo) -> Unit)?
) : BaseListAdapter2<BannerInfo, BaseViewHolder2>(
    //创建适配器,参数:每个条目布局ID,数据集合
    R.layout.br_m_insurance_item_bottom_bannner,
    data) {

    override fun convert(holder: BaseViewHolder2?, item: BannerInfo?) {
        holder?.getView<ImageView>(R.id.iv_banner)?.let {
            it.loadImage(item?.bgImg, CommonR.drawable.br_bg_transparent)
        }

        holder?.getView<TextView>(R.id.tv_content)?.let {
            it.setText(item?.content)
            if (item?.content.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }

        holder?.itemView?.let {
            it.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    item?.let { onItemClick?.invoke(item) }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Caps the row count at ten. With 15 items this returns 10, and with 3 items it returns 3.
        return Math.min(10, super.getItemCount())
    }
}
