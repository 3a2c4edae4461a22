/*
 * Shows a user's weight and body-fat history as a line chart inside a card fragment, with two tab
 * labels that switch between the two series. newInstance stores the user id in the arguments,
 * createPresenter reads it back, and onViewReady asks the presenter to load data. The presenter
 * then calls showShareBanners when data is ready, or showEmptyBanners to swap the content for the
 * no-data view. showShareBanners checks which tab underline is visible to choose the series,
 * marker and axis range, so the tab handlers must set visibility before calling it.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.charting.charts.LineChart
import com.ralnevex.charting.components.Legend
import com.ralnevex.charting.components.XAxis
import com.ralnevex.common.R.color
import com.ralnevex.common.R.dimen
import com.ralnevex.common.R.string
import com.ralnevex.insurance.customer.AxisLabelFormatter
import com.ralnevex.insurance.customer.AxisValueFormatter
import com.ralnevex.insurance.customer.DimensionUtils
import com.ralnevex.insurance.customer.ShareBannerView
import com.ralnevex.insurance.customer.WeightTrendPresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.widget.FatMarkerView
import com.ralnevex.main.function.aicards.bodyfatscale.widget.WeightMarkerView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "\u4f53\u8102\u79e4")
class WeightFatTrendFragment : BaseJaneCardFragment<WeightTrendPresenter>(), ShareBannerView {


    companion object {
        /**
         * The argument key must match the one createPresenter reads, or the presenter gets an
         * empty user id.
         */
        fun newInstance(appUserId: String)
                : WeightFatTrendFragment {
            val fragment = WeightFatTrendFragment()
            val args = Bundle()
            args.putString("key_app_user_id", appUserId)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Set to true in showShareBanners and returned by isShowHeader, so the card header stays
     * hidden until chart data has been shown; nothing here resets it.
     */
    var dataLoaded = false
    val mIvBack: View by bindView(R.id.iv_back)
    val mSlContent: ScrollView by bindView(R.id.sl_content)
    val mVNoData: View by bindView(R.id.v_no_data)

    val mLineChart: LineChart by bindView(R.id.lc_chart)
    val mTvWeight: TextView by bindView(R.id.tv_weight)
    val mVWeightLine: View by bindView(R.id.v_weight_line)
    val mTvFat: TextView by bindView(R.id.tv_fat)
    val mVFatLine: View by bindView(R.id.v_fat_line)
    /**
     * The header's close action pops this fragment off the back stack.
     */
    override fun getOnCloseClick(): () -> Unit = { popBack() }
    private val cardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    override fun getAnim(): JaneCardHeaderView.JaneCardAnim
        = cardAnim
    override fun isShowHeader(): Boolean
        = dataLoaded
    override val isUseCardView = true

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_weight_fat_trend
    }
    /**
     * If the arguments or the key are missing, the presenter is built with an empty user id.
     */
    override fun createPresenter(): WeightTrendPresenter {
        return WeightTrendPresenter(
            this,
            arguments?.getString("key_app_user_id") ?: "")
    }

    /**
     * Loading starts only after the base view setup; results return through the ShareBannerView
     * callbacks below.
     */
    override fun onViewReady() {
        super.onViewReady()
        presenter?.loadData()
    }

    override fun initViews() {
        super.initViews()
        // Without a context, no listeners are attached and the chart is left unconfigured.
        val ctx = context ?: return
        mIvBack.setOnClickListener {
            close()
        }
        // Highlights the weight tab and shows its underline before redrawing, because
        // showShareBanners picks the weight series from mVWeightLine's visibility.
        mTvWeight.setOnClickListener {
            mTvWeight.setTextColor(ContextCompat.getColor(ctx, color.br_color_00b6ff))
            mVWeightLine.visibility = View.VISIBLE
            mTvFat.setTextColor(ContextCompat.getColor(ctx, color.br_color_969696))
            mVFatLine.visibility = View.GONE
            showShareBanners()
        }
        // Mirrors the weight handler; hiding mVWeightLine is what makes showShareBanners take the
        // fat branch.
        mTvFat.setOnClickListener {
            mTvWeight.setTextColor(ContextCompat.getColor(ctx, color.br_color_969696))
            mVWeightLine.visibility = View.GONE
            mTvFat.setTextColor(ContextCompat.getColor(ctx, color.br_color_00b6ff))
            mVFatLine.visibility = View.VISIBLE
            showShareBanners()
        }
        mLineChart.apply {
            description = null
            setNoDataText(this@WeightFatTrendFragment.resources.getString(string.br_no_data))
            setNoDataTextColor(ContextCompat.getColor(ctx, color.br_color_666666))
            setDrawGridBackground(false)
            setDrawBorders(true)
            setBorderColor(ContextCompat.getColor(ctx, color.br_color_efeff2))
            setBorderWidth(DimensionUtils.pxToDp(
                this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x1)).toFloat())
            setLogEnabled(false)
            xAxis.apply {
                setEnabled(true)
                setDrawLabels(true)
                setDrawAxisLine(true)
                setDrawGridLines(true)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                enableGridDashedLine(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x5)).toFloat(),
                    DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x5)).toFloat(),0f)
                // The x axis starts at 1, and granularity 1 keeps labels on whole-number steps so
                // each label falls on one position in the presenter's date label map.
                setAxisMinimum(1f)
                setGranularityEnabled(true)
                setTextColor(ContextCompat.getColor(ctx, color.br_color_666666))
                setTextSize(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x20)).toFloat())
                setAxisLineWidth(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x1)).toFloat())
                setAxisLineColor(ContextCompat.getColor(ctx, color.br_color_efeff2))
                setGridColor(ContextCompat.getColor(ctx, color.br_color_efeff2))
                setGridLineWidth(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x1)).toFloat())
                setAvoidFirstLastClipping(true)
                setGranularity(1f)
                setLabelCount(5)
                // x labels are looked up in the presenter's label map, empty when missing
                setValueFormatter(AxisLabelFormatter { presenter?.dateLabels?.get(it) ?: "" })
            }
            axisRight.apply {
                setEnabled(false)
                setDrawGridLines(false)
            }

            axisLeft.apply {
                enableGridDashedLine(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x5)).toFloat(),
                    DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x5)).toFloat(),
                    0f)
                setDrawZeroLine(false)
                // Setting max width equal to min width pins the left axis width, so the plot area
                // does not shift when switching between series whose labels differ in length.
                setMinWidth(this@WeightFatTrendFragment.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x31).toFloat())
                setMaxWidth(getMinWidth())
                setTextColor(ContextCompat.getColor(ctx, color.br_color_666666))
                setTextSize(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x20)).toFloat())
                setAxisLineColor(ContextCompat.getColor(ctx, color.br_color_efeff2))
                setAxisLineWidth(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x1)).toFloat())
                setGridColor(ContextCompat.getColor(ctx, color.br_color_efeff2))
                setGridLineWidth(DimensionUtils.pxToDp(this@WeightFatTrendFragment.resources.getDimensionPixelSize(dimen.br_linechart_x1)).toFloat())
                setAxisMinimum(0f)
                setDrawGridLines(true)
                // Labels are truncated toward zero, so 72.8 shows as "72".
                setValueFormatter(object : AxisValueFormatter() {
                    override fun formatValue(value: Float): String {
                        return value.toInt().toString()
                    }
                })
            }

            setTouchEnabled(true)
            setDragEnabled(true)
            setScaleEnabled(true)
            // Scaling is on overall but off on both axes, and pinch and double-tap zoom are off,
            // so touch only pans and highlights.
            setScaleXEnabled(false)
            setScaleYEnabled(false)
            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)
            setHighlightPerDragEnabled(true)
            isDragDecelerationEnabled = true
            // A coefficient this close to 1 makes a fling keep coasting for a long time before
            // stopping.
            dragDecelerationFrictionCoef = 0.99f
            legend.apply {
                setEnabled(true)
                // The legend stays enabled but has no form and a text colour of 0, which is fully
                // transparent ARGB, so it is never visible.
                setForm(Legend.LegendForm.NONE)
                setTextColor(0)
            }
            animateXY(1000, 1000)
            // This first marker is replaced on every showShareBanners call by the marker type that
            // matches the chosen series.
            val mv = WeightMarkerView(ctx)
            mv.chartView = this
            this.marker = mv
        }
    }

    /**
     * Called by the presenter and by both tab handlers. fitScreen clears any earlier pan so each
     * redraw starts from the default view.
     */
    override fun showShareBanners() {
        val ctx = context ?: return
        dataLoaded = true
        mLineChart.fitScreen()
        var lastValue: Number? = null
        mLineChart.axisLeft.also { axis ->
            if (mVWeightLine.visibility == View.VISIBLE) {
                presenter?.weightChartData?.also { d ->
                    axis.setAxisMinimum(d.minValue() - 10f)
                    axis.setAxisMaximum(d.maxValue() + 10f)
                    lastValue = d.lastValue()
                }
                mLineChart.marker = WeightMarkerView(ctx).also { mv->
                    mv.chartView = mLineChart
                }
                // If the presenter or its weight series is null, the chart data becomes null and
                // the chart shows its no-data text.
                mLineChart.data = presenter?.weightChartData
            } else {
                presenter?.fatChartData?.also { d ->
                    axis.setAxisMinimum(d.minValue() - 10f)
                    axis.setAxisMaximum(d.maxValue() + 10f)
                    // The series' last value is kept for scrolling the view after the data is set.
                    lastValue = d.lastValue()
                }
                mLineChart.marker = FatMarkerView(ctx).also { mv->
                    mv.chartView = mLineChart
                }
                mLineChart.data = presenter?.fatChartData
            }
        }
        // Runs only when a series was found; the value is used as an x position for the viewport.
        lastValue?.also { v ->
            mLineChart.moveViewToX(v.toFloat())
        }
        // At most 3 x units are visible at once, and dragging reveals the rest.
        mLineChart.setVisibleXRangeMaximum(3f)
        mLineChart.notifyDataSetChanged()
    }

    /**
     * Each time the card is selected, its title and description message are set again.
     */
    override fun selectFragment(selected: Boolean) {
        super.selectFragment(selected)
        showTitleRes(R.string.bodyfatscale_title)
        showMessage3(getString(R.string.weight_fat_trend_desc))
    }

    /**
     * Hides the chart content and shows the no-data view; nothing here switches back if data
     * arrives later.
     */
    override fun showEmptyBanners() {
        showToast(getString(R.string.body_fat_scale_all_record_no_data))
        mSlContent.visibility = View.GONE
        mVNoData.visibility = View.VISIBLE
    }
    /**
     * A network error dismissal only shows a toast with the trend description text.
     */
    override fun dismissNetError() {
        showToast(getString(R.string.weight_fat_trend_desc))
    }
}
