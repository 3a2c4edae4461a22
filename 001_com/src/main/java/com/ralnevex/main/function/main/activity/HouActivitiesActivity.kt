/*
 * Shows a list of SideBarQueryEntity items that grows by pull-up paging, with an optional award
 * entry above it. The presenter from createPresenter gets this activity as its view, is started in
 * initData, and reports back through setData, finishRefresh, finishLoadMore and setNoMoreData. The
 * adapter is created in initView, so callbacks that arrive before it exists are dropped by the
 * null-safe calls. When no pages remain, the empty space under the rows decides between a sized
 * tip view and an adapter footer.
 */
package com.ralnevex.main.function.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.ActivitiesAdapter
import com.ralnevex.insurance.customer.ActivityIdHolder
import com.ralnevex.insurance.customer.TaskListProvider as ActivityListView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SideBarQueryEntity
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ItemListPresenter as 首页_短信参数_人设_人设权限内容设置相关ViewModel
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class HouActivitiesActivity : BaseActivity< 首页_短信参数_人设_人设权限内容设置相关ViewModel>(), ActivityListView {

    companion object {

        fun start(context: Context) {

            context.startActivity(Intent(context, HouActivitiesActivity::class.java))
        }
    }


    public override fun getLayoutId2() = R.layout.activity_hou_activities

    public override fun getContentView(): View
        = mMain

    val isShowTitleBar: Boolean
        get() = true

    val mRecyclerView by bindView<RecyclerView>(R.id.recycler_view)
    val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    val mMain by bindView<View>(R.id.rl_main)
    val mAward by bindView<View>(R.id.myAward)
    val mNoMoreTip by bindView<View>(R.id.no_more_tip)


    public override fun createPresenter(): 首页_短信参数_人设_人设权限内容设置相关ViewModel  = 首页_短信参数_人设_人设权限内容设置相关ViewModel(this)

    override fun initView() {
        titleBarView.setTitle("活动中心")

        // The entry shows only for a non-empty award URL; the click handler reads the URL again,
        // so it opens the value current at click time.
        mAward.visibility = if (ConfigHelper.getAwardUrl().isNotEmpty()) View.VISIBLE else View.GONE
        mAward.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val intent: Intent = OperateActivity.buildIntent(this@HouActivitiesActivity, ConfigHelper.getAwardUrl())
                startActivity(intent)
            }
        }
        // With the award entry gone, only the top padding changes, to the x30 dimension; the other
        // three sides keep their values.
        if (mAward.visibility != View.VISIBLE) {
            mRecyclerView.setPadding(mRecyclerView.paddingLeft, resources.getDimensionPixelOffset(dimen.x30), mRecyclerView.paddingRight, mRecyclerView.paddingBottom)
        }

        mRecyclerView.setScrollBarSize(0)
        adapter = ActivitiesAdapter(this, mutableListOf())
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })

        // Only pull-up load-more is active; while refresh stays disabled, onRefresh above does not
        // fire.
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(false)

        mNoMoreTip.visibility = View.GONE

    }

    override fun initData(bundle: Bundle?) {
        // Offline, the presenter is not started and the network error view is shown instead.
        if (NetworkUtils.isConnected(this)) {
            presenter?.start()
        } else {
            showNetError()
        }
    }

    private var adapter: ActivitiesAdapter? = null

    override fun setData(data: List<SideBarQueryEntity>, append: Boolean) {
        adapter?.refreshData(data, append)
    }

    override fun finishRefresh(suc: Boolean) {
        mRefreshLayout.finishRefresh(suc)
    }

    override fun finishLoadMore(suc: Boolean) {
        mRefreshLayout.finishLoadMore(suc)
    }

    override fun setNoMoreData(noMore: Boolean) {
        mRefreshLayout.setNoMoreData(noMore)

        if (noMore) {
            // Load-more is also switched off, so the bottom pull gesture stops.
            mRefreshLayout.setEnableLoadMore(false)

            adapter?.apply {
                val count = itemCount

                val awardHeight = resources.getDimensionPixelOffset(dimen.x296)


                // Posted so the RecyclerView's height is read after the pending layout pass.
                mRecyclerView.post {
                    // Free space under the rows, with every row taken as one x296 height; e.g.
                    // height 1800 px, rows 300 px and 4 items give 1800 − 1200 = 600.
                    val offset = mRecyclerView.height - awardHeight * count

                    // If 600 exceeds the x380 size (say 400 px), the tip is shown and stretched to
                    // 600 px; otherwise the adapter appends a footer. The cast requires the tip's
                    // parent to be a RelativeLayout.
                    if (offset > resources.getDimensionPixelOffset(dimen.x380)) {
                        mNoMoreTip.visibility = View.VISIBLE
                        mNoMoreTip.layoutParams = (mNoMoreTip.layoutParams as RelativeLayout.LayoutParams).apply {
                            height = offset
                        }
                    } else {
                        adapter?.addMoreFooter()
                    }

                }

            }

        }
    }


    /**
     * Any ActivityIdHolder event delivered through EventBus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: ActivityIdHolder) {
        finish()
    }
}
