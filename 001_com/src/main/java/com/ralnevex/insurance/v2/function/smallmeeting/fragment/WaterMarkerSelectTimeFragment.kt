/*
 * Shows a full-screen dialog that lists four formatted renderings of the current server time.
 * Tapping a row passes that row's string and its position to the stored callback and then
 * dismisses. Tapping close only dismisses, and the callback is not invoked. The list is built once
 * in onViewCreated, so the times reflect the moment the dialog was created.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.TimeSelectAdapter
import kotterknife.bindView

class WaterMarkerSelectTimeFragment : BaseDialogFragment<DialogViewModel>() {
    private val mFlClose: FrameLayout? by bindView<FrameLayout>(R.id.fl_close)
    private val mRvItems: RecyclerView? by bindView<RecyclerView>(R.id.rv_items)

    private var onTimeSelected: ((String, Int) -> Unit)? = null
    private var adapter: TimeSelectAdapter? = null

    companion object {
        /**
         * The callback is kept in a field set before showing, and it may be null, in which case a
         * selection only dismisses.
         */
        fun show(act: FragmentActivity, onTimeSelected: ((String, Int) -> Unit)?) {
            WaterMarkerSelectTimeFragment().apply { this.onTimeSelected = onTimeSelected }
                .show(act.supportFragmentManager, "water_marker_select_time")
        }
    }

    override fun getLayoutId3(): Int
        = R.layout.br_m_insurance_fragment_water_marker_select_time

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mFlClose?.setOnClickListener {
            dismiss()
        }

        mRvItems?.isNestedScrollingEnabled = false
        // All rows come from this single reading, so the date-time, date and hour-minute rows
        // agree with each other.
        val curTime = ServerTimeHelper.getServerTimeMillis()
        // Row order fixes the position passed to the caller: 0 is date-time to the minute, 1 is
        // the date plus weekday, 2 is the weekday alone, and 3 is zero-padded hour and minute.
        val data = arrayListOf(
            DateFormatUtils.formatMillis(curTime, DateFormatUtils.dateTimeMinute.get()),
            DateFormatUtils.formatMillis(curTime, DateFormatUtils.date.get()) + " ${ServerTimeHelper.getWeekday()}",
            ServerTimeHelper.getWeekday(),
            DateFormatUtils.formatMillis(curTime, DateFormatUtils.hourMinutePadded.get()),
        )
        // The adapter calls back with the chosen string and its index in data.
        adapter = TimeSelectAdapter(data) { timeStr, position ->
            onTimeSelected?.invoke(timeStr, position)
            dismiss()
        }
        val manager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        mRvItems?.layoutManager = manager
        mRvItems?.adapter = adapter
    }

    override fun isFullScreen(): Boolean
        = true
}
