/*
 * Fills the pop-up marker for a highlighted line-chart point, showing one value in the top row or
 * two values split across a top and a bottom row. refreshContent reads the chart behind the marker
 * and looks up the y value at the highlighted x in the first one or two data sets. It then sets
 * each row's text, icon and text color from the color of the series the value came from. A series
 * whose color equals the red resource is styled red, and any other color is styled blue. getOffset
 * places the marker centred above the touched point.
 */
package com.ralnevex.insurance.function.statistical.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.charting.charts.LineChart
import com.ralnevex.charting.components.MarkerView
import com.ralnevex.charting.data.LineDataSet
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ChartEntry
import com.ralnevex.insurance.customer.Highlight
import com.ralnevex.insurance.customer.OffsetPoint

/**
 * Custom implementation of the MarkerView.
 *
 */
class LineMarkerView(context: Context) : MarkerView(context, R.layout.br_m_insurance_item_linemarkerview) {

    /**
     * Views are looked up once from the inflated layout, and every use goes through ?., so a
     * missing id leaves that view untouched.
     */
    val topLayout: RelativeLayout? = findViewById(R.id.rl_top)
    val bottomLayout: RelativeLayout? = findViewById(R.id.rl_bottom)
    val bottomText: TextView? = findViewById(R.id.tv_bottom)
    val topText: TextView? = findViewById(R.id.tv_top)
    val topIcon: ImageView? = findViewById(R.id.iv_top)
    val bottomIcon: ImageView? = findViewById(R.id.iv_bottom)

    override fun refreshContent(e: ChartEntry, highlight: Highlight) {
        val view = getChartView()
        // For a chart that is not a LineChart, or one with no data sets, nothing here changes and
        // only the base call at the end runs.
        if (view is LineChart){
            val chart = view as LineChart
            val dataset = chart.lineData.dataSets
            when{
                dataset.size == 1 ->{
                    // With one series, the highlighted x is used as the entry index directly, with
                    // no shift by the chart's minimum x. For example, x 4.7 reads entries[4] when
                    // there are at least 5 entries.
                    if ((dataset[0] as LineDataSet).entries.size > e.x.toInt()){
                        val value: Float = (dataset[0] as LineDataSet).entries[e.x.toInt()].y
                        bottomLayout?.visibility = View.GONE
                        topLayout?.visibility = View.VISIBLE
                        topText?.text = value.toInt().toString()
                    }
                    // Styling follows the series color even when the value lookup above was
                    // skipped.
                    if((dataset[0] as LineDataSet).color == ContextCompat.getColor(context, CommonR.color.br_color_e6307b)){
                        topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                        topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                    }else{
                        topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                        topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                    }
                }
                (dataset.size >= 2) ->{
                    // -1 marks that a series has no entry at this x; only the first two data sets
                    // are read.
                    var highValue: Float = -1f
                    // Entries are indexed from the chart's minimum x. With x min 3, 5 entries and
                    // x 6, the check 5+3 > 6 holds and entries[3] is read. Any x at or beyond x
                    // min plus the size leaves the value at -1.
                    if ((dataset[0] as LineDataSet).entries.size + chart.getXChartMin().toInt() > e.x.toInt()){
                        highValue = (dataset[0] as LineDataSet).entries[(e.x - chart.getXChartMin()).toInt()].y
                    }
                    var lowValue: Float = -1f
                    if ((dataset[1] as LineDataSet).entries.size + chart.getXChartMin().toInt() > e.x.toInt()){
                        lowValue = (dataset[1] as LineDataSet).entries[(e.x - chart.getXChartMin()).toInt()].y
                    }
                    // When only one series has a point, it is shown alone in the top row with that
                    // series' styling. When neither has one, no branch runs and the rows keep what
                    // the previous highlight set.
                    if (highValue > -1 && lowValue == -1f){
                        bottomLayout?.visibility = View.GONE
                        topLayout?.visibility = View.VISIBLE
                        topText?.text = highValue.toInt().toString()
                        if((dataset[0] as LineDataSet).color == ContextCompat.getColor(context, CommonR.color.br_color_e6307b)){
                            topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                            topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                        }else{
                            topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                            topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                        }

                    }else if (highValue == -1f && lowValue > -1){
                        bottomLayout?.visibility = View.GONE
                        topLayout?.visibility = View.VISIBLE
                        topText?.text = lowValue.toInt().toString()
                        if((dataset[1] as LineDataSet).color == ContextCompat.getColor(context, CommonR.color.br_color_e6307b)){
                            topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                            topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                        }else{
                            topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                            topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                        }
                    }else if (highValue > -1 && lowValue > -1){
                        // When both series have a point, the larger value goes on top; for
                        // example, high 120 and low 80 put 120 on top and 80 below.
                        bottomLayout?.visibility = View.VISIBLE
                        topLayout?.visibility = View.VISIBLE
                        // Equal values fall to the else branch, which styles the top row from the
                        // second series.
                        if(highValue > lowValue){
                            topText?.text = highValue.toInt().toString()
                            bottomText?.text = lowValue.toInt().toString()
                            // The top row is red when its source series is red, and the bottom row
                            // takes the other color, so in these branches the two rows never share
                            // a color.
                            if((dataset[0] as LineDataSet).color == ContextCompat.getColor(context, CommonR.color.br_color_e6307b)){
                                topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                                topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                                bottomIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                                bottomText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                            }else{
                                topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                                topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                                bottomIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                                bottomText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                            }
                        }else{
                            topText?.text = lowValue.toInt().toString()
                            bottomText?.text = highValue.toInt().toString()
                            if((dataset[1] as LineDataSet).color == ContextCompat.getColor(context, CommonR.color.br_color_e6307b)){
                                topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                                topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                                bottomIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                                bottomText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                            }else{
                                topIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_blue)
                                topText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_00b7ee))
                                bottomIcon?.setBackgroundResource(CommonR.mipmap.br_bg_linemarker_point_red)
                                bottomText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_e6307b))
                            }
                        }
                    }
                }
            }
        }

        // Called on every path, including those that changed no view.
        super.refreshContent(e, highlight)
    }

    /**
     * Shifts the marker left by half its width and up by its full height; at 100x40 the offset is
     * (-50, -40), so the marker sits centred above the point.
     */
    override fun getOffset(): OffsetPoint {
        return OffsetPoint(-(width / 2).toFloat(), -height.toFloat())
    }
}
