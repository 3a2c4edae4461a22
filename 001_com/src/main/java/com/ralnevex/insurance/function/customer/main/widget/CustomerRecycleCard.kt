/*
 * A RelativeLayout card that inflates its own layout, sets up a ring-shaped pie chart at
 * construction, and shows how many customers were recycled and how many were not. Callers pass
 * both counts to updateRecycleCounts. It shows or hides each label and icon, fills in their text,
 * and passes the same numbers to setPieData. setPieData rebuilds the two chart slices and the
 * center total, and buildCenterText styles the digits of that total apart from the text after
 * them.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.charting.charts.PieChart
import com.ralnevex.charting.data.PieData
import com.ralnevex.charting.data.PieDataSet
import com.ralnevex.charting.data.PieEntry
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.inflate2
import kotterknife.bindView

class CustomerRecycleCard
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val mPieChart by bindView<PieChart>(R.id.pieChart)
    private val mTvRecycleNum by bindView<TextView>(R.id.tv_recycle_num)
    private val mIvRecycleNum by bindView<ImageView>(R.id.iv_recycle_num)
    private val mTvUnRecycleNum by bindView<TextView>(R.id.tv_recycle_un_num)
    private val mIvUnRecycleNum by bindView<ImageView>(R.id.iv_recycle_un_num)

    // Inflation has to come first, because the bindView delegates look up their views lazily among
    // the children this layout adds.
    init {
        inflate2(R.layout.br_m_insurance_view_customer_resource_ceycle_card, true)
        initPieChart()
    }

    // A count of zero or less hides that side's icon and text, but the text is still filled in.
    // For example, (3, 0) shows only the recycled row, and the chart then has one slice with a
    // visible size.
    fun updateRecycleCounts(recycleNum: Int, unRecycleNum: Int) {
        mIvRecycleNum?.visibility = if (recycleNum > 0) View.VISIBLE else View.GONE
        mTvRecycleNum?.visibility = if (recycleNum > 0) View.VISIBLE else View.GONE
        mTvRecycleNum?.text =
            context.getString(R.string.br_m_insurance_customer_resource_recycle_num, recycleNum)
        mIvUnRecycleNum?.visibility = if (unRecycleNum > 0) View.VISIBLE else View.GONE
        mTvUnRecycleNum?.visibility = if (unRecycleNum > 0) View.VISIBLE else View.GONE
        mTvUnRecycleNum?.text =
            context.getString(R.string.br_m_insurance_customer_resource_recycle_un_num, unRecycleNum)
        setPieData(recycleNum, unRecycleNum)
    }

    // A hole radius of 60 turns the pie into a ring. Touch and rotation are off, and labels,
    // legend and description are hidden, so the chart only displays data.
    fun initPieChart() {
        mPieChart?.description?.isEnabled = false
        mPieChart?.setDrawCenterText(true)
        mPieChart?.isDrawHoleEnabled = true
        mPieChart?.holeRadius = 60f
        mPieChart?.setTransparentCircleColor(Color.RED)
        mPieChart?.setTransparentCircleAlpha(125)
        mPieChart?.transparentCircleRadius = 0f

        mPieChart?.setDrawEntryLabels(false)

        mPieChart?.setBackgroundColor(Color.TRANSPARENT)

        mPieChart?.isRotationEnabled = false

        mPieChart?.setTouchEnabled(false)

        mPieChart?.legend?.isEnabled = false
    }

    fun setPieData(recycleNum: Int, unRecycleNum: Int) {
        // Slice order decides the colors, which are matched by index: unrecycled is first and gets
        // 40bdff, recycled is second and gets 3e76ff. For example, (recycleNum 6, unRecycleNum 2)
        // gives 25% unrecycled and 75% recycled.
        val entries = arrayListOf(
            PieEntry(
                unRecycleNum.toFloat(),
                ""
            ),
            PieEntry(
                recycleNum.toFloat(),
                ""
            )
        )
        val colors = arrayListOf(
            ContextCompat.getColor(context, CommonR.color.br_color_40bdff),
            ContextCompat.getColor(context, CommonR.color.br_color_3e76ff)
        )
        val dataSet = PieDataSet(entries, "").apply {
            this.colors = colors
            setDrawValues(false)
            setDrawIcons(false)
            sliceSpace = 0f
            selectionShift = 3f
        }
        val data = PieData(dataSet)

        // The center shows the sum of both counts, so (6, 2) shows 8.
        mPieChart?.setCenterText(buildCenterText(recycleNum + unRecycleNum))

        mPieChart?.data = data

        // This redraws the chart after its data object has been replaced.
        mPieChart?.invalidate()
    }

    // The leading number is large and black, the trailing text smaller and grey.
    fun buildCenterText(totalNum: Int): SpannableString {
        // This is the digit count of the total, so 125 gives 3. The spans below split the string
        // at this index, which assumes the formatted string begins with the number.
        val numSize = totalNum.toString().length
        return SpannableString(
            context.getString(
                R.string.br_m_insurance_customer_resource_recycle_card_total_num,
                totalNum
            )
        ).apply {
            setSpan(
                AbsoluteSizeSpan(
                    context.resources.getDimensionPixelSize(R.dimen.br_m_insurance_recycle_customer_card_num_size)
                ),
                0,
                numSize,
                0
            )
            setSpan(StyleSpan(Typeface.NORMAL), 0, numSize,
                0)
            setSpan(
                ForegroundColorSpan(Color.BLACK),
                0,
                numSize,
                0
            )

            // Everything from the end of the number to the end of the string gets the normal
            // style, the grey color and the tip text size.
            setSpan(
                StyleSpan(Typeface.NORMAL),
                numSize,
                length,
                0
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, CommonR.color.br_color_666666)),
                numSize,
                length,
                0
            )
            setSpan(
                AbsoluteSizeSpan(
                    context.resources.getDimensionPixelSize(R.dimen.br_m_insurance_recycle_customer_card_tip_size),
                ),
                numSize,
                length,
                0
            )
        }
    }
}
