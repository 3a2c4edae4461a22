/*
 * Shows a dialog listing agent cities for an area code and hands the chosen city back. show()
 * stores the area code and a callback on a new instance. The ShareRecordPresenter is created with
 * that area code, and onViewCreated asks it to load. The presenter's result arrives in setData,
 * which builds a CitySelectAdapter. Tapping a non-empty city forwards it to the callback, or to
 * the hosting LoginInviteActiveActivity, and then dismisses the dialog.
 */
package com.ralnevex.main.function.activate.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.AgentCityInfo
import com.common.AgentCityView
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.CitySelectAdapter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ShareRecordPresenter
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.R
import com.ralnevex.main.function.activate.activity.LoginInviteActiveActivity
import kotterknife.bindOptionalView

class SelectAgentCityDialogFragment : BasePresenterDialogFragment<ShareRecordPresenter>(),
    AgentCityView {

    private var callback: ((String) -> Unit)? = null

    private val mClose: View? by bindOptionalView(R.id.close)

    private val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)

    private var mAdCode by argumentOrNothing<String?>()

    companion object {

        fun show(activity: FragmentActivity, adCode: String, callback: (String) -> Unit) {

                val dialog = SelectAgentCityDialogFragment().apply {
                    // mAdCode must be set before the presenter is created, because createPresenter
                    // dereferences it with !!.
                    this.mAdCode = adCode
                    this.callback = callback
                }

            dialog.show(activity.supportFragmentManager, "SelectAgentCityDialogFragment");
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClose?.setOnClickListener {
            // ClickGuard.allowClick filters rapid repeated taps, so a double tap does not trigger
            // dismiss twice.
            if (!ClickGuard.allowClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@SelectAgentCityDialogFragment.context)
        }

        // The presenter is nullable, so if it is missing nothing loads and the list stays empty.
        presenter?.load()

    }

    override fun setData(list: List<AgentCityInfo>?) {


        // On a null or empty result no adapter is set, and the dialog stays open showing nothing.
        if (list.isNullOrEmpty()) {
            return
        }

        val recyclerView = mRecyclerView ?: return

        recyclerView.adapter = CitySelectAdapter(list) {
            // A null or empty city shows a data_error toast and keeps the dialog open for another
            // choice.
            if (it.isNullOrEmpty()) {
                ToastUtils2.show(context, R.string.data_error)
                return@CitySelectAdapter
            }
            // callback is a plain field, so it is null after the system recreates the fragment; the
            // pick then goes to the screen that shows this dialog, as its callback does.
            callback?.invoke(it) ?: (activity as? LoginInviteActiveActivity)?.presenter?.loadAgents(1, it)
            dismiss()
        }

    }


    override fun getLayoutId3(): Int {
        return R.layout.dialog_change_agent_select_city
    }

    override fun getStateView(): View? {
        return mRecyclerView
    }

    override fun createPresenter(): ShareRecordPresenter {
        // This throws a NullPointerException if the fragment was created without setting mAdCode,
        // for example without going through show().
        return ShareRecordPresenter(this, mAdCode!!)
    }
}
