/*
 * Shows a customer's moment records in a pull-to-refresh list and, once per fragment, a
 * coin-change banner. A MeetCustomerEntity passed to the constructor is held in momentsLiveData.
 * It is read by an observer registered in init against the fragment's own lifecycle, so it is
 * handled only once the fragment is started and its views are bound. initViews wires the adapter
 * and refresh layout, then starts an automatic refresh. Refresh and load-more gestures go to a
 * CustomerMomentsPresenter built with mCustomerId, and the CustomerMomentsView overrides below
 * apply its results to the adapter and refresh layout.
 */
package com.ralnevex.insurance.function.customer.detail.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CustomerMomentsPresenter
import com.ralnevex.insurance.customer.CustomerMomentsView
import com.evtelin.EventTracker
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.RecordEntity
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.detail.adapter.CustomerDetailsMomentsAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class CustomerDetailsMomentsFragment() : BaseFragment<CustomerMomentsPresenter>(), CustomerMomentsView {

    /**
     * Ensures only the first non-null entity delivered drives the banner; later deliveries are
     * ignored.
     */
    private var isLoaded: Boolean = false
    private val momentsLiveData: MutableLiveData<MeetCustomerEntity?> = MutableLiveData()

    private val mContainer: ViewGroup? by bindView(R.id.container)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recycler_view)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    private val mNewCoins: TextView? by bindView(R.id.newCoins)
    /**
     * Reads as 0 when never set; it must be set before createPresenter runs, because the presenter
     * receives the value at construction.
     */
    private var mCustomerId: Long by argumentWithDefault(0L)

    lateinit var mAdapter: CustomerDetailsMomentsAdapter

    init {
        momentsLiveData.observe(this, Observer {
            // A null entity leaves isLoaded false, so a later non-null value can still show the
            // banner.
            if (!isLoaded && it != null) {
                isLoaded = true
                // Customers of type 9 with a coin change get a banner that slides away after a few seconds
                if (it.custTypes?.contains(9) == true && (it.coinWeekCount != 0 || it.coinMonthCount != 0)) {
                    // For example, a weekly count of 0 and a monthly count of 3 still show the
                    // banner, while both at 0 show nothing.
                    mNewCoins?.let { coins ->
                        coins.text = getString(R.string.br_m_insurance_customer_detail_coins_change, it.coinWeekCount, it.coinMonthCount)
                        coins.visibility = View.VISIBLE
                        // After 6000 ms the banner slides out toward the top over 600 ms. Setting
                        // GONE inside beginDelayedTransition is what animates the exit, and if
                        // mContainer is null at that point the banner stays visible.
                        coins.postDelayed(Runnable {
                            val transition = Slide(Gravity.TOP).apply {
                                duration = 600
                            }.addTarget(coins.id)
                            mContainer?.let { container ->
                                TransitionManager.beginDelayedTransition(container, transition)
                                coins.visibility = View.GONE
                            }
                        }, 6000)
                    }
                }
            }
        })
    }

    constructor(entity: MeetCustomerEntity?) : this() {
        this.momentsLiveData.value = entity
    }

    override fun initViews() {
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.scrollBarSize = 0
        hostContext?.let { context ->
            mAdapter = CustomerDetailsMomentsAdapter(context, ArrayList(), false) {
                // Rows without a customerId do nothing. Otherwise the click is tracked and the
                // detail screen opens for that customer.
                val customerId = it.customerId ?: return@CustomerDetailsMomentsAdapter
                EventTracker.trackCode(100230)
                CustomerDetailActivity.start7(context, customerId, true, fragment = this@CustomerDetailsMomentsFragment)
            }
        }
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(hostContext)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableRefresh(true)
        // autoRefresh fires onRefresh above, so the first page is requested as soon as the views
        // are set up.
        mRefreshLayout?.autoRefresh()
    }

    /**
     * A refresh replaces the whole list with data; a load-more appends data after the rows already
     * shown.
     */
    override fun showMoments(data: MutableList<RecordEntity>, refresh: Boolean) {
        if (refresh) {
            mAdapter.replaceData(data)
        } else {
            mAdapter.addData(data)
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_customer_details_moments

    override fun createPresenter(): CustomerMomentsPresenter = CustomerMomentsPresenter(this, mCustomerId)

    override fun getStateView(): View? {
        return mRefreshLayout
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout?.finishLoadMore(success)
    }

    companion object {
        fun newInstance(entity: MeetCustomerEntity?, customerId: Long): CustomerDetailsMomentsFragment {
            // The entity goes through the secondary constructor into momentsLiveData, and the id
            // is set right after construction.
            val fragment = CustomerDetailsMomentsFragment(entity)
            fragment.mCustomerId = customerId
            return fragment
        }

    }
}
