/*
 * Chart marker that shows the highlighted entry's y value as a percentage, using the
 * item_weight_fat_trend_line_marker_view layout.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.charting.components.MarkerView
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.ChartEntry
import com.ralnevex.insurance.customer.Highlight
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.insurance.customer.OffsetPoint

class FatMarkerView(context: Context) : MarkerView(
    context,
    R.layout.item_weight_fat_trend_line_marker_view
) {

    private var topText: TextView? = null
    private var topImage: ImageView? = null

    init {
        topText = findViewById(R.id.tv_top) as TextView?
        topImage = findViewById(R.id.iv_top) as ImageView?
    }

    override fun refreshContent(e: ChartEntry, highlight: Highlight) {
        if (topText != null) {
            // The y value is formatted by NumberUtils.formatFloat with 1 as its second argument,
            // and a percent sign is appended.
            topText?.text =
                NumberUtils.formatFloat(e.y, 1).toString() + "%"
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): OffsetPoint {
        // Shifts the marker left by half its width and up by its full height relative to the
        // highlighted point.
        return OffsetPoint(-(width / 2).toFloat(), -height.toFloat())
    }
}
