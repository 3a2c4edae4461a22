/*
 * Loads a paged list of phone-visit records for one customer or one phone number, pushes the
 * results into an OrderView, and deletes single records. loadData is the entry point for first
 * load, pull-to-refresh and load-more: it checks app state, then calls requestOrderList, whose
 * callback updates the view according to the same RequestMode. The isRequesting flag and the page
 * counter are shared by these paths and by cancelOrder. While the flag is set, refresh, reload,
 * loadMore and cancelOrder start nothing new. A successful deletion is posted on EventBus, and
 * onOrderEvent reacts to events posted by other screens.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity as OrderQuery
import com.ralnevex.insurance.customer.RecordDeleteEvent as CancelOrderRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单列表的Presenter
 * 用于订单列表数据操作
 */
class OrderListPresenter(viewCustomer: OrderView, private val customerId: Long?, private val loginRequired: Boolean?, private val query: OrderQuery?) : BasePresenter<Any, OrderView>(viewCustomer) {
    /**
     * Set before each list request or delete and cleared in their callbacks; refresh, reload,
     * loadMore and cancelOrder return early while it is true.
     */
    private var isRequesting = false
    /**
     * Next page number for load-more. FIRST and REFRESH always request page 1 and reset this to 2;
     * each successful LOAD_MORE requests this value and then increments it, e.g. 2 then 3. A
     * failed load-more leaves it unchanged, so a retry asks for the same page.
     */
    private var page = 1
    /**
     * 是否有数据
     */
    private var hasData = false
    // 查询时间范围 起始时间 (往前6天)
    var beginTime: Long = DateFormatUtils.getTodayStartMillis() - 6 * 24 * 60 * 60 * 1000L
    // 查询时间范围 结束时间
    var endTime: Long = DateFormatUtils.getTomorrowStartMillis() - 1

    companion object {
    }

    override fun onSuccess(data: Any?) {
    }

    override fun onFailure(code: Int, message: String?) {
    }

    /**
     * 列表数据 加载
     *
     * @param mode 刷新方式
     */
    fun loadData(mode: RequestMode) {
        // When isAppActive returns false no request is sent; each mode only closes its own spinner
        // or shows the loading or network-error state, and isRequesting stays false.
        if (!ContextCompatHelper.isAppActive(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.FIRST -> {
                    val orderView = this.view
                    orderView?.showLoading()
                }
                RequestMode.REFRESH -> {
                    val refreshView = this.view
                    refreshView?.finishRefresh(false)
                    // The network toast is shown only when older rows are still on screen; with no
                    // data the loading state is shown instead.
                    if (hasData) {
                        ToastUtil.showNetError()
                    } else {
                        val orderView = this.view
                        orderView?.showLoading()
                    }
                }
                RequestMode.LOAD_MORE -> {
                    val loadMoreView = this.view
                    loadMoreView?.finishLoadMore(false)
                    ToastUtil.showNetError()
                }
                else -> {
                }
            }
            return
        }
        // Set before the mode switch, so it is also true on the login branch, which sends no list
        // request.
        isRequesting = true
        when (mode) {
            RequestMode.FIRST -> {
                val orderView = this.view
                orderView?.showContent()
                // A null loginRequired counts as false and loads the list.
                if (loginRequired == true) {
                    BrAppInitHelper.getCommonClient().startLogin(context)
                } else {
                    requestOrderList(mode)
                }
            }
            /** 刷新数据*/
            RequestMode.REFRESH -> {
                requestOrderList(mode)
            }
            /** 加载更多数据*/
            RequestMode.LOAD_MORE -> {
                requestOrderList(mode)
            }
            else -> {
            }
        }
    }

