/*
 * Shows one app user's body fat scale records in a vertical list inside the card screen provided
 * by the base fragment. The user id goes from newInstance through the arguments bundle to
 * createPresenter. onViewReady starts the presenter, and showAllRecords, the AllRecordsView
 * callback, refills the list. Tapping a record opens its measurement report.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.adapter.AllRecordsAdapter
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.insurance.customer.AllRecordsPresenter
import com.ralnevex.insurance.customer.AllRecordsView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "体脂秤")
class AllRecordsFragment : BaseJaneCardFragment<AllRecordsPresenter>(), AllRecordsView {
    companion object {
        /**
         * Stores the id under "key_app_user_id", the same key createPresenter reads, so the two
         * keys must stay identical.
         */
        fun newInstance(appUserId: String): AllRecordsFragment {
            return AllRecordsFragment().apply {
                arguments = Bundle().apply {
                    putString("key_app_user_id", appUserId)
                }
            }
        }
    }

    override fun createPresenter(): AllRecordsPresenter {
        // If the arguments or the key are missing, the presenter gets an empty id instead of null.
        return AllRecordsPresenter(this, arguments?.getString("key_app_user_id") ?: "")
    }

    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    private var isLoading: Boolean = false

    override fun getContentLayoutId(): Int = R.layout.fragment_all_records

    override fun isShowHeader(): Boolean {
        return isLoading
    }

    val hasHeader: Boolean = true

    private val mCloseClickListener: () -> Unit = {
        popBack()
    }

    override fun getOnCloseClick(): () -> Unit = mCloseClickListener

    /**
     * Runs the base selection logic first, then sets this screen's title and default description.
     */
    override fun selectFragment(show: Boolean) {
        super.selectFragment(show)
        showTitleRes(R.string.bodyfatscale_title)
        showMessage3(getString(R.string.body_fat_scale_all_record_desc))
    }

    private val ivBack by bindView<View>(R.id.iv_back)
    private val recyclerView by bindView<RecyclerView>(R.id.rv_list)
    private var adapter: AllRecordsAdapter? = null

    /**
     * Starts loading only once the views exist, so results have a list to fill.
     */
    override fun onViewReady() {
        super.onViewReady()
        presenter?.start()
    }

    override fun initViews() {
        super.initViews()
        ivBack.setOnClickListener {
            close()
        }
        // Each row click passes that row's appRecordId to a new report fragment.
        adapter = AllRecordsAdapter({
            startFragment(BodyMeasurementReportFragment.newInstance(it.appRecordId), false)
        })
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = adapter
        // empty view shown when there are no records
        adapter?.setEmptyView(LayoutInflater.from(recyclerView.context).inflate(R.layout.view_all_record_no_data, recyclerView, false))
    }

    /**
     * The list itself is the view the base class uses for its state display.
     */
    override fun getStateView(): View {
        return recyclerView
    }

    override fun showAllRecords(list: List<AllRecordsAdapter.AllRecordSectionEntity>) {
        // replace the adapter's data with the new records
        adapter?.setNewData(list)
        adapter?.notifyDataSetChanged()
        dismissNetError()
        // An empty list selects the no-data text, and any other list selects the normal
        // description. The chosen text is shown both as a toast and as the header message.
        val text = if (list.isEmpty()) getString(R.string.body_fat_scale_all_record_no_data) else getString(
            R.string.body_fat_scale_all_record_desc
        )
        showToast(text)
        showMessage3(text)
    }
}
