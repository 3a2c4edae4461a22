/*
 * Shows a slide panel listing the agents who signed in for the record whose id arrives as the "id"
 * intent extra, with a sign-in total above the list. The presenter is built with that id, initData
 * asks it for data, and it reports back through setData and the three refresh-layout callbacks.
 * Reaching the list bottom asks it for more, and tapping a row opens AgentSignInActivity for that
 * agent with the same id. The SlidePanel root asks whether a touch lies on the list and whether
 * the list can still scroll. The close icon, the view with id view and the end of the panel's open
 * gesture each finish the activity.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ManagerItem
import com.ralnevex.insurance.customer.ManagerItemView
import com.ralnevex.insurance.customer.NetworkUtils
import com.app.SignInAgentAdapter
import com.customer.ScanAgentPresenter as SignInAgentListPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

/**
 * Implements ManagerItemView so the presenter can push list data and end load-more or refresh
 * states on this screen.
 */
class SignInAgentListActivity : BaseActivity<SignInAgentListPresenter>(), ManagerItemView {

    private val mRootView by bindView<SlidePanel>(R.id.mfl_view)
    private val mIvClose by bindView<ImageView>(R.id.iv_close)
    private val mTvSignInNum by bindView<TextView>(R.id.tv_sign_in_num)
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshlayout_today)
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView_today)
    private val mView by bindView<View>(R.id.view)

    private var adapter: SignInAgentAdapter? = null

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_sign_in_agent_list

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun getContentView(): View = mRefreshLayout

    override fun isStatusBarEnabled(): Boolean = false

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout?.finishLoadMore(success)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(noMoreData)
    }

    /**
     * A missing "id" extra falls back to 0, so the presenter is then built with 0.
     */
    override fun createPresenter() = SignInAgentListPresenter(this, intent.getLongExtra("id", 0L))

    override fun setData(data: ManagerItem, isRefresh: Boolean) {
        // The total is formatted into the header string before the list is checked, so it updates
        // even when the list is empty.
        mTvSignInNum?.text = getString(R.string.br_m_insurance_agent_sign_in_num, data.signTotal?.toString())
        // A null or empty list shows the no-data layout and does not call updateItems.
        if (data.scanAgentInfoList.isNullOrEmpty()) {
            adapter?.setEmptyView(R.layout.br_m_insurance_view_sign_in_no_data, mRecyclerView)
        } else {
            adapter?.updateItems(data.scanAgentInfoList, isRefresh)
        }
    }

    private fun initRecyclerView() {
        mRecyclerView?.isNestedScrollingEnabled = false
        // The adapter starts with an empty list, and rows arrive only through setData.
        adapter = SignInAgentAdapter(ArrayList(), R.layout.br_m_insurance_item_sign_in_agent_list) { data ->
            if (!ClickGuard.allowClick()) return@SignInAgentAdapter
            AgentSignInActivity.start(this, intent?.getLongExtra("id", 0L) ?: 0L, data.scanName, data.jobNumber, data.scanUid, data.scanType)
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mRecyclerView?.adapter = adapter
        // Pull-to-refresh is off, so only load-more (including auto load at the bottom) reaches
        // the presenter from this listener.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.requestData()
    }

    override fun initView() {
        initRecyclerView()
        mIvClose?.setOnClickListener {
            finish()
        }
        mView?.setOnClickListener {
            finish()
        }
        mRootView?.setMainBottomTargetListener(object : SlidePanel.MainBottomTargetListener {
            // Whether the touch falls within the refresh layout's on-screen bounds
            override fun isTouchInside(ev: MotionEvent): Boolean {
                // Raw coordinates are screen-absolute, which matches getLocationOnScreen below.
                val viewX = ev.rawX
                val viewY = ev.rawY
                val locationOfListView = IntArray(2)
                mRefreshLayout?.getLocationOnScreen(locationOfListView)
                val leftOfListView = locationOfListView[0]
                val topOfListView = locationOfListView[1]
                // A null layout adds zero width and height, giving an empty rectangle that
                // contains no touch. For example, a layout at (0, 600) sized 1080x1200 spans y 600
                // to 1800, so a touch at rawY 500 falls outside.
                val rightOfListView = leftOfListView + (mRefreshLayout?.width ?: 0)
                val bottomOfListView = topOfListView + (mRefreshLayout?.height ?: 0)
                val listRect = RectF(leftOfListView.toFloat(), topOfListView.toFloat(), rightOfListView.toFloat(), bottomOfListView.toFloat())
                return listRect.contains(viewX, viewY)
            }

            // RecyclerView reads a negative direction as up and a positive one as down. A null
            // list reports false, letting the panel take the drag.
            override fun canScrollVertically(direction: Int): Boolean {
                return mRecyclerView?.canScrollVertically(direction) ?: false
            }
        })
        mRootView?.setCallback(object : SlidePanel.PanelCallback {
            // Finishing when the open animation ends lets a full swipe dismiss the screen.
            override fun onOpenFinished() {
                finish()
            }

            override fun onCloseFinished() {
            }

            override fun onSlide(alpha: Int, scrollViewTop: Int, clipLayerTop: Int) {

            }

            override fun onDragUp() {

            }

            override fun onOpen() {

            }

            override fun onClose() {

            }

            override fun onCloseStarted() {
            }
        })
        // Posting defers collapse until the panel has been laid out and has a size.
        mRootView?.post {
            mRootView?.collapse()
        }
    }

    companion object {
        fun start(context: Context, id: Long) {
            // Without a connection no activity starts; only the network-error toast appears.
            if (NetworkUtils.isNetworkConnected(context)) {
                val intent = Intent(context, SignInAgentListActivity::class.java)
                intent.putExtra("id", id)
                context.startActivity(intent)
            } else {
                ToastUtil.showNetworkError()
            }
        }
    }
}
