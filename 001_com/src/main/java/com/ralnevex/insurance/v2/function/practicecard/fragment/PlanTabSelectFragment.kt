/*
 * Shows a dialog listing plan tabs in a three-column grid and reports the tab the user taps. The
 * companion show function builds separate selectable copies of the caller's tabs, stores them with
 * the starting index and the callback, and then shows the dialog. Once the activity exists, the
 * tab list is bound to an adapter. A tap updates the selection flags and the stored index, invokes
 * the callback, and closes the dialog.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.PlanCardTab
import com.ralnevex.insurance.customer.PlanCardTabForSelect as PlanCardTab2
import com.ralnevex.insurance.customer.PlanTabAdapter
import com.ralnevex.insurance.customer.SpaceItemDecoration2
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.lib_dimens.R as LibR
import kotterknife.bindView

class PlanTabSelectFragment : BaseDialogFragment<DialogViewModel>() {

    private val mFlRoot by bindView<FrameLayout>(R.id.fl_root)
    private val mRvTabs by bindView<RecyclerView>(R.id.rv_tabs)

    private val mIvClose by bindView<ImageView>(R.id.iv_close)

    override fun getLayoutId3() = R.layout.br_m_insurance_fragment_plan_tab_select

    /**
     * Holds the copies built by show. The adapter gets this same list, so the click handler's
     * changes to isSelect are what the redraw shows.
     */
    private var mPlanCardTabs by argumentOrNothing<ArrayList<PlanCardTab2>>()

    /**
     * Starts as the index passed to show. It is overwritten with the tapped tab's position before
     * the callback is invoked.
     */
    private var mSelectIndex by argumentOrNothing<Int>()

    private var onSureCallback : ((Int) -> Unit)? = null
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Swallow clicks on the root container
        mFlRoot?.setOnClickListener {  }
        mIvClose?.setOnClickListener { dismiss() }
        mRvTabs?.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        mRvTabs?.adapter = PlanTabAdapter(mPlanCardTabs){ _tab ->
            _tab.isSelect = !_tab.isSelect
            mPlanCardTabs.forEachIndexed { index, planCardTab ->
                if (planCardTab != _tab) {
                    planCardTab.isSelect = false
                } else {
                    mSelectIndex = index
                }
            }
            mRvTabs?.adapter?.notifyDataSetChanged()
            // The callback runs before dismiss, while the fragment is still attached.
            onSureCallback?.invoke(mSelectIndex)
            dismiss()
        }

        // The column count of 3 matches the grid's span count. The dimensions are truncated to
        // whole pixels, and 0 is used when no context is available.
        mRvTabs?.addItemDecoration(
            SpaceItemDecoration2(
                3,
                context?.resources?.getDimension(LibR.dimen.x28)?.toInt() ?: 0,
                context?.resources?.getDimension(LibR.dimen.x38)?.toInt() ?: 0,
                true
            )
        )
    }

    companion object {
        fun show(
            act: FragmentActivity,
            tabs: ArrayList<PlanCardTab>,
            selectIndex: Int,
            onSureCallBack: (tabIndex: Int) -> Unit) {
            PlanTabSelectFragment().apply {
                // Indexing tabs with selectIndex throws if the index is outside the list.
                val selectTabName = tabs[selectIndex].tabName
                mSelectIndex = selectIndex
                // Fresh PlanCardTab2 copies are built, so toggling isSelect in the dialog never
                // touches the caller's PlanCardTab list.
                mPlanCardTabs = tabs.map {
                    // The starting selection is matched by tabName, so every tab with the same
                    // name as the chosen one also starts selected.
                    PlanCardTab2(it.tabName, it.tabName == selectTabName)
                }.let { ArrayList(it) }
                onSureCallback = onSureCallBack
                cancelOnTouchOutside = true
            }.show(act.supportFragmentManager, "plan_t_s")
        }
    }
}
