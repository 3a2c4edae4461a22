/*
 * Placeholder fragment that calls showLoading as soon as its views are initialised. getStateView
 * returns the iv_holder view. reload only calls dismissNetError.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.NoOpPresenter2
import kotterknife.bindView

class TourPlaceholderFragment : BaseFragment<NoOpPresenter2>() {

    companion object {
        fun newInstance(): TourPlaceholderFragment {
            return TourPlaceholderFragment()
        }
    }

    override fun initViews() {
        super.initViews()
        showLoading()
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_tour_placeholder_fragment
    }

    fun reload() {
        dismissNetError()
    }

    override fun getStateView(): View? {
        return mHolder
    }

    /**
     * Non-null bindView fails on first access if the layout lacks iv_holder, and getStateView
     * reads it.
     */
    private val mHolder: View by bindView(R.id.iv_holder)

    override fun createPresenter() = NoOpPresenter2(this)
}
