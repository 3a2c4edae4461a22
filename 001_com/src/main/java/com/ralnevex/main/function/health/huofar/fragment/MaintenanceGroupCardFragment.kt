/*
 * Shows a grid of maintenance subcategories in a card fragment. onViewReady starts the presenter,
 * which hands entities back through showSymptoms into the adapter. Tapping an item opens
 * MaintenanceListCardFragment once the network and activation checks pass. The "key_is_show_back"
 * argument, set by newInstance, is read twice: initViews passes it to the adapter, and onViewReady
 * uses it for the back button.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.DiscussReplyPresenter
import com.ralnevex.insurance.customer.JaneCardView
import com.ralnevex.insurance.customer.MaintenanceGroupAdapter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SymptomNewEntity
import com.ralnevex.insurance.customer.SymptomNewSubCategory
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import kotlin.math.min

@SensorsDataFragmentTitle(title = "调养")
class MaintenanceGroupCardFragment : BaseJaneCardFragment<DiscussReplyPresenter>(), JaneCardView {
    private val mIvCookingBack: View by bindView(R.id.iv_back)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    /**
     * Assigned in initViews; onViewReady reads it too, so it relies on initViews having run first,
     * or the access throws.
     */
    private lateinit var mAdapter: MaintenanceGroupAdapter

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun getOnCloseClick(): (() -> Unit)? = {
        popBack()
    }

    override fun onDestroy() {
        // TtsManager is stopped before the base class runs its own teardown.
        TtsManager.stop()
        super.onDestroy()
    }

    /**
     * Replaces the adapter contents with the presenter's list and announces the same string
     * resource both as a message and as a toast.
     */
    override fun showSymptoms(data: MutableList<SymptomNewEntity>) {
        showMessageRes(R.string.search_result_tts)
        showToastRes(R.string.search_result_tts)
        mAdapter.setData(data)
    }

    override fun initViews() {
        super.initViews()
        // A missing arguments bundle or key yields false.
        val showBack = arguments?.getBoolean("key_is_show_back") ?: false
        mAdapter = MaintenanceGroupAdapter(showBack, object : MaintenanceGroupAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, entity: SymptomNewSubCategory?) {
                // The network check comes before the null check on entity, so an offline tap
                // always shows the no-network toast.
                if (NetworkUtils.isNetworkAvailable(context).not()) {
                    ToastUtil.showNoNetworkToast()
                    return
                }
                entity?.run {
                    // Without activation the tap is ignored with no feedback.
                    if (ActivationChecker.isActivated().not()) {
                        return
                    }
                    // A null or empty parent name becomes "", so firstCat!! cannot throw; name
                    // must still be non-null here or name!! throws.
                    val firstCat = if(parentCategoryName.isNullOrEmpty()) "" else parentCategoryName
                    startFragment(MaintenanceListCardFragment.newInstance(firstCat!!, name!!, id), false)
                }
            }
        })
        // Fewer columns when the large font size is enabled
        val gridLayoutManager =
            GridLayoutManager(
                MainApplication.getApplication(),
                if (FontSizeHelper.isBigRatio()) 3
                else
                    4
            )
        // Caps each item's span at the column count, e.g. an adapter span of 6 with 4 columns
        // gives 4, so no item asks for more columns than exist.
        gridLayoutManager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return min(
                    gridLayoutManager.spanCount,
                    mAdapter.getSpanSize(position)
                )
            }
        }
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.adapter = mAdapter
    }

    override fun onViewReady() {
        super.onViewReady()
        val showBack = arguments?.getBoolean("key_is_show_back") ?: false
        if (showBack) {
            mIvCookingBack.visibility = View.VISIBLE
            mIvCookingBack.setOnClickListener {
                close()
            }
        }
        showTitleRes(R.string.maintenance_title)
        // Items only exist here if data already arrived, so a fresh screen gets an empty third
        // message until showSymptoms runs.
        showMessage3(if (mAdapter.itemCount > 0) getString(R.string.search_result_tts) else "")
        // A null presenter makes this a no-op, so no data is requested.
        presenter?.start()
    }

    override fun createPresenter(): DiscussReplyPresenter = DiscussReplyPresenter(this)

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_maintenance_group_card
    }

    /**
     * The recycler view itself serves as the view for the base class's state display.
     */
    override fun getStateView(): View? {
        return mRecyclerView
    }

    companion object FACTORY {
        /**
         * The default of false hides the back button and is passed to the adapter.
         */
        fun newInstance(showBack: Boolean = false) = MaintenanceGroupCardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("key_is_show_back", showBack)
            }
        }
    }


}
