/*
 * Shows a navigation card listing route segments passed in through the fragment arguments.
 * newInstance stores the segment list and a description in a Bundle; onViewReady later reads the
 * description for the header text, and initViews reads the segments to build a RouteAdapter.
 * Tapping a segment with a destination tries to open an installed map app and, if that fails,
 * posts a text event asking for a search instead.
 */
package com.ralnevex.main.function.aicards.route.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventPoster
import com.shared.RouteAdapter
import com.ralnevex.insurance.customer.RouteResultParser
import com.shared.TextEvent
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.MapHelper
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * 导航卡片。
 */
@SensorsDataFragmentTitle(title = "导航")
class RouteFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object {
        fun newInstance(
            desc: String,
            list: ArrayList<RouteResultParser.Segment>
        ): RouteFragment {
            // The keys used here must match the ones read back in onViewReady and initViews.
            val f = RouteFragment()
            val args = Bundle()
            args.putParcelableArrayList("key_obj", list)
            args.putString("key_desc", desc)
            f.arguments = args
            return f
        }
    }

    private val mRvList: RecyclerView by bindView(R.id.rv_list)

    private var adapter: RouteAdapter? = null

    override fun onViewReady() {
        super.onViewReady()
        arguments ?: return
        showTitleRes(R.string.navigation)
        showMessage3(arguments?.getString("key_desc") ?: "")
    }

    /**
     * 获取内容视图资源文件id
     */
    override fun getContentLayoutId(): Int = R.layout.view_jane_route_list

    override fun initViews() {
        super.initViews()
        arguments ?: return
        // A missing list leaves adapter null, so the RecyclerView gets no adapter and shows
        // nothing.
        val list = arguments?.getParcelableArrayList<RouteResultParser.Segment>("key_obj")
        adapter = list?.let {
            // pos is the adapter position; the listener acts only when both destination
            // coordinates are above zero, so a segment carrying 0.0 ignores the tap.
            val listener = { pos: Int, it: RouteResultParser.Segment ->
                if (it.toLatitude > 0.0 && it.toLongitude > 0.0) {
                    activity?.let { act ->
                        val hasApp = MapHelper.navigateIfMapInstalled(
                            context = act,
                            startLat = 0.0,
                            startLon = 0.0,
                            startPoi = "",
                            endLat = it.toLatitude,
                            endLon = it.toLongitude,
                            endPoi = it.toName,
                            navType = 1000
                        )
                        // 无法调起地图导航时，改为发送搜索指令
                        if (!hasApp) {
                            // The search text uses a one-based index, so tapping the first segment
                            // (pos 0) formats the string with 1.
                            val str = String.format(getString(R.string.nav_poi_search), pos + 1)
                            EventPoster.post(TextEvent(str))
                        }
                    }
                }
            }
            RouteAdapter(it, listener)
        }
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)
    }
}
