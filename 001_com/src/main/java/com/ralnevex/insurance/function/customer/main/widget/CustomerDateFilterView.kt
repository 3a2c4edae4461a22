/*
 * Tracks a start and end date as millisecond timestamps and highlights whichever of the two tabs
 * is selected, acting as its own click listener. onClick selects a tab, fills in a missing start
 * date from the end date when the start tab is pressed, or passes both times to doneCallback.
 * Every click then ends in updateTabStyle, which recolours the tabs through safe calls and does
 * nothing for any view that is still null.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import java.util.Calendar

/**
 * 类描述：日期筛选
 */
class CustomerDateFilterView : LinearLayout , View.OnClickListener{

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @Suppress("USELESS_CAST", "UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Clicks on other ids, or a null view, match no branch but still reach updateTabStyle
        // below.
        when (v?.id) {

            R.id.tv_start_time -> {
                //开始日期被选中
                isStartSelected = true

                //因为允许只设置结束日期。所以可能不存在起始日期，这里要推算一个一个月前日期。
                if (startTime == null) {
                    // The start date is computed from endTime, keeping its time of day. For
                    // example, an end date of 15 March gives 15 February.
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = endTime
                    val day = cal.get(Calendar.DAY_OF_MONTH)
                    cal.add(Calendar.MONTH, -1)
                    // When the previous month is too short for the end date's day, e.g. 31 March
                    // with February's maximum of 28 or 29, the start becomes the 1st of the end
                    // date's own month instead.
                    if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) < day) {
                        cal.timeInMillis = endTime
                        cal.set(Calendar.DAY_OF_MONTH , 1)
                    }
                    // Because startTime is now set, later presses of the start tab keep this value
                    // and do not compute it again.
                    startTime = cal.timeInMillis
                }
            }
            R.id.tv_end_time -> {
                //结束日期被选中
                isStartSelected = false
            }
            R.id.tv_done -> {
                // startTime stays null here unless the start tab was pressed, so the callback must
                // accept a null start; the end time is always passed.
                doneCallback.invoke(startTime, endTime)
            }
        }
        // Runs after every click, the done click included, so the highlight always matches
        // isStartSelected.
        updateTabStyle()
    }

    private var startTime: Long? = null
    private var isStartSelected: Boolean = false//默认结束日期被选中
    private var endTime: Long = 0//结束日期的时间戳


    var doneCallback: (startTime: Long?, endTime: Long) -> Unit = { _, _ -> }

    var closeCallback: () -> Unit = {}

    private var startTimeText: TextView? = null
    private var startTimeLine: View? = null

    private var endTimeText: TextView? = null
    private var endTimeLine: View? = null

    /**
     * The selected tab's text and underline get the br_color_ff3838 colour resource, and the other
     * tab's get br_color_969696.
     */
    fun updateTabStyle() {
        if (isStartSelected) {
            startTimeText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_ff3838))
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(context, CommonR.color.br_color_ff3838))

            endTimeText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_969696))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(context, CommonR.color.br_color_969696))

        }else {
            startTimeText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_969696))
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(context, CommonR.color.br_color_969696))

            endTimeText?.setTextColor(ContextCompat.getColor(context, CommonR.color.br_color_ff3838))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(context, CommonR.color.br_color_ff3838))

        }
    }

}
