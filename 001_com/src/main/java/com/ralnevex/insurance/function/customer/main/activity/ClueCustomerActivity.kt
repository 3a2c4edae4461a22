/*
 * Shows a paged list of clue customers, with a customer count above the list and a call action on
 * each row. The presenter is asked for a page by pageIndex and answers through showCustomers. That
 * method moves pageIndex forward only when a page brings rows, so an empty reply leads to the same
 * page being asked for again. A CustomerListHelper event on the main thread clears the list and
 * reloads from page 1. Pull-to-refresh is turned off, so only load-more asks for further pages.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.customer.CardListPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClueCustomerListEntity
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerListView2
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.StarMeetingAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClueCustomerActivity : BaseActivity<CardListPresenter>(), CustomerListView2,
    View.OnClickListener {
    // 顶部客户数量显示的TextView
    private val tvTip: TextView? by bindView(R.id.tv_top_tips)
    // 刷新布局
    private val refreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    // 客户列表recyclerView
    private val recyclerView: RecyclerView? by bindView(R.id.recyclerView)
    // 显示当日客户的ImageView
    private val ivTodayCustomerShow: ImageView? by bindView(R.id.iv_show_today_customer)
    // 加载状态
    private val loading: RelativeLayout? by bindView(R.id.rl_loading)
    // adapter
    private var adapter: StarMeetingAdapter? = null
    // 当前页码
    private var pageIndex = 1

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_clue_customer_list
    }

    /**
     * The title extra is optional; when it is absent the title bar keeps its current title. The
     * first request goes out with pageIndex still 1.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title_name")
        if (title != null) {
            titleBarView.setTitle(title)
        }
        presenter?.loadData(pageIndex)
    }

    fun isTitleBarShown(): Boolean {
        return true
    }

    /**
     * Returns the loading container rather than the list; it is null if the view is not bound.
     */
    override fun getContentView(): View? {
        return loading
    }
    override fun createPresenter(): CardListPresenter {
        return CardListPresenter(this)
    }

    override fun initView() {
        ivTodayCustomerShow?.setOnClickListener(this)
        initRecyclerView()
    }

    // *****************************
    // 上拉刷新处理开始
    // *****************************
    override fun showEmpty() {
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
    }

    override fun onClick(v: View?) {
        // Taps refused by ClickGuard are dropped. Only the today-customer icon reacts: it opens
        // TodayVisitCustomerActivity and sends tracking code 100339.
        if (!ClickGuard.allowClick()) return
        if (v == ivTodayCustomerShow) {
            TodayVisitCustomerActivity.start(this)
            EventTracker.trackCode(100339)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerListEvent(event: CustomerListHelper) {
        // Page, footer and data are reset before the request, so the reply is added to an empty
        // list. This also means a footer from an earlier last page does not stay on screen.
        pageIndex = 1
        adapter?.removeAllFooterView()
        adapter?.clear()
        presenter?.loadData(pageIndex)
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        recyclerView?.isNestedScrollingEnabled = false
        // adapter
        adapter = StarMeetingAdapter(ArrayList(), R.layout.br_m_insurance_item_clue_customer, { clueCustomer ->
            if (ClickGuard.allowClick()) {
                // The detail screen opens only when the network is up and the row has a
                // customerId; a row with a null id does nothing.
                if (NetworkUtils.isNetworkAvailable(this@ClueCustomerActivity)) {
                    clueCustomer.customerId?.let {
                        CustomerDetailActivity.start7(this@ClueCustomerActivity, it, false, false, this@ClueCustomerActivity)
                    }
                } else {
                    ToastUtil.showNoNetwork()
                }
            }
        }, { clueCustomer ->
            run {
                if (ClickGuard.allowClick()) {
                    // This row action is also gated by ClickGuard, but unlike the row tap it makes
                    // no network check.
                    InsurancePhoneHelper.callPhone(this@ClueCustomerActivity, clueCustomer.getPhoneList(), 100250, 0, clueCustomer.customerId)
                }
            }
        })
        // 线性布局管理器
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter
        // 刷新布局设置属性（不使用下拉刷新）
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableAutoLoadMore(true)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            // Left empty because refresh is turned off just above.
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // finishLoadMore has to be called here, or the load-more animation would keep
                // running while offline.
                if (!NetworkUtils.isNetworkAvailable(this@ClueCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    this@ClueCustomerActivity.refreshLayout?.finishLoadMore()
                } else {
                    // Asks for pageIndex, which showCustomers has already moved one past the last
                    // page that brought rows.
                    presenter?.loadData(pageIndex)
                }
            }

        })
    }

    override fun showCustomers(data: ClueCustomerListEntity, currentCustomerId: String?) {

        // 如果当前停留的客户id不为空，将adapter的currentCustomerId赋值
        try {
            if (currentCustomerId != null) {
                // The reply's timestamp (the birthday check's current time). A value that is not
                // numeric makes toLong throw; the catch skips it, and the list is still shown.
                adapter?.setCurrentTime(currentCustomerId.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 结束刷新动画
        refreshLayout?.finishLoadMore()
        // When getHaveNext is false, no-more-data stops auto load-more from firing again.
        refreshLayout?.setNoMoreData(!data.getHaveNext())
        tvTip?.visibility = View.VISIBLE
        tvTip?.text = resources.getString(R.string.br_m_insurance_customer_clue_list_num, data.getTotalCount())
        val list = data.getCustomerMakeMoneyList()
        // Example: if page 1 comes back empty, pageIndex stays 1 and the empty view is shown. If
        // page 3 comes back empty, nothing changes and the next load-more asks for page 3 again.
        if (list.isNullOrEmpty()) {
            if (pageIndex == 1) {
                showEmptyView(com.ralnevex.common.R.mipmap.br_pager_search_error, getString(R.string.br_m_insurance_not_customer))
            }
        } else {
            // Example: page 1 brings rows, so pageIndex becomes 2 and the next load-more asks for
            // page 2. The footer is added only on the page that reports no next page.
            pageIndex++
            adapter?.addData(list)
            if (!data.getHaveNext()) {
                adapter?.addFooterView(LayoutInflater.from(this).inflate(R.layout.br_m_insurance_item_clue_customer_footer, null))
            }
        }
    }

    companion object {
        /**
         * Checks the network before starting; when offline it shows a toast and nothing opens. A
         * null title is passed through as is, and initData then leaves the title bar alone.
         */
        fun start(context: Context, title: String?) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                context.startActivity(Intent(context, ClueCustomerActivity::class.java)
                        .putExtra("title_name", title))
            } else {
                ToastUtil.showNoNetwork()
            }

        }
    }
}
