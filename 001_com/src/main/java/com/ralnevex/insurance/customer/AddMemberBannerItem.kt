/*
 * Binds one banner entry to its list row: the play icon shows only when type is 1, the title is
 * hidden when empty, and the background view goes to ImageBinder.loadBlur with the item's img.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R

/**
 * 添加成员 - banner item
 *
 */
class AddMemberBannerItem : BaseListAdapter2<BannerInfo2, BaseViewHolder2>(R.layout.br_m_insurance_item_add_member_banner) {

    override fun convert(holder: BaseViewHolder2?, item: BannerInfo2?) {

        val ivIcon = holder?.getView<ImageView?>(R.id.iv_play_icon)
        val tvTitle = holder?.getView<TextView?>(R.id.tv_title)


        ivIcon?.visibility = if (item?.type == 1) View.VISIBLE else View.GONE

        tvTitle?.run {

            // A null item also counts as an empty title, so the title is hidden.
            visibility = if (item?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        tvTitle?.text = item?.title

        holder?.getView<ImageView?>(R.id.iv_bg)?.let {

            ImageBinder.loadBlur(it, item?.img, 0, R.mipmap.br_lib_widget_no_data)
        }
    }
}