    /**
     * 刷新
     */
    override fun refresh() {
        // Ignored while a request or delete is pending, so repeated pulls do not start parallel
        // page-1 requests.
        if (isRequesting) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    override fun reload() {
        if (isRequesting) {
            return
        }
        loadData(RequestMode.FIRST)
    }

    /**
     * 来至于其它页面的事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderEvent(event: OrderEvent) {
        // Status 2 reloads page 1 directly, without the isRequesting guard or loadData's app-state
        // check; any other status only shows the loading state.
        if (event.status == 2) {
            requestOrderList(RequestMode.FIRST)
        } else {
            val orderView = this.view
            orderView?.showLoading()
        }
    }

    /**
     * 订单列表 请求
     * @param mode 刷新方式
     */
    fun requestOrderList(mode: RequestMode) {
        val callback = object : ApiCallback<ApiResponse<OrderListData>>() {
            override fun onSuccess(resp: ApiResponse<OrderListData>?) {
                isRequesting = false
                // A null response, a non-success response or a missing result is routed to onError
                // with code 0, so the server message is not toasted.
                if (resp != null && resp.isSuccess() && resp.result != null) {
                    val data = resp.result!!
                    // A null recordList is treated as empty, which leads to the empty view below.
                    val newList = data.recordList ?: ArrayList()
                    when (mode) {
                        RequestMode.FIRST -> {
                            // This response was page 1, so the next load-more asks for page 2.
                            page = 2
                            val listView = this@OrderListPresenter.view;
                            listView?.setData(data, true);
                            val orderView = this@OrderListPresenter.view
                            orderView?.updateLoadMore()
                            if (newList.isEmpty()) {
                                val loadingView = this@OrderListPresenter.view
                                loadingView?.showEmpty()
                            } else {
                                val loadingView = this@OrderListPresenter.view;
                                loadingView?.dismissNetError()
                            }
                        }
                        /** 刷新数据*/
                        RequestMode.REFRESH -> {
                            page = 2
                            // 最新数据不为空
                            hasData = newList.isNotEmpty()
                            val listView = this@OrderListPresenter.view;
                            listView?.setLoadMoreEnabled(false)
                            val orderView = this@OrderListPresenter.view
                            orderView?.onSignSuccess(data.time)
                            val listView1 = this@OrderListPresenter.view;
                            listView1?.setData(data, true);
                            if (hasData) {
                                val loadingView = this@OrderListPresenter.view;
                                loadingView?.dismissNetError()
                            } else {
                                val loadingView = this@OrderListPresenter.view
                                loadingView?.showEmpty()
                            }
                            val refreshView = this@OrderListPresenter.view
                            refreshView?.updateRefresh()
                        }
                        /** 加载更多数据*/
                        RequestMode.LOAD_MORE -> {
                            // Incremented only after the page arrived, so page always names the
                            // next page to fetch.
                            page++
                            val listView = this@OrderListPresenter.view;
                            listView?.setData(data, false);
                            val loadMoreView = this@OrderListPresenter.view
                            loadMoreView?.updateLoadMore()
                        }
                        else -> {
                        }
                    }
                    // 没有下一页数据
                    if (data.haveNextPage == false) {
                        val loadMoreView = this@OrderListPresenter.view
                        loadMoreView?.updateHasMore()
                    }
                    /** 请求失败*/
                } else {
                    onError(0, resp?.message)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                isRequesting = false
                // Code 200 is the marker for showing errorMessage as a toast; failures detected in
                // onSuccess above pass 0 and show none.
                if (errorCode == 200) {
                    ToastUtil.showToast(errorMessage)
                }
                when (mode) {
                    RequestMode.FIRST -> {
                        val orderView = this@OrderListPresenter.view
                        orderView?.showLoading()
                    }
                    /** 刷新数据*/
                    RequestMode.REFRESH -> {
                        val refreshView = this@OrderListPresenter.view;
                        refreshView?.finishRefresh(false);
                        // Rows from an earlier successful refresh stay visible; without them the
                        // loading state replaces the list.
                        if (!hasData) {
                            val orderView = this@OrderListPresenter.view
                            orderView?.showLoading()
                        }
                    }
                    /** 加载更多数据*/
                    RequestMode.LOAD_MORE -> {
                        val loadMoreView = this@OrderListPresenter.view;
                        loadMoreView?.finishLoadMore(false);
                    }
                    else -> {
                    }
                }
            }
        }
        // LOAD_MORE sends the stored page; FIRST and REFRESH always send 1.
        val pageNo = if (mode == RequestMode.LOAD_MORE) {
            page
        } else {
            1
        }
        // With no query the records are filtered by customerId (0 when null) and no phone; with a
        // query, its phone is used and the id is 0. beginTime is getTodayStartMillis minus
        // 518,400,000 ms (6 days) and endTime is one millisecond before getTomorrowStartMillis, so
        // if those return day boundaries the window is seven days ending today, unless a caller
        // reassigns the public fields.
        if (query == null) {
            ApiClient.queryPhoneVisits(pageNo, (customerId ?: 0L), null, beginTime, endTime, 0, callback)
        } else {
            ApiClient.queryPhoneVisits(pageNo, 0L, query.phone, beginTime, endTime, 0, callback)
        }
    }

    /**
     * 数据加载更多
     */
    fun loadMore() {
        if (isRequesting) {
            return
        }
        loadData(RequestMode.LOAD_MORE)
    }

    /**
     * 取消订单操作
     *
     * @param entity 订单条目 (包含订单ID)
     */
    fun cancelOrder(entity: Order) {
        // Shares the flag with list loading, so a delete is dropped while a page request is
        // pending.
        if (isRequesting) {
            return
        }
        // A record without an orderId is ignored with no feedback and no flag change.
        val orderId = entity.orderId ?: return
        isRequesting = true
        val progressView = this.view
        progressView?.showProgressDialog()
        /** 订单删除请求*/
        ApiClient.deletePhoneVisit(orderId, object : ApiCallback<ApiResponse<OrderCancelResult>>() {
            override fun onSuccess(resp: ApiResponse<OrderCancelResult>?) {
                // Both the outer response and the nested result must report success.
                if (resp != null && resp.isSuccess() && resp.result != null && resp.result!!.isSuccess()) {
                    val progressView = this@OrderListPresenter.view;
                    progressView?.dismissLoading();
                    // 通知其它页面刷新
                    EventBus.getDefault().post(CancelOrderRequest(orderId))
                    val successView = this@OrderListPresenter.view;
                    successView?.onSignTimeSet(orderId)
                    // Cleared only after the view has been told; failures clear it in onError
                    // instead.
                    isRequesting = false
                    /** 订单删除请求失败*/
                } else {
                    // Routed with code 200 so the server message is toasted rather than the
                    // generic network error.
                    onError(200, resp?.message)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                val progressView = this@OrderListPresenter.view;
                progressView?.dismissLoading();
                // Any other code, such as a failure reported by ApiClient itself, shows the
                // generic network-error toast.
                if (errorCode == 200) {
                    ToastUtil.showToast(errorMessage)
                } else {
                    ToastUtil.showNetError()
                }
                isRequesting = false
            }
        })
    }
}
