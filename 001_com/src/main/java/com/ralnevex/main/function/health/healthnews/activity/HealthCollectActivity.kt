/*
 * Shows the user's collected health articles in a pull-to-refresh, paged list and lets them select
 * and delete entries in an edit mode. The presenter fetches and deletes; it answers through the
 * view callbacks below, which replace the list, append a page, or prune selected entries after a
 * delete. The items list is shared by reference with the adapter, so every mutation is followed by
 * a notify call. Selection lives on each item, selectedCount mirrors it and drives the select-all
 * and delete labels, and an event bus subscriber drops entries matching a posted info id.
 */
package com.ralnevex.main.function.health.healthnews.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.CollectListPresenter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthCollectAdapter
import com.support.ArticleInfo as HealthNewsItem
import com.ralnevex.insurance.customer.InfoIdHolder
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.RecordListView4
import com.ralnevex.insurance.customer.ResponseType1.Item as CollectItem
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view and as the click handler for the bottom select-all and delete
 * buttons.
 */
class HealthCollectActivity : BaseActivity<CollectListPresenter>(), RecordListView4, View.OnClickListener {
    private val mRvHealthCollect: RecyclerView? by bindView(R.id.rv_healthcollect_list)
    private val mRefresh: SmartRefreshLayout? by bindView(R.id.srl_healthcollect_refresh)
    private val mLoadingTargetView: View by bindView(R.id.ll_healthcollect)
    private val mRlBottom: RelativeLayout? by bindView(CommonR.id.rl_videohistory_bottom)
    private val mTvDelete: TextView? by bindView(CommonR.id.tv_videohistory_delete)
    private val mTvSelectAll: TextView? by bindView(CommonR.id.tv_videohistory_selectall)
    private val mVBottomLine: View? by bindView(R.id.view_bottom_line)

