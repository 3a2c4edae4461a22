/*
 * Shows a dialog that lists cities for an ad code and, when one is picked, opens the agent dialog
 * for it. The static show() stores the ad code and tip flag as arguments, records the opening
 * activity in a shared weak reference, and adds the dialog either as a back-stack transaction or
 * as a normal dialog. Once the view exists, the presenter is refreshed and reports back through
 * showList, which builds the adapter and its click handling.
 */
package com.ralnevex.main.function.settings.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.AdCodeListPresenter
import com.ralnevex.insurance.customer.CitySelectAdapter as AgentCityAdapter
import com.ralnevex.insurance.customer.AgentCityInfo
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectListView
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.R
import kotterknife.bindView
import java.lang.ref.WeakReference

class ChangeAgentSelectCityDialogFragment : BaseDialogFragment<AdCodeListPresenter>(), CollectListView {

    private val mClose by bindView<View>(R.id.close)

    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)

    /**
     * Written by show() before the fragment is added, so it is already present when
     * createPresenter reads it.
     */
    private var mAdCode by argumentOrNothing<String>()

    private var mShowNameTip by argumentOrNothing<Boolean>()

    override fun getStateView(): View? = mRecyclerView

    override fun getLayoutId3(): Int = R.layout.dialog_change_agent_select_city

    override fun createPresenter(): AdCodeListPresenter = AdCodeListPresenter(this, mAdCode)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ClickGuard.allowClick filters rapid repeated taps, so a quick double tap does not call
        // dismiss twice.
        mClose?.setOnClickListener { if (ClickGuard.allowClick()) dismiss() }
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        // Starts loading. The presenter delivers its data to showList because this fragment
        // implements CollectListView.
        presenter?.onRefresh()
    }

    override fun showList(list: List<AgentCityInfo>?) {
        // A null or empty list returns before any adapter is set, so the list keeps whatever it
        // showed before.
        if (list.isNullOrEmpty()) return;
        mRecyclerView?.adapter = AgentCityAdapter(list) {
            if (it.isNullOrEmpty()) {
                ToastUtil2.show(context, R.string.data_error)
            } else {
                // Prefer the activity that opened this dialog, fall back to the current host
                val activity = activityReference?.get() ?: activity
                // If neither the stored activity nor the current host is available, nothing
                // happens and this dialog stays open. The dialog is dismissed only after the next
                // dialog has been shown.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    ChangeAgentSelectCityAgentDialogFragment.show(fragmentManager, it)
                    dismiss()
                }
            }
        }
    }

    companion object {

        /**
         * Shared by every instance, and each call to show() overwrites it, so the most recent
         * opener wins. Because it is weak, it does not keep that activity alive.
         */
        private var activityReference: WeakReference<FragmentActivity>? = null

        fun show(activity: FragmentActivity, adCode: String, asActivity: Boolean = false, showNameTip: Boolean = false) {
            val dialog = ChangeAgentSelectCityDialogFragment()
            dialog.mAdCode = adCode
            dialog.mShowNameTip = showNameTip
            this.activityReference = WeakReference(activity)
            // In activity mode, the dialog is added through a transaction on the back stack, so a
            // back press pops it. commitAllowingStateLoss lets the commit go through even after
            // the activity's state has been saved.
            if (asActivity) {
                activity.supportFragmentManager.beginTransaction()
                    .add(dialog, "ChangeAgentSelectCityDialogFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            } else dialog.show(activity.supportFragmentManager, "ChangeAgentSelectCityDialogFragment")
        }
    }
}
