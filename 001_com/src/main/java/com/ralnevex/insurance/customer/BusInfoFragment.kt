/*
 * Shows the details of one bus line and opens a map card for that line when the map row is tapped.
 * newInstance packs a title, a description and a parcelable BusLineInfo into the fragment
 * arguments. onViewReady reads the title and the line object back from those arguments and fills
 * the text views from the first entry of each list field. It also sets the map click handler,
 * which checks the same object before navigating.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.BusLineQueryAction.BusLineInfo
import com.ralnevex.main.function.aicards.navigation.fragment.MapCardFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "公交")
class BusInfoFragment : BaseJaneCardFragment<DialogViewModel>() {
    val mTvTitle: TextView by bindView(R.id.tv_title)
    val mTvStart: TextView by bindView(R.id.tv_start)
    val mTvEnd: TextView by bindView(R.id.tv_end)
    val mTvTime: TextView by bindView(R.id.tv_time)
    val mTvStartInfo: TextView by bindView(R.id.tv_start_info)
    val mTvStartInfoContent: TextView by bindView(R.id.tv_start_info_content)
    val mTvEndInfo: TextView by bindView(R.id.tv_end_info)
    val mTvEndInfoContent: TextView by bindView(R.id.tv_end_info_content)
    val mLlMap: LinearLayout by bindView(R.id.ll_map)

    @SuppressLint("SetTextI18n")
    override fun onViewReady() {
        super.onViewReady()
        showTitleRes(R.string.bus)
        // With no arguments, or no title stored, the title is an empty string, so the header shows
        // only the detail suffix.
        val contentTitle = arguments?.getString("key_content_title") ?: ""
        mTvTitle.text = contentTitle + getString(com.ralnevex.common.R.string.br_detail)
        showMessage3(getString(R.string.following_results_are_found_for_you))
        val obj = arguments?.getParcelable<BusLineInfo>("key_obj")
        // When the line object is absent this block is skipped and the rows keep the layout's own
        // text. For the end row's stops, a one-entry stopNames list reuses entry 0 for both rows,
        // and a longer list shows entry 1 there: for a size of 3, the start row gets index 0 and
        // the end row gets index 1.
        obj?.apply {
            // 起始站
            mTvStart.text = "${getString(R.string.departure_station)}${startStations[0]}"
            mTvEnd.text = "${getString(R.string.terminal_station)}${endStations[0]}"
            // 首班末班时间 与 里程
            mTvTime.text =
                "${getString(R.string.businfo_early_bus)}${firstBusTimes[0]}    ${getString(R.string.businfo_last_bus)}${lastBusTimes[0]}    ${mileages[0]}"
            // 出发 与 起始站
            mTvStartInfo.text = "${getString(R.string.departure)}${startStations[0]}"
            // 经停站
            mTvStartInfoContent.text = stopNames[0]
            // 到达 与 终点站
            mTvEndInfo.text = "${getString(R.string.terminal)}${endStations[0]}"
            // 经停站
            mTvEndInfoContent.text = stopNames[if (stopNames.size == 1) 0 else 1]
        }

        // A missing line object and a null or empty busLineItems list both show the same error
        // toast. Otherwise the map card opens with only the first line item.
        mLlMap.setOnClickListener {
            if (obj == null) {
                ToastUtil.show(getString(R.string.bus_error))
            } else if (obj.busLineItems.isNullOrEmpty()) {
                ToastUtil.show(getString(R.string.bus_error))
            } else {
                startFragment(
                    MapCardFragment.newBusLineInstance(obj.busLineItems!![0]),
                    false
                )
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.view_bus_info
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.SEARCH
    }

    companion object {
        /**
         * Builds the fragment with its argument bundle. The keys written here must match the keys
         * read in onViewReady.
         */
        fun newInstance(
            desc: String,
            contentTitle: String,
            busLineInfo: BusLineInfo?
        ): BusInfoFragment {
            val args = Bundle()

            val fragment = BusInfoFragment()
            args.putString("key_content_title", contentTitle)
            args.putString("key_desc", desc)
            // A null busLineInfo is stored as is. The view then keeps its default texts, and
            // tapping the map shows the error toast.
            args.putParcelable("key_obj", busLineInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
