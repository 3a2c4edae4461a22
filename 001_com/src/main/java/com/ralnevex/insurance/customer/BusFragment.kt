/*
 * Builds a bus-route list screen from its fragment arguments. newInstance stores a description and
 * a list of BusLine.Entry under fixed keys, and initViews reads them back under the same keys. It
 * joins each line's station names into one string, wraps each line in a BusLineItem, and shows the
 * items in a vertical RecyclerView through BusRouteAdapter.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * 公交界面
 */
@SensorsDataFragmentTitle(title = "公交")
class BusFragment : BaseJaneCardFragment<DialogViewModel>() {

    private val mRvList: RecyclerView by bindView(R.id.rv_list)

    private var adapter: BusRouteAdapter? = null

    override fun getContentLayoutId(): Int = R.layout.view_jane_bus

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.bus)

        val items = mutableListOf<BusLineItem>()
        // With no arguments, or no list under "key_obj", items stays empty and the adapter shows
        // no rows.
        arguments?.let { bundle ->
            showMessage3(bundle.getString("key_desc"))
            bundle.getParcelableArrayList<BusLine.Entry>("key_obj")?.let { lines ->
                for (line in lines) {
                    // Empty station names are skipped so no doubled slashes appear, e.g. ["A", "",
                    // "B"] gives "A/B"; null stations give an empty desc.
                    val stationName = StringBuilder()
                    line.stations?.forEach {
                        if (it.isNotEmpty()) {
                            if (stationName.isNotEmpty())
                                stationName.append("/")
                            stationName.append(it)
                        }
                    }
                    items.add(
                        BusLineItem(line.name, desc = stationName.toString())
                    )
                }
            }
        }
        adapter = BusRouteAdapter(items)
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)
    }

    companion object {
        /**
         * The keys here must match those read in initViews; a null list simply yields an empty
         * screen.
         */
        fun newInstance(desc: String, list: ArrayList<BusLine.Entry>?) =
            BusFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("key_obj", list)
                    putString("key_desc", desc)
                }
            }
    }
}
