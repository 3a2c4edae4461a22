/*
 * Binds MeetingItem entries into a row of selectable tiles, each with a background, icon and name,
 * and reports taps through the onItemClick callback passed to the constructor. Each item's
 * isSelected flag decides whether the background shows and which colour the name uses. Spacer
 * views on either side of each tile are resized according to how many items the adapter holds and
 * where the tile sits, so the outer edges and the gaps between tiles differ for two, three, four
 * or more tiles. Taps pass through ClickGuard before the callback receives the item and its
 * position.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.R.dimen
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R.id
import com.ralnevex.insurance.R.layout

class SmallMeetingPropAdapter(private val onItemClick: (MeetingItem, Int) -> Unit) :
    BaseListAdapter2<MeetingItem, BaseViewHolder2>(layout.br_m_insurance_item_small_meeting_prop) {
    /**
     * Binding happens here rather than in the two-argument overload; the base implementation runs
     * first and a null item stops binding. Every view lookup goes through holder?., so a null
     * holder leaves all views null and each later assignment is skipped.
     */
    override fun convert(holder: BaseViewHolder2?, data: MeetingItem?, position: Int) {
        super.convert(holder, data, position)
        if (data == null) return
        val spaceLeft = holder?.getView<View>(id.v_left)
        val spaceRight = holder?.getView<View>(id.v_right)
        val clItem = holder?.getView<View>(id.cl_item)
        val ivBg = holder?.getView<ImageView>(id.iv_bg)
        val ivIcon = holder?.getView<ImageView>(id.iv_icon)
        val tvName = holder?.getView<TextView>(id.tv_name)
        // Both branches set visibility and colour, so a reused row does not keep the previous
        // item's look; INVISIBLE rather than GONE keeps the background's space in the layout.
        if (data.isSelected) {
            ivBg?.visibility = View.VISIBLE
            tvName?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, color.br_color_335dff))
        } else {
            ivBg?.visibility = View.INVISIBLE
            tvName?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, color.br_color_323232))
        }
        tvName?.text = data.name

        ivIcon?.apply {
            this.loadImagePlaceholder(data.iconUrl, mipmap.br_icon_def_xt_168_168)
        }

        // Spacing on both sides of an item depends on how many items are shown
        when (this.data.size) {
            // this.data is the adapter's item list, not the MeetingItem parameter named data. A
            // single item sets neither spacer, leaving whatever widths the layout or an earlier
            // binding gave them.
            1 -> Unit
            2 -> {
                if (position == 0) {
                    // Assigning the params back, rather than only editing width, makes the view
                    // request a new layout so the change takes effect. With two items the first
                    // tile has x1 outside and x75 toward its neighbour, and the second mirrors it.
                    spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                    }
                    spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x75)
                    }
                } else {
                    spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x75)
                    }
                    spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                    }
                }
            }
            3 -> {
                // Example with three items: position 0 gets x1 left and x30 right, position 1 gets
                // x30 on both sides, and position 2 falls to else with x30 left and x1 right, so
                // both outer edges use the x1 width.
                when (position) {
                    0 -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x30)
                        }
                    }
                    1 -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x30)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x30)
                        }
                    }
                    else -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x30)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                        }
                    }
                }
            }
            4 -> {
                // Four items use x15 between tiles: position 0 has x1 on the left, positions 1 and
                // 2 have x15 on both sides, and position 3 falls to else with x15 left and x1
                // right.
                when (position) {
                    0 -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x15)
                        }
                    }
                    1 -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x15)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x15)
                        }
                    }
                    2 -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x15)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x15)
                        }
                    }
                    else -> {
                        spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x15)
                        }
                        spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                            width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                        }
                    }
                }
            }
            else -> {
                // Five or more items: only position 0 gets x1 on the left and x10 on the right;
                // every other position, the last one included, gets x10 on the left and x1 on the
                // right, so the last-index branch and the final else set the same widths.
                if (position == 0) {
                    spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                    }
                    spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x10)
                    }
                } else if (position == this.data.lastIndex) {
                    spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x10)
                    }
                    spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                    }
                } else {
                    spaceLeft?.layoutParams = spaceLeft?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x10)
                    }
                    spaceRight?.layoutParams = spaceRight?.layoutParams?.apply {
                        width = InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1)
                    }
                }
            }
        }
        // The listener captures this binding's item and the position passed to convert at bind
        // time; a tap that ClickGuard.allowClick rejects never reaches the callback.
        clItem?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                onItemClick.invoke(data, position)
            }
        }
    }

    /**
     * Left empty; all binding is done in the overload that takes a position.
     */
    override fun convert(helper: BaseViewHolder2?, data: MeetingItem?) {

    }
}
