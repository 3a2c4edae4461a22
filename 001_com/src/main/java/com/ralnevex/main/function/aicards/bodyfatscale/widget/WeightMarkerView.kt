/*
 * Chart marker that shows the highlighted entry's y value with one decimal and a "kg" suffix,
 * placed centred above the touched point.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.charting.components.MarkerView
import com.ralnevex.insurance.customer.ChartEntry
import com.ralnevex.insurance.customer.Highlight
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.insurance.customer.OffsetPoint
import com.ralnevex.main.R

class WeightMarkerView(context: Context) :
    MarkerView(context, R.layout.item_weight_fat_trend_line_marker_view) {
    private var topText: TextView? = findViewById(R.id.tv_top)
    private var topImage: ImageView? = findViewById(R.id.iv_top)
    override fun refreshContent(e: ChartEntry, highlight: Highlight) {
        topText?.text = "${NumberUtils.formatFloat(e.y, 1)}kg"
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): OffsetPoint {
        // The offset moves the marker left by half its width (integer division) and up by its full
        // height. For example, width 101 and height 40 give (-50, -40).
        return OffsetPoint(-(width / 2).toFloat(), -height.toFloat())
    }
}
