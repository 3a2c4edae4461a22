/*
 * Builds weight and body-fat line charts for one user from locally stored records of the last 300
 * days. loadData moves the work onto TaskExecutor2. loadChartData reduces the records to one point
 * per calendar day, builds the date labels and two styled line data sets. updateChartData then
 * stores the results and posts refreshChartViews to the UI thread. A null weightChartData means
 * there is nothing to chart, and the view shows empty banners.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import androidx.core.content.ContextCompat
import com.ralnevex.charting.data.LineDataSet
import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication

class WeightTrendPresenter(baseView: ShareBannerView, private val appUserId: String) :
    BasePresenter<Void, ShareBannerView>(baseView) {

    /**
     * Keys are 1-based x positions as strings, such as "1", and values are the dates shown under
     * those points.
     */
    var dateLabels: HashMap<String, String>? = null
        private set
    var weightChartData: ChartLineData? = null
        private set
    var fatChartData: ChartLineData? = null
        private set


    /**
     * Runs from the UiDispatcher post in updateChartData, so it reads the fields after they have
     * been set.
     */
    private fun refreshChartViews() {
        if (weightChartData == null) {
            baseView?.showEmptyBanners()
        } else {
            baseView?.showShareBanners()
            (baseView as? ProgressView)?.dismissNetError()
        }
    }

    override fun loadData() {
        TaskExecutor2.getInstance().execute {
            loadChartData()
        }
    }

    override fun onDataSuccess(t: Void?) {

    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {

    }


    private fun loadChartData() {
        val millis = DateUtils2.currentMillis()
        // 默认查询最近300天的数据
        val start = millis - 30 * 24 * 3600 * 1000L * 10
        val list = LocalStore.getInstance().getDataManager().getRecordsByAppUidSince(appUserId, start)

        val weightEntries = mutableListOf<ChartEntry>()
        val fatEntries = mutableListOf<ChartEntry>()

        // A null or empty result clears all three fields, which makes refreshChartViews show the
        // empty banners.
        if (list.isNullOrEmpty()) {
            updateChartData(null, null, null)
            return
        }
        val labelTimes = mutableListOf<Long>()
        var lastDate = ""
        // X positions start at 1, to match the "i + 1" keys used for the labels.
        var xIndex = 1
        var weightValue: Number? = null
        for (body in list) {
            val measureTime = body.measureTime ?: 0L
            val date = DateUtils2.formatMillis(measureTime, DateUtils2.date.get())
            // Each date string is compared only with the previous record's date, so readings from
            // one day merge only when they come one after another in the returned list.
            if (date != lastDate) {
                weightValue = body.weight
                weightEntries.add(ChartEntry(xIndex.toFloat(), body.weight.toFloat()))
                fatEntries.add(ChartEntry(xIndex.toFloat(), body.fat.toFloat()))
                labelTimes.add(measureTime)
                ++xIndex
                lastDate = date
            } else {
                // Within a day, a lighter reading replaces that day's point, with its weight, fat
                // and time all taken from that record, at x index xIndex - 1. For example,
                // readings of 70.2 and then 69.8 on one day leave a single point at 69.8, with the
                // fat of the 69.8 reading.
                if (weightValue?.let { it.toFloat() > body.weight.toFloat() } == true) {
                    // 比当前值小，代表是最小的值，不需要去判断脂肪
                    weightValue = body.weight
                    weightEntries.removeAt(weightEntries.size - 1)
                    fatEntries.removeAt(fatEntries.size - 1)
                    labelTimes.removeAt(labelTimes.size - 1)
                    weightEntries.add(
                        ChartEntry(
                            (xIndex - 1).toFloat(),
                            body.weight.toFloat()
                        )
                    )
                    fatEntries.add(ChartEntry((xIndex - 1).toFloat(), body.fat.toFloat()))
                    labelTimes.add(measureTime)
                }
            }
        }
        // Labels are built from the newest point backwards. A point gets the month-day format when
        // its year equals the year of the next newer point, or the current year for the newest
        // point; otherwise it gets the full date. For example, with January points of this year
        // and December points of last year, the January points show month-day, the latest December
        // point shows the full date, and older December points show month-day again.
        val labels = HashMap<String, String>()
        var lastYear = DateUtils2.getCurrentYearString()
        for (i in labelTimes.size - 1 downTo 0) {
            val time = labelTimes[i]
            val year = DateUtils2.getYearString(time)
            labels["${i + 1}"] = DateUtils2.formatMillis(
                labelTimes[i],
                if (lastYear == year) DateUtils2.monthDayDash.get() else DateUtils2.date.get()
            )
            lastYear = year
        }

        val lineDataSets = ArrayList<ChartLineStyle>()
        // The line width comes from br_linechart_x3 and the highlight width from br_linechart_x1,
        // both pixel sizes converted with pxToDp.
        val lineDataSet = LineDataSet(weightEntries, "")
        lineDataSet.setLineWidth(
            pxToDp(
                MainApplication.getApplication().resources.getDimensionPixelSize(
                    R.dimen.br_linechart_x3
                )
            )
        )
        lineDataSet.setHighLightColor(
            ContextCompat.getColor(
                MainApplication.getApplication(),
                R.color.br_color_666666
            )
        )
        lineDataSet.setHighlightLineWidth(
            pxToDp(
                MainApplication.getApplication().resources.getDimensionPixelSize(
                    R.dimen.br_linechart_x1
                )
            )
        )
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setColor(
            ContextCompat.getColor(
                MainApplication.getApplication(),
                R.color.br_color_00b7ee
            )
        )
        // Circles are drawn only when there is exactly one day, where the line has no segment to
        // draw.
        lineDataSet.setDrawCircles(weightEntries.size == 1)
        lineDataSet.setCircleColor(lineDataSet.getColor())
        lineDataSet.setMode(LineDataSet.Mode.LINEAR)
        lineDataSets.add(lineDataSet)
        val weightData = ChartLineData(lineDataSets)

        val fatLineDataSets = ArrayList<ChartLineStyle>()
        // The fat line repeats the weight styling. Its circle setting uses weightEntries.size,
        // which equals fatEntries.size because both lists are added to and trimmed together.
        val fatLineDataSet = LineDataSet(fatEntries, "")
        fatLineDataSet.setLineWidth(
            pxToDp(
                MainApplication.getApplication().resources.getDimensionPixelSize(
                    R.dimen.br_linechart_x3
                )
            )
        )
        fatLineDataSet.setHighLightColor(
            ContextCompat.getColor(
                MainApplication.getApplication(),
                R.color.br_color_666666
            )
        )
        fatLineDataSet.setHighlightLineWidth(
            pxToDp(
                MainApplication.getApplication().resources.getDimensionPixelSize(
                    R.dimen.br_linechart_x1
                )
            )
        )
        fatLineDataSet.setDrawValues(false)
        fatLineDataSet.setDrawHorizontalHighlightIndicator(false)
        fatLineDataSet.setColor(
            ContextCompat.getColor(
                MainApplication.getApplication(),
                R.color.br_color_00b7ee
            )
        )
        fatLineDataSet.setDrawCircles(weightEntries.size == 1)
        fatLineDataSet.setCircleColor(lineDataSet.getColor())
        fatLineDataSet.setMode(LineDataSet.Mode.LINEAR)
        fatLineDataSets.add(fatLineDataSet)
        val fatData = ChartLineData(fatLineDataSets)
        updateChartData(labels, weightData, fatData)
    }

    /**
     * When called from loadChartData, the fields are assigned on the background thread, and only
     * the view refresh is posted to the UI thread.
     */
    fun updateChartData(
        labels: HashMap<String, String>?,
        weightData: ChartLineData?,
        fatData: ChartLineData?
    ) {
        this.dateLabels = labels
        this.weightChartData = weightData
        this.fatChartData = fatData
        UiDispatcher.post {
            refreshChartViews()
        }
    }
}