    private val mMenuInAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, CommonR.anim.br_bottom_menu_in) }
    private val mMenuOutAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, CommonR.anim.br_bottom_menu_out) }
    /**
     * Handed to the adapter by reference in setupRecyclerView, so it is only mutated in place and
     * never reassigned.
     */
    private val items = ArrayList<CollectItem>()
    /**
     * Set false by showError or by a load-more result with no further pages, and reset to true on
     * refresh; onClick also uses it to decide whether a full selection means clearing every
     * collection.
     */
    private var hasMore = true
    // 0: normal mode, 1: edit mode
    private var editMode = 0
    private var adapter: HealthCollectAdapter? = null
    /**
     * Number of items whose selected flag is set; compared with items.size to switch the
     * select-all label and to pick the delete dialog.
     */
    private var selectedCount = 0

    fun setupRecyclerView() {
        mRvHealthCollect?.layoutManager = LinearLayoutManager(this)
        adapter = HealthCollectAdapter(this, items)
        mRvHealthCollect?.adapter = adapter
        (mRvHealthCollect?.itemAnimator as DefaultItemAnimator?)?.setSupportsChangeAnimations(false)
        adapter?.onItemClickListener = (object : HealthCollectAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Edit mode is read from the adapter flag, which enterEditMode and exitEditMode
                // keep in step with editMode.
                if (adapter?.isEditMode == true) {
                    toggleItemSelection(position)

                } else {
                    // Outside edit mode a tap opens the article, rebuilt from the collected item's
                    // fields with its info id narrowed to Int.
                    val item = items[position]
                    startActivity(HealthMsgItemActivity.newIntent(this@HealthCollectActivity,
                        HealthNewsItem(
                            item.getCollectId(),
                            item.getInfoId().toInt(),
                            item.getLocationUrl(),
                            "",
                            item.getImageUrlField(),
                            item.getTitle()
                        )
                    ))
                }
            }
        })

    }

    fun setupRefreshListener() {
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isNetworkAvailable(this@HealthCollectActivity)) {
                    // Paging is requested only while the last result reported more pages;
                    // otherwise the footer is closed as finished so it stops asking.
                    if (hasMore) {
                        presenter?.loadMore()
                    } else {
                        mRefresh?.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    // Finishing as failed leaves load-more enabled so the user can retry once back
                    // online.
                    mRefresh?.finishLoadMore(false)
                    ToastUtil.showNetErrorToast()
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isNetworkAvailable(this@HealthCollectActivity)) {
                    // Cleared before refreshing so an earlier end-of-list does not block paging of
                    // the fresh first page.
                    hasMore = true
                    presenter?.refresh()
                } else {
                    mRefresh?.finishRefresh(false)
                    ToastUtil.showNetErrorToast()
                }
            }
        })
    }
    /**
     * Does not clear item selection flags; callers that need that call clearSelection as well.
     */
    fun exitEditMode() {
        editMode = 0
        titleBarView.setActionTextRes(CommonR.string.br_edit)
        adapter?.isEditMode = false
        adapter?.notifyDataSetChanged()
        mVBottomLine?.visibility = View.GONE
        mRlBottom?.visibility = View.GONE
        // The bar is set GONE first and the out animation is then played on it.
        mRlBottom?.startAnimation(mMenuOutAnimation)
    }

    fun enterEditMode() {
        editMode = 1
        titleBarView.setActionTextRes(CommonR.string.br_cancel)
        adapter?.isEditMode = true
        adapter?.notifyDataSetChanged()
        mVBottomLine?.visibility = View.VISIBLE
        mRlBottom?.visibility = View.VISIBLE
        mRlBottom?.startAnimation(mMenuInAnimation)
        // If the last row was fully visible before the bottom bar appeared, scroll to it so it
        // stays in view; e.g. with 10 items and position 9 fully visible, the list scrolls to 9.
        val layoutManager = mRvHealthCollect?.layoutManager as LinearLayoutManager?
        val last = layoutManager?.findLastCompletelyVisibleItemPosition()
        last?.let {
            if (last == items.size - 1) {
                mRvHealthCollect?.scrollToPosition(items.size - 1)
            }
        }

    }

    fun selectAllItems() {
        for (i in items.indices) {
            val item = items[i]
            if (i < items.size) {
                item.setSelected(true)
            }
        }
        // Setting the count to items.size makes the next select-all tap go to clearSelection
        // through the equality check in onClick.
        selectedCount = items.size
        mTvDelete?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
        // The delete label shows the count, e.g. the format string filled with 6 when six items
        // are loaded.
        mTvDelete?.text = String.format(resources.getString(R.string.br_deletenum), selectedCount)
        adapter?.notifyDataSetChanged()
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
        mTvSelectAll?.text = resources.getString(R.string.br_selectall_cancel)
    }

    override fun initView() {
        titleBarView.setTitle(R.string.collect_title)
        mRlBottom?.visibility = View.GONE
        mVBottomLine?.visibility = View.GONE
        mTvDelete?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
        mTvDelete?.text = resources.getString(CommonR.string.br_delete)
        findViewById<View>(CommonR.id.tv_videohistory_selectall).setOnClickListener(this)
        findViewById<View>(CommonR.id.tv_videohistory_delete).setOnClickListener(this)
        // Refresh listener first, then the list and adapter the later callbacks depend on.
        setupRefreshListener()
        setupRecyclerView()
    }
    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            CommonR.id.tv_videohistory_selectall -> {
                // Acts as a toggle: a full selection clears, anything less selects all; with no
                // items the count 0 equals size 0 and it clears.
                if (selectedCount == items.size) {
                    clearSelection()
                } else {
                    selectAllItems()
                }
            }
            CommonR.id.tv_videohistory_delete -> {
                // Zero selected does nothing. All loaded items selected with no pages left asks to
                // clear everything; e.g. 5 loaded, 5 selected and hasMore true still asks for a
                // plain delete because unloaded pages remain.
                when (selectedCount) {
                    0 -> return
                    items.size -> {
                        if (hasMore) {
                            showDeleteDialog(false)
                        } else {
                            showDeleteDialog(true)
                        }
                    }
                    else -> {
                        showDeleteDialog(false)
                    }
                }
            }
        }
    }

    override fun showError() {
        // An error stops further paging until a refresh resets hasMore.
        hasMore = false
        mRefresh?.finishLoadMoreWithNoMoreData()
    }

    override fun showNetError(isHomePage: Boolean, msg: String?, isNoNetwork: Boolean) {
        super.showNetError(isHomePage, msg, isNoNetwork)
        ToastUtil.showNetErrorToast()
    }

    /**
     * isClear picks the hint text and is forwarded to the presenter on confirm.
     */
    fun showDeleteDialog(isClear: Boolean) {
        val context = if (isClear) {
            resources.getString(R.string.collect_clear_hint)
        } else {
            resources.getString(R.string.collect_delete_hint)
        }
        val dialog = AppDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.GONE)
                .setTitle(resources.getString(R.string.br_deletenum))
                .setMessageText(context)
                .setTitleTextColor(CommonR.color.br_color_323232)
                .setCancelTextColor(CommonR.color.br_color_323232)
                .setMessageTextColor(CommonR.color.br_color_323232)
                .setOkTextColor(CommonR.color.br_color_323232)
                .setCancelText(resources.getString(CommonR.string.br_cancel))
                .setOkText(resources.getString(CommonR.string.br_sure))
                .setOkClickListener { v ->
                    if (isClear) {
                        // The full items list goes along with the flag; which entries are removed
                        // is left to the presenter, and the result arrives through
                        // onLoadMoreComplete or showLoading.
                        presenter?.deleteCollections(items, true)
                    } else {
                        presenter?.deleteCollections(items, false)
                    }
                }
                .setCancelClickListener { v ->
                }
                .create()
        // Touches outside the dialog do not dismiss it, so it closes through its buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun getLayoutId2() = R.layout.activity_healthcollect

    /**
     * Reports a failed delete when online and a network error otherwise; it shows no progress
     * indicator.
     */
    override fun showLoading() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.delete_collect_msg_fail))
        } else {
            ToastUtil.showNetErrorToast()
        }
    }

    override fun hideLoading() {
        // Ends a pending load-more as failed and shows the network error toast.
        mRefresh?.finishLoadMore(false)
        ToastUtil.showNetErrorToast()
    }
    /**
     * Mirror of selectAllItems: clears every flag, zeroes the count and restores the grey delete
     * and dark select-all labels.
     */
    fun clearSelection() {
        for (i in items.indices) {
            val item = items[i]
            if (i < items.size) item.setSelected(false)
        }
        selectedCount = 0
        val deleteBtn = mTvDelete
        deleteBtn?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
        deleteBtn?.text = resources.getString(CommonR.string.br_delete)
        adapter?.notifyDataSetChanged()
        mTvSelectAll?.text = resources.getString(R.string.br_selectall)
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
    }

    override fun createPresenter() = CollectListPresenter(this)

    /**
     * Runs on the main thread so the list and adapter are touched only from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectEvent(event: InfoIdHolder) {
        // Iterator removal lets every entry with the matching info id go while iterating; ids are
        // compared as Long.
        val ids = items.iterator()
        while (ids.hasNext()) {
            if (ids.next().getInfoId() == event.infoId.toLong()) {
                ids.remove()
            }
        }
        if (items.size > 0) {
            adapter?.notifyDataSetChanged()
        } else {
            exitEditMode()
            showEmptyView(CommonR.mipmap.br_pager_no_star, getString(CommonR.string.br_not_star))
            titleBarView.showTitleClose { finish() }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Without a network the presenter is never started and the error page is shown
            // instead.
            presenter?.start()
        } else {
            showNetError(true, null)
        }
    }
    override fun getContentView(): View {
        return mLoadingTargetView
    }
    /**
     * Flips one row's selection, keeps the count and both labels in step, then redraws only that
     * row.
     */
    fun toggleItemSelection(position: Int) {
        val item = items[position]
        if (item.isSelected()) {
            item.setSelected(false)
            selectedCount--
            mTvSelectAll?.text = resources.getString(R.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
        } else {
            item.setSelected(true)
            selectedCount++
            if (selectedCount == items.size) {
                mTvSelectAll?.text = resources.getString(R.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            }
        }
        // Clamped at zero; a zero count greys out the delete label and drops the number.
        if (selectedCount <= 0) {
            selectedCount = 0
            mTvDelete?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mTvDelete?.text = resources.getString(CommonR.string.br_delete)
        } else {
            mTvDelete?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
            mTvDelete?.text = String.format(resources.getString(R.string.br_deletenum), selectedCount)
        }
        adapter?.notifyItemChanged(position)
    }
    override fun showItems(records: List<CollectItem>) {
        // The edit action is installed on each full load, toggling between entering edit mode and
        // leaving it with selection cleared.
        titleBarView.setActionTextRes(CommonR.string.br_edit) {
            if (editMode == 0) {
                // Tracked only when entering edit mode.
                EventTracker.trackCode(100045)
                enterEditMode()
            } else {
                exitEditMode()
                clearSelection()
            }
        }
        // Replaces the list with the first page of results.
        items.clear()
        items.addAll(records)
        adapter?.notifyDataSetChanged()

    }

    override fun showRecords(records: List<CollectItem>, hasMore: Boolean) {
        // Appends a loaded page; new rows are unselected, so the select-all label is reset even if
        // everything was selected before.
        items.addAll(records)
        adapter?.notifyDataSetChanged()
        mRefresh?.finishLoadMore(true)
        this.hasMore = hasMore
        mTvSelectAll?.text = resources.getString(R.string.br_selectall)
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
    }

    override fun appendRecords(records: List<CollectItem>) {
        // Replaces the list with the refreshed first page, re-enables load-more and drops any
        // selection.
        items.clear()
        items.addAll(records)
        adapter?.notifyDataSetChanged()
        mRefresh?.finishRefresh(true)
        mRefresh?.setNoMoreData(false)
        clearSelection()
    }

    override fun onRefreshComplete() {
        // A failed refresh keeps the current list and shows the network error toast.
        mRefresh?.finishRefresh(false)
        ToastUtil.showNetErrorToast()
    }

    override fun onLoadMoreComplete() {
        // Runs after a successful delete: rows still marked selected are removed locally rather
        // than reloaded.
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val collectData = iterator.next()
            if (collectData.isSelected()) {
                iterator.remove()
            }
        }
        // With rows left, only the count and delete label are reset; selection flags are already
        // gone with the removed rows.
        if (items.size > 0) {
            selectedCount = 0
            mTvDelete?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mTvDelete?.text = resources.getString(CommonR.string.br_delete)
            adapter?.notifyDataSetChanged()

        } else {
            // With nothing left, edit mode ends, labels reset, and the presenter restarts to fetch
            // more when online; offline the empty view is shown.
            exitEditMode()
            titleBarView.showTitleClose { finish() }
            mTvDelete?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mTvDelete?.text = resources.getString(CommonR.string.br_delete)
            mTvSelectAll?.text = resources.getString(R.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
            if (NetworkUtils.isNetworkAvailable(this)) {
                presenter?.start()
            } else {
                showEmptyView(CommonR.mipmap.br_pager_no_star, getString(CommonR.string.br_not_star))
            }

        }
    }

    override fun showEmpty() {
        // Only closes the refresh header as successful; the list is left unchanged.
        mRefresh?.finishRefresh(true)
    }

    companion object {
        fun start(context: Context) {
            // Launches the screen with no extras; the list is fetched in initData.
            context.startActivity(Intent(context, HealthCollectActivity::class.java))
        }
    }
}
