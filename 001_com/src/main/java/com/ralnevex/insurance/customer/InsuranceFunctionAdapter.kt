/*
 * Shows at most eight insurance function entries, or six when the font size is big, each as an
 * icon, a name and an optional corner tag. Taps are reported through the itemClick callback.
 * getItemCount caps how many slots are shown, and getItem fills the final slot with the list's
 * last entry, so that entry stays reachable when middle entries are cut off. convert then binds
 * each slot's item.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.R
import kotlin.math.min

class InsuranceFunctionAdapter(
        private val list: List<InsuranceFunctionEntranceEntity>,
        private val itemClick: (InsuranceFunctionEntranceEntity) -> Unit)
    : BaseListAdapter2<InsuranceFunctionEntranceEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_insurance_funtion, list) {


    // 大字体时最多显示6个，否则最多显示8个
    override fun getItemCount(): Int {
        // Example: 12 entries at normal size give min(12, 8) = 8 slots, while 4 entries give 4
        // slots.
        return min(super.getItemCount(), if (FontSizeHelper.getDefaultFontSize() == FontSizeHelper.FontSize.BIG) 6 else 8)
    }

    // 最后一个显示位置取列表的最后一项
    override fun getItem(position: Int): InsuranceFunctionEntranceEntity {
        // The 5/7 threshold is one less than the 6/8 cap, so only the final slot is redirected.
        // With 12 entries at normal size, positions 0–6 show entries 0–6 and position 7 shows
        // entry 11.
        return if (position < if (FontSizeHelper.getDefaultFontSize() == FontSizeHelper.FontSize.BIG) 5 else 7) super.getItem(position) else data.last()
    }

    override fun convert(helper: BaseViewHolder2?, item: InsuranceFunctionEntranceEntity?, position: Int) {
        super.convert(helper, item, position)
        if (item == null) {
            return
        }
        var icon = helper?.getView<ImageView>(R.id.icon)
        var tag = helper?.getView<ImageView>(R.id.tag)
        var name = helper?.getView<TextView>(R.id.name)
        var bg = helper?.getView<View>(R.id.icon_bg)
        // The background is picked from the slot position together with the item's iconColor, not
        // from the entry's index in the list.
        bg?.background = ToolBackgrounds.getBackground(position, item.iconColor)

        icon?.loadImage(item.iconImg)
        name?.text = item.iconDesc

        val iconCorner = item.iconCorner
        // A null or empty iconCorner hides the tag, so a recycled view does not keep a previous
        // item's tag.
        if (iconCorner.isNullOrEmpty()) {
            tag?.visibility = View.GONE
        } else {
            tag?.visibility = View.VISIBLE
            tag?.loadImage(item.iconCorner)
        }
        helper?.itemView?.setOnClickListener {
            // A tap fires only when ClickGuard.allowClick returns true and the slot index is below
            // the full list size.
            if (ClickGuard.allowClick() && position < list.size) {
                itemClick(item)
            }
        }
    }

    fun convertEmpty(helper: BaseViewHolder2?, item: InsuranceFunctionEntranceEntity?) {

    }

}
