/*
 * Binds ScanToolEntity items into item_scan_tools rows. A displayStatus of 1 gives the background,
 * image and title their active look, and any other value dims all three. Only active items pass
 * clicks on to mOnClick.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.ralnevex.main.R

class ScanToolAdapter(
    data: List<ScanToolEntity>,
    private val mOnClick: (entity: ScanToolEntity) -> Unit
) : BaseListAdapter<ScanToolEntity>(R.layout.item_scan_tools, data) {

    private val selectedTextColor = Color.parseColor("#fffefe")
    /**
     * The #80 alpha prefix makes unselected text about half opaque, which matches imageAlpha 128
     * below.
     */
    private val unselectedTextColor = Color.parseColor("#80fffefe")

    override fun convert(viewHolder: ViewHolder, entity: ScanToolEntity) {
        viewHolder.getView<View>(R.id.imageContainer)?.apply {
            val selectedBg =
                if (entity.displayStatus == 1) R.drawable.bg_white_20round else R.drawable.bg_white_a60_20round
            setBackgroundResource(selectedBg)
        }

        viewHolder.getView<ImageFilterView>(R.id.image)!!.run {
            loadImage(
                entity.icon,
                R.drawable.br_bg_transparent
            )
            //选中和未选中状态切换
            saturation =
                if (entity.displayStatus == 1) 1f else 0f
            // Together with saturation 0, alpha 128 shows an inactive icon in greyscale and half
            // transparent.
            imageAlpha =
                if (entity.displayStatus == 1) 255 else 128
        }

        viewHolder.getView<TextView>(R.id.title).apply {
            text = entity.content
            setTextColor(
                if (entity.displayStatus == 1)
                    selectedTextColor else unselectedTextColor
            )
        }

        viewHolder.itemView.setOnClickListener {
            // Taps on inactive items are ignored. ClickGuard.allowClick must also return true, so
            // a tap it blocks does nothing.
            if (ClickGuard.allowClick() && entity.displayStatus == 1) {
                mOnClick(entity)
            }
        }
    }

}
