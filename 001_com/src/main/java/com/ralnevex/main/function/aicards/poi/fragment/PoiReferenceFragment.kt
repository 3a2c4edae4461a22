/*
 * Shows a card listing referenced POIs that arrive as a parcelable list in the fragment arguments.
 * newInstance stores the list and the description, and initViews reads them back to set the header
 * and build the adapter. Tapping a row asks the host MainActivity a question made from
 * select_format_d with the row's 1-based position. In any other host activity, a tap does nothing.
 */
package com.ralnevex.main.function.aicards.poi.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.DialogViewModel
import com.shared.PoiReferenceAdapter
import com.ralnevex.insurance.customer.PoiReferenceList
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "生活周边")
class PoiReferenceFragment : BaseJaneCardFragment<DialogViewModel>(){

    companion object {
        fun newInstance(desc: String, list: ArrayList<PoiReferenceList.PoiReference>): PoiReferenceFragment {
            val fragment = PoiReferenceFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("key_obj", list)
            bundle.putString("key_desc", desc)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mRvList: RecyclerView by bindView(R.id.rv_list)


    private var adapter: PoiReferenceAdapter? = null

    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.SEARCH
    override fun getContentLayoutId() = R.layout.view_jane_poi_reference

    override fun initViews() {
        super.initViews()
        val bundle = arguments ?: return
        showTitleRes(R.string.perimeter_of_life)
        // A missing description is replaced by an empty string before it is shown.
        showMessage3(bundle.getString("key_desc") ?: "")
        val data = bundle.getParcelableArrayList<PoiReferenceList.PoiReference>("key_obj")

        // If the list is missing, adapter stays null and the RecyclerView shows no rows.
        adapter = data?.let {
            PoiReferenceAdapter(it) { position ->
                (activity as? MainActivity)?.onQuestionAskedContent(getString(R.string.select_format_d,position+1))
            }
        }
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)
    }

}
