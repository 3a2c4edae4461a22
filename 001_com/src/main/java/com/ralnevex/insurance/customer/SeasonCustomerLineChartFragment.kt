/*
 * Shows a line chart that compares a previous and a current season's monthly figures against a
 * season goal, with a caption block for each season. newInstance stores a LineChartData in the
 * fragment arguments, and onCreate reads it back into seasonData under the same key. setupChart
 * sets the chart's styling, axes, touch behaviour, legend and marker. onViewReady uses seasonData
 * to fill in or hide each season's caption, then hands the result of buildChartData to the chart.
 * buildChartData turns each season's list into one styled series and also changes the left axis,
 * adjusting its maximum and replacing its goal limit line.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.charting.charts.LineChart
import com.ralnevex.charting.components.Legend
import com.ralnevex.charting.components.LimitLine
import com.ralnevex.charting.components.MarkerView
import com.ralnevex.charting.components.XAxis
import com.ralnevex.charting.data.LineDataSet
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.statistical.widget.LineMarkerView
import kotterknife.bindOptionalView
import kotterknife.bindView

class SeasonCustomerLineChartFragment : BaseFragment<NoOpPresenter2>() {

    companion object {
        /**
         * The bundle key here must match the one read in onCreate, because the fragment gets its
         * data only through these arguments.
         */
        fun newInstance(data: LineChartData): SeasonCustomerLineChartFragment {
            val fragment = SeasonCustomerLineChartFragment()
            val bundle = Bundle()
            bundle.putParcelable("arg_data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    val mtvPreSeasonMonth: TextView by bindView(R.id.tv_previous_season_month)
    val mtvCurSeasonMonth: TextView by bindView(R.id.tv_current_season_month)
    val mRlPreSeason: View by bindView(R.id.rl_previous_season)
    /**
     * Bound optionally, so a layout without the chart yields null and every chart call below is
     * skipped instead of failing.
     */
    val mLineChart: LineChart? by bindOptionalView(R.id.lc_linechart)
    val mRlCurSeason: View by bindView(R.id.rl_current_season)

    /**
     * Null until onCreate runs, and stays null if no arguments were set. In that case onViewReady
     * hides both captions and buildChartData returns chart data with no series.
     */
    private var seasonData: LineChartData? = null
    private val layoutId: Int = R.layout.br_m_insurance_item_seasoncustomer_linechart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        seasonData = arguments?.getParcelable("arg_data")
    }

    /**
     * Applies appearance and interaction settings only; no data is set here. Sizes come from
     * dimension resources converted with DimensionUtils.pxToDp, and colors come from shared color
     * resources.
     */
    fun setupChart() {
        mLineChart?.let { lineChart ->
            lineChart.setDescription(null)
            lineChart.setNoDataText(resources.getString(com.ralnevex.common.R.string.br_no_data))
            lineChart.setNoDataTextColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666))
            lineChart.setDrawGridBackground(false)
            lineChart.setDrawBorders(true)
            lineChart.setBorderColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_efeff2))
            lineChart.setBorderWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat())
            lineChart.setLogEnabled(false)

            //x
            val xAxis = lineChart.xAxis
            xAxis.setEnabled(true)
            xAxis.setDrawLabels(true)
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(true)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setTextSize(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x24)).toFloat())
            xAxis.setTextColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666))
            xAxis.enableGridDashedLine(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x5)).toFloat(), DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x5)).toFloat(), 0f)
            // buildChartData places entries at x = i + 1, so starting the axis at 1 puts the first
            // month's point at the left edge.
            xAxis.setAxisMinimum(1f)
            xAxis.setGranularityEnabled(true)
            xAxis.setTextColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666))
            xAxis.setTextSize(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x24)).toFloat())
            xAxis.setAxisLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat())
            xAxis.setAxisLineColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_efeff2))
            xAxis.setGridColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_efeff2))
            xAxis.setGridLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat())
            xAxis.setAvoidFirstLastClipping(true)
            // Labels x positions as two-digit strings: 3 becomes "03" and 12 stays "12". toInt
            // drops any fractional part first.
            xAxis.setValueFormatter(object : AxisValueFormatter() {
                override fun formatValue(value: Float): String {
                    val index = value.toInt()
                    return if (index < 10) {
                        "0$index"
                    } else {
                        index.toString()
                    }
                }
            })
            // Only the left axis is shown; the right one is disabled.
            val yAxis = lineChart?.axisRight
            if (yAxis != null) {
                yAxis.setEnabled(false)
            }
            if (yAxis != null) {
                yAxis.setDrawGridLines(false)
            }

            //Y
            val leftYAxis = lineChart?.axisLeft
            if (leftYAxis != null) {
                leftYAxis.enableGridDashedLine(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x5)).toFloat(), DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x5)).toFloat(), 0f)
            }
            if (leftYAxis != null) {
                leftYAxis.setDrawZeroLine(false)
            }
            if (leftYAxis != null) {
                leftYAxis.setTextColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666))
            }
            if (leftYAxis != null) {
                leftYAxis.setTextSize(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x24)).toFloat())
            }
            if (leftYAxis != null) {
                leftYAxis.setAxisLineColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_efeff2))
            }
            if (leftYAxis != null) {
                leftYAxis.setAxisLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat())
            }
            if (leftYAxis != null) {
                leftYAxis.setGridColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_efeff2))
            }
            if (leftYAxis != null) {
                leftYAxis.setGridLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat())
            }
            if (leftYAxis != null) {
                // The left axis always starts at zero. Its maximum, when needed, is set in
                // buildChartData.
                leftYAxis.setAxisMinimum(0f)
            }
            if (leftYAxis != null) {
                leftYAxis.setDrawGridLines(false)
            }

            //交互
            lineChart.setTouchEnabled(true) // 设置是否可以触摸
            lineChart.setDragEnabled(false) // 是否可以拖拽
            lineChart.setScaleEnabled(false) // 是否可以缩放
            lineChart.setScaleXEnabled(false)
            lineChart.setScaleYEnabled(false)
            lineChart.setPinchZoom(false)
            lineChart.setDoubleTapToZoomEnabled(false)
            lineChart.setHighlightPerDragEnabled(true)
            lineChart.setDragDecelerationEnabled(true) //拖动减速
            lineChart.setDragDecelerationFrictionCoef(0.99f) // 拖拽摩擦系数

            val legend = lineChart?.legend
            if (legend != null) {
                legend.setEnabled(true)
            }
            if (legend != null) {
                legend.setForm(Legend.LegendForm.NONE)
            }
            if (legend != null) {
                // A color int of 0 has zero alpha, so the legend stays enabled but its labels are
                // invisible. With LegendForm.NONE, no shape is drawn either.
                legend.setTextColor(0)
            }

            lineChart?.animateXY(1000, 1000)

            // The marker needs a Context, so it is attached only while the fragment has one.
            context?.let {
                val markerView: MarkerView = LineMarkerView(it)
                markerView.setChartView(lineChart)
                lineChart?.setMarker(markerView)
            }
        }
    }

    override fun initViews() {
        super.initViews()

        setupChart()
    }

    /**
     * Each season's caption is shown only when its list is non-null and non-empty, with the month
     * filled into the format string; otherwise the whole block is hidden. The chart data is built
     * whichever captions are visible.
     */
    override fun onViewReady() {
        super.onViewReady()

        if (seasonData?.preSeasonMonthData?.data != null && seasonData?.preSeasonMonthData?.data?.isNotEmpty() == true) {
            mtvPreSeasonMonth.text = String.format(resources.getString(R.string.br_m_insurance_customer_statistical_month_customers), seasonData?.preSeasonMonthData?.month)
            mRlPreSeason.visibility = View.VISIBLE
        } else {
            mRlPreSeason.visibility = View.GONE
        }

        if (seasonData?.curSeasonMonthData?.data != null && seasonData?.curSeasonMonthData?.data?.isNotEmpty() == true) {
            mtvCurSeasonMonth.text = String.format(resources.getString(R.string.br_m_insurance_customer_statistical_month_customers), seasonData?.curSeasonMonthData?.month);
            mRlCurSeason.visibility = View.VISIBLE
        } else {
            mRlCurSeason.visibility = View.GONE
        }

        mLineChart?.setData(buildChartData(seasonData));
    }

    /**
     * Builds one series for each non-null season list and tracks the largest value across both in
     * maxY, then updates the left axis from seasonGoal. When lineData is null, it returns chart
     * data with no series and leaves the axis untouched.
     */
    fun buildChartData(lineData: LineChartData?): ChartLineData {
        val chartStyles = ArrayList<ChartLineStyle>()


        var maxY = 0F
        //上个季度的数据
        var entries = ArrayList<ChartEntry>()
        if (lineData != null) {
            val preSeasonData = lineData.preSeasonMonthData?.data
            if (preSeasonData != null) {
                // Values become points at x = 1, 2, and so on: the list [4, 9, 6] yields (1,4),
                // (2,9), (3,6) and raises maxY to 9. An empty list still adds a series, but one
                // with no points.
                for (i in 0..preSeasonData.size - 1) {
                    entries.add(ChartEntry(i + 1, preSeasonData.get(i)));
                    if (preSeasonData.get(i) > maxY) {
                        maxY = preSeasonData.get(i).toFloat();
                    }
                }
                val dataSet1 = LineDataSet(entries, "");
                dataSet1.setLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x3)).toFloat());
                dataSet1.setHighLightColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666));
                dataSet1.setHighlightLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat());
                dataSet1.setDrawValues(false)
                dataSet1.setDrawHorizontalHighlightIndicator(false);
                dataSet1.setColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_00b7ee));
                dataSet1.setDrawCircles(false)
                dataSet1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                chartStyles.add(dataSet1);
            }

            //本季度的数据
            entries = ArrayList<ChartEntry>()
            val curSeasonData = lineData.curSeasonMonthData?.data
            if (curSeasonData != null) {
                for (i in 0..curSeasonData.size - 1) {
                    entries.add(ChartEntry(i + 1, curSeasonData.get(i)));
                    if (curSeasonData.get(i) > maxY) {
                        maxY = curSeasonData.get(i).toFloat();
                    }
                }

                // Styled like the previous season except for the line color, which is the same
                // color as the goal line.
                val dataSet2 = LineDataSet(entries, "");
                dataSet2.setLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x3)).toFloat());
                dataSet2.setHighLightColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666));
                dataSet2.setHighlightLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat());
                dataSet2.setDrawValues(false)
                dataSet2.setDrawHorizontalHighlightIndicator(false);
                dataSet2.setColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_e6307b));
                dataSet2.setDrawCircles(false)
                dataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                chartStyles.add(dataSet2);
            }


            val leftYAxis = mLineChart?.axisLeft
            // The axis maximum is set to seasonGoal + 10 only when no value exceeds it. With goal
            // 50 and maxY 40 the top becomes 60; with maxY 70 no maximum is set here.
            if (maxY <= lineData.seasonGoal + 10) {
                if (leftYAxis != null) {
                    leftYAxis.setAxisMaximum((lineData.seasonGoal + 10).toFloat());
                }
            }
            // The goal is drawn as a horizontal line labelled with its own number, so goal 50
            // gives a line at y = 50 labelled "50".
            val limitLine = LimitLine(lineData.seasonGoal.toFloat(), lineData.seasonGoal.toString());
            limitLine.setLineColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_e6307b));
            limitLine.setLineWidth(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x1)).toFloat());
            limitLine.setTextColor(ContextCompat.getColor(appContext, com.ralnevex.common.R.color.br_color_666666));
            limitLine.setTextSize(DimensionUtils.pxToDp(resources.getDimensionPixelSize(com.ralnevex.common.R.dimen.br_linechart_x24)).toFloat());
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_CENTER);
            // Existing limit lines are cleared first, so repeated builds leave just one goal line.
            if (leftYAxis != null) {
                leftYAxis.removeAllLimitLines();
            }
            if (leftYAxis != null) {
                leftYAxis.addLimitLine(limitLine);
            }
        }

        return ChartLineData(chartStyles);
    }

    /**
     * Layout inflated for this fragment, taken from layoutId.
     */
    override fun getLayoutId4(): Int
        = layoutId

    /**
     * Supplies the presenter type that BaseFragment is parameterised with.
     */
    override fun createPresenter(): NoOpPresenter2 {
        return NoOpPresenter2(this)
    }


}
