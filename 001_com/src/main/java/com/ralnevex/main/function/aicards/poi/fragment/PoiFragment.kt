/*
 * Shows a card listing the points of interest of one group, with a header, a description and a
 * clickable RecyclerView. newInstance stores the group and the description in the fragment
 * arguments, initViews reads them back to fill the views and build the adapter, and selectFragment
 * reads the same group again to report its sort type. Tapping an item opens its url, or tries map
 * navigation when it has no url. The separate navigation button tries map navigation directly.
 * When navigation returns false, both paths post a text item naming the item's 1-based position to
 * EventDispatcher.
 */
package com.ralnevex.main.function.aicards.poi.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.PoiGroupList
import com.ralnevex.insurance.customer.PoiListAdapter
import com.ralnevex.insurance.customer.TextItem2
import com.ralnevex.insurance.customer.openUrl
import com.ralnevex.insurance.customer.openWebPage
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.MapHelper
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "生活周边")
class PoiFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object {
        /**
         * Use this factory to create the fragment, because initViews and selectFragment read the
         * group and the description only from the arguments, under these two keys.
         */
        fun newInstance(desc: String, data: PoiGroupList.PoiGroup): PoiFragment {
            val fragment = PoiFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_obj", data)
            bundle.putString("key_desc", desc)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mTvTitle: TextView by bindView(R.id.tv_title)
    private val mRvList: RecyclerView by bindView(R.id.rv_list)

    private var adapter: PoiListAdapter? = null

    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.SEARCH
    override fun getContentLayoutId() = R.layout.view_jane_poi_list

    override fun initViews() {
        super.initViews()
        // With no arguments the method returns before the RecyclerView gets an adapter or a layout
        // manager, so only the base card views are set up.
        val bundle = arguments ?: return
        showTitleRes(R.string.perimeter_of_life)
        showMessage3(bundle.getString("key_desc"))
        val data = bundle.getParcelable<PoiGroupList.PoiGroup>("key_obj")

        mTvTitle.text = data?.title
        // If the group or its pois list is null, adapter stays null and the list shows no rows.
        adapter = data?.pois?.let {
            PoiListAdapter(
                it,
                // Item click: open the POI link if there is one, otherwise navigate to its location
                { position, item ->
                    val url = item.url
                    if (url.isNullOrEmpty()) {
                        // Both coordinates must be strictly positive; if either is zero or
                        // negative, the click does nothing and posts no message.
                        if (item.poiLatitude > 0 && item.poiLongitude > 0) {
                            activity?.let {
                                // A false result triggers the fallback: for the item at position
                                // 2, the nav_poi_search format is filled with 3.
                                if (!MapHelper.navigateIfMapInstalled(
                                        it,
                                        0.0, 0.0, "",
                                        item.poiLatitude, item.poiLongitude, item.poiTitle, 1000
                                    )
                                ) {
                                    EventDispatcher.post(
                                        TextItem2(
                                            String.format(
                                                getString(R.string.nav_poi_search),
                                                position + 1
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // An embed value of 1 opens the page through openWebPage with the item's
                        // dianpingIndex; any other value passes the url to openUrl with the
                        // application context instead of the activity.
                        if (item.embed == 1) {
                            activity?.let {
                                openWebPage(it, item.dianpingIndex, item.url)
                            }

                        } else {
                            openUrl(MainApplication.application, item.url)
                        }
                    }
                },
                // Navigation click: navigate to the POI's location
                { position, item ->
                    if (item.poiLatitude > 0 && item.poiLongitude > 0) {
                        // When the fragment is not attached to an activity, activity is null and
                        // the tap is ignored.
                        activity?.let {
                            if (!MapHelper.navigateIfMapInstalled(
                                    it, 0.0,
                                    0.0, "", item.poiLatitude, item.poiLongitude, item.poiTitle, 1000
                                )
                            ) {

                                EventDispatcher.post(
                                    TextItem2(
                                        String.format(
                                            getString(R.string.nav_poi_search),
                                            position + 1
                                        )
                                    )
                                )
                            }
                        }
                    }
                })
        }
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)
    }

    override fun selectFragment(isRestore: Boolean) {
        super.selectFragment(isRestore)
        // The group is read again from the arguments rather than from a field, so a missing group
        // just skips the report.
        val data = arguments?.getParcelable<PoiGroupList.PoiGroup>("key_obj")
        data ?: return
        MainApplication.reportSortType(data.sortType)
    }
}
