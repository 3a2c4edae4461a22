/*
 * Shows one TV programme item passed in through fragment arguments. The companion factory stores a
 * description and a parcelable item in a Bundle, and onViewReady reads them back under the same
 * keys. The item's time, held as epoch milliseconds, becomes a date string and a weekday name for
 * the time label. The item itself feeds a RecyclerView through ProgrammeAdapter. When the item's
 * mask has a bit set, the list scrolls so that the first marked slot sits at the top.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView.JaneCardAnim
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import java.util.Date

@SensorsDataFragmentTitle(title = "节目预告")
class TvProgrammeFragment : BaseJaneCardFragment<NoOpPresenter2>() {
    /**
     * Rebuilt on each onViewReady call, and it stays null when no item was passed.
     */
    private var adapter: ProgrammeAdapter? = null

    private val mTvTitle: TextView by bindView(R.id.tv_title)

    private val mTvTime: TextView by bindView(R.id.tv_time)

    private val mRvPrograme: RecyclerView by bindView(R.id.rv_tv_programe)

    override fun getContentLayoutId(): Int
        = R.layout.fragment_tv_programe

    private val headerVisible: Boolean = true

    override fun getAnim(): JaneCardAnim
        = JaneCardAnim.HEALTH_BROADCAST

    override fun onViewReady() {
        super.onViewReady()
        showTitleRes(R.string.tv_programe)
        // Without arguments, only the title resource is shown and the list gets no adapter.
        val bundle = arguments ?: return

        val desc = bundle.getString("key_desc")
        showMessage3(desc)
        val item = bundle.getParcelable<ProgrammeGroup.Item>("key_obj")
        val data = formatDate(item?.time.toString())
        val weekData = formatWeekday(item?.time.toString())
        mTvTitle.text = item?.title
        mTvTime.text = data.plus(" ").plus(weekData)
        // Nothing scheduled: no initial scroll position
        if (item != null && 0L == item.mask) {
            adapter = ProgrammeAdapter(item)
            mRvPrograme.adapter = adapter
            val layoutManager = LinearLayoutManager(activity)
            mRvPrograme.layoutManager = layoutManager
        } else {
            adapter = item?.let { ProgrammeAdapter(it) }
            mRvPrograme.adapter = adapter
            val layoutManager = LinearLayoutManager(activity)
            mRvPrograme.layoutManager = layoutManager
            val i = item?.let { findFirstSetIndex(it) }
            if (i != null) {
                // An offset of 0 puts the chosen row at the top edge of the list.
                layoutManager.scrollToPositionWithOffset(i, 0)
            }
        }
    }

    // Index of the lowest set bit of the mask, or 0 if none
    private fun findFirstSetIndex(item: ProgrammeGroup.Item): Int {
        val mask = item.mask
        if (mask == 0L) {
            return 0
        }
        val list = item.slots
        for (i in list.indices) {
            // Tests bit i of the mask. With mask 12 (binary 1100), bits 0 and 1 are clear and bit
            // 2 is set, so 2 is returned.
            if (mask shr i and 1 == 1L) {
                return i
            }
        }
        // Reached when every set bit lies at or beyond the slot count, so no slot index matches.
        return 0
    }

    private fun formatWeekday(original: String): String {
        //new date
        var data = ""
        val d = Date()
        var millis: Long = 0
        try {
            // A time that is not a whole number gives an empty weekday instead of an exception.
            millis = original.toLong()
        } catch (e: NumberFormatException) {
            return data
        }

        d.time = millis

        // Date.day is the weekday in the device's default time zone, from 0 for Sunday to 6 for
        // Saturday.
        when (d.day) {
            0 -> data = getString(R.string.data_sun)
            1 -> data = getString(R.string.data_mon)
            2 -> data = getString(R.string.data_tues)
            3 -> data = getString(R.string.data_wed)
            4 -> data = getString(R.string.data_thur)
            5 -> data = getString(R.string.data_fir)
            6 -> data = getString(R.string.data_sat)
            else -> {
            }
        }

        return data
    }

    private fun formatDate(original: String): String {
        // Reads the text as milliseconds and formats it with the pattern held by
        // DateUtils2.monthDayDashCn.
        val date = DateUtils2.formatMillis(original.toLong(), DateUtils2.monthDayDashCn.get())
        return date
    }

    override fun isAnimateOnTransition(): Boolean {
        // headerVisible is fixed at true, so the card always animates on transition.
        return headerVisible
    }

    companion object {
        /**
         * The keys written here must match the ones read in onViewReady.
         */
        fun newInstance(desc: String, data: ProgrammeGroup.Item): TvProgrammeFragment {
            val fragment = TvProgrammeFragment()
            val args = Bundle()
            args.putString("key_desc", desc)
            args.putParcelable("key_obj", data)
            fragment.arguments = args
            return fragment
        }
    }
}
