/*
 * A card fragment that lists hotels from a Parcelable Section passed in its arguments. newInstance
 * is the only place shown that sets the arguments, and initViews returns early without them.
 * initViews fills the header and title, then gives the RecyclerView an adapter whose tap handler
 * opens the hotel's descriptionUrl. selectFragment reports the section's sortType each time the
 * card is selected.
 */
package com.ralnevex.main.function.aicards.hotel.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.insurance.customer.HotelListAdapter
import com.ralnevex.insurance.customer.HotelSectionParser
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.openUrl
import com.ralnevex.insurance.customer.openWebPage

class HotelFragment : BaseJaneCardFragment<NoOpPresenter2>() {
    companion object {
        fun newInstance(desc: String, data: HotelSectionParser.Section): HotelFragment {
            val fragment = HotelFragment()
            val bundle = Bundle()
            // The keys "key_obj" and "key_desc" must match the reads in initViews and
            // selectFragment.
            bundle.putParcelable("key_obj", data)
            bundle.putString("key_desc", desc)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mRvList: RecyclerView
        get() = requireView().findViewById(R.id.rv_list)
    private val mTvTitle: TextView
        get() = requireView().findViewById(R.id.tv_title)
    /**
     * Renaming the JVM getter keeps it from clashing with the getAnim() override below, which has
     * the same JVM signature.
     */
    @get:JvmName("animValue")
    private val anim: JaneCardHeaderView.JaneCardAnim
        get() =  JaneCardHeaderView.JaneCardAnim.DOUBT

    private var adapter: HotelListAdapter? = null

    override fun initViews() {
        super.initViews()
        val bundle = arguments ?: return
        showTitle2(getString(R.string.hotel))
        showMessage3(bundle.getString("key_desc") ?: "")
        val data: HotelSectionParser.Section? = bundle.getParcelable("key_obj")
        mTvTitle?.text = data?.title
        // A null section or null hotel list gives an empty list instead of a crash.
        val hotels = mutableListOf<HotelSectionParser.Hotel>()
        if (data != null && data.hotels != null) {
            hotels.addAll(data.hotels!!)
        }
        adapter = HotelListAdapter(hotels) { _, entity ->
            val link = entity.descriptionUrl
            if (!link.isNullOrEmpty()) {
                // embedType 1 opens the link in an in-app web page, which needs the host activity
                // and is skipped if it is gone. Any other value goes through openUrl with the
                // application context.
                if (entity.embedType == 1) {
                    activity?.let { openWebPage(it, null, link) }
                } else {
                    openUrl(context = MainApplication.application,
                        url = link
                    )
                }
            }
        }
        mRvList?.adapter = adapter
        mRvList?.layoutManager = LinearLayoutManager(activity)
    }

    override fun selectFragment(isSelect: Boolean) {
        super.selectFragment(isSelect)
        // The section is read again from the arguments on each call rather than kept from
        // initViews.
        val data: HotelSectionParser.Section? = arguments?.getParcelable("key_obj")
        if (data == null) return
        MainApplication.reportSortType(data.sortType)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.view_jane_hotel_list
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return anim
    }
}
