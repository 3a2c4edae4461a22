/*
 * Shows a screen with a task section and date-grouped messages in a RecyclerView, backed by the
 * shared `items` list, with pull-to-refresh and load-more. TodayTaskPresenter2 fetches the data
 * and calls back `onDataLoaded`, which merges each page into `items`. The merge drops a date entry
 * when the incoming page and the list already share that date. `isLoading` is set before every
 * presenter request and cleared only in `onDataLoaded`, so gestures and EventBus events arriving
 * in between are ignored. Task rows can be expanded ten at a time and collapsed again, and read
 * state is kept in step with the header's unread count.
 */
package com.ralnevex.insurance.function.gsmessage.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivationException
import com.ralnevex.insurance.customer.AskFeedbackView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.Contact
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ItemPosition
import com.ralnevex.insurance.customer.LocalMessageHelper
import com.ralnevex.insurance.customer.MessageItem
import com.ralnevex.insurance.customer.MessageTaskAdapter
import com.ralnevex.insurance.customer.NormalTaskItem
import com.ralnevex.insurance.customer.ShareMessageItem
import com.ralnevex.insurance.customer.SignTheBillPlaceholder
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TaskFooterItem
import com.ralnevex.insurance.customer.TaskHeaderItem
import com.ralnevex.insurance.customer.TodayTaskFooter
import com.ralnevex.insurance.customer.TodayTaskPresenter2
import com.ralnevex.insurance.customer.TypedDataHolder
import com.ralnevex.insurance.function.gsask.activity.AskAboutContainerActivity
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class GSMessageActivity: BaseActivity<TodayTaskPresenter2>(), AskFeedbackView {
    /**
     * Views are bound lazily by kotterknife, so they can only be touched once the layout set from
     * getLayoutId2 is in place.
     */
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val mRecyclerView: RecyclerView by bindView(R.id.rv_recyclerview)
    private val mRlLoading: RelativeLayout by bindView(R.id.rl_main)

    // Item types: 1 task header, 2 task, 3 task footer, 5 message
    private val items = mutableListOf<TypedDataHolder<*>>()
    /**
     * True from the moment a presenter request is sent until onDataLoaded runs; every load path
     * checks it first, so only one request is in flight at a time.
     */
    private var isLoading = false
    /**
     * Holds the last non-null value reported by onFeedbackUploaded (0 before any) and is passed on
     * to TodayTaskSingleActivity.
     */
    private var timestamp = 0L
    /**
     * Created in initView over the same `items` instance, so every change to `items` must be
     * followed by a notify call on this adapter.
     */
    private var adapter: MessageTaskAdapter? = null

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_gsmessage

    private val itemClickListener = { position: Int, item: TypedDataHolder<*> ->
        onItemClick(position, item)
    }

    /**
     * Expands the task section from the footer at `position`. Index 0 holds the header, so items
     * index i maps to task list index i-1, and the next unshown task is list[position-1].
     */
    private val taskMoreClickListener = { position: Int ->
        presenter?.getTaskList()?.let { list ->
            val tempItems = mutableListOf<TypedDataHolder<*>>()
            // True when at most 10 tasks remain. Example: footer at 4 and 12 tasks gives 12 < 14,
            // so tasks 3..11 (nine) are added and "more" is hidden. With 20 tasks, tasks 3..12
            // (ten) are added instead.
            if (list.size < position + 10) {
                // Only the footer is flagged; inserting at `position` then pushes that footer
                // below the new rows.
                if (items[position].type == 3)
                    (items[position] as TaskFooterItem).data.isShowMore = false
                for (i in position - 1 until list.size) {
                    tempItems.add(NormalTaskItem(list[i]))
                }
            } else {
                for (i in position - 1 until position + 9) {
                    tempItems.add(NormalTaskItem(list[i]))
                }
            }
            if (tempItems.isNotEmpty()) {
                // After expanding, the header is told to show its collapse control.
                items.addAll(position, tempItems)
                if (items[0].type == 1)
                    (items[0] as TaskHeaderItem).data.showPickup = true
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Collapses the task section back to the first four rows (header plus the tasks at indices 1
     * to 3). From index 4 it collects task and footer rows until the first type-4 row, removes
     * them, and inserts a fresh "more" footer at index 4.
     */
    private val taskPickupClickListener = {
        if (items[0].type == 1) {
            (items[0] as TaskHeaderItem).data.showPickup = false
            adapter?.notifyItemChanged(0)
        }
        val tempItems = mutableListOf<TypedDataHolder<*>>()
        for (i in 4 until items.size) {
            // Message rows (type 5) are never collected, so they stay in place even if the scan
            // passes them.
            if (items[i].type == 2 || items[i].type == 3)
                tempItems.add(items[i])
            if (items[i].type == 3) {
                (items[i] as TaskFooterItem).data.isShowMore = true
            }
            if (items[i].type == 4)
                break
        }
        if (tempItems.isNotEmpty()) {
            // Nothing is changed when no rows past index 4 were collected, so an already collapsed
            // section stays as it is.
            items.removeAll(tempItems)
            items.add(
                4,
                TaskFooterItem(
                    TodayTaskFooter(
                        InsuranceApplication.application.getString(R.string.br_m_insurance_today_task_more)
                    )
                )
            )
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null timestamp leaves the previous value unchanged.
     */
    override fun onFeedbackUploaded(timestamp: Long?) {
        timestamp?.let {
            this.timestamp = it
        }
    }

    /**
     * Receives the items index of a task that was read elsewhere; indices below 0 are ignored, and
     * only NormalTaskItem rows are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReadEvent(event: ItemPosition) {
        if (event.position > -1) {
            val item = items[event.position]
            if (item is NormalTaskItem) {
                // The unread count in the header drops only if the task was still unread, so
                // repeated events for one task decrement it at most once.
                if (!item.data.readFlag && items[0].type == 1) {
                    (items[0] as TaskHeaderItem).data.number = (items[0] as TaskHeaderItem).data.number - 1
                    adapter?.notifyItemChanged(0)
                }
                // Subtracts 1 because the header at index 0 shifts every task one place down
                // relative to the presenter's list.
                presenter?.markTaskDone(event.position - 1)
                item.data.readFlag = true
                adapter?.notifyItemChanged(event.position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: CustomerDocumentChange) {
        // Only type 1 triggers a full reload. The list is cleared first, so onDataLoaded later
        // finds no rows and inserts the fresh page at index 0.
        if (event.type == 1 && !isLoading) {
            isLoading = true
            items.clear()
            adapter?.notifyDataSetChanged()
            presenter?.refreshTasks()
        }
    }

    /**
     * Reloads the day of the first message row, with both gestures disabled until onDataLoaded
     * re-enables them. If there are rows but none is a message, nothing happens. If the list is
     * empty, a full refresh is requested instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataLoadEvent(event: SignTheBillPlaceholder) {
        if (items.isNotEmpty() && !isLoading) {
            val shareMessageItem = items.firstOrNull { item -> item is ShareMessageItem } ?: return
            isLoading = true
            mRefreshLayout.setEnableLoadMore(false)
            mRefreshLayout.setEnableRefresh(false)
            presenter?.loadTasksOnDay((shareMessageItem as ShareMessageItem).data.groupId)
        } else if (items.isEmpty() && !isLoading) {
            isLoading = true
            presenter?.refreshTasks()
        }
    }

    /**
     * ClickGuard can reject a click, in which case nothing happens. Task rows are routed by
     * msgType and message rows by `firstName`; any other type or msgType is ignored.
     */
    private fun onItemClick(position: Int, item: TypedDataHolder<*>) {
        if (!ClickGuard.allowClick())
            return
        when (item.type) {
            2 -> {
                if (item is NormalTaskItem) {
                    when (item.data.msgType) {
                        // Types 1 and 2 pass the whole task to the next screen as a Gson JSON
                        // string.
                        1, 2 -> {
                            TodayTaskSingleActivity.start(this, 1, position, item.data.msgType, timestamp, data = Gson().toJson(item.data))
                        }

                        4 -> {
                            ClueResultActivity.start(this)
                        }

                        5 -> {
                            AskAboutContainerActivity.start(this)
                        }

                        // Type 3 marks the task read locally, with the same header decrement and
                        // index-1 mapping as onMessageReadEvent, before opening the screen without
                        // task data.
                        3 -> {
                            if (!item.data.readFlag && items[0].type == 1) {
                                (items[0] as TaskHeaderItem).data.number =
                                    (items[0] as TaskHeaderItem).data.number - 1
                                adapter?.notifyItemChanged(0)
                            }
                            presenter?.markTaskDone(position - 1)
                            item.data.readFlag = true
                            adapter?.notifyItemChanged(position)
                            TodayTaskSingleActivity.start(this, 1, position, 3, timestamp)
                        }
                    }
                }

            }

            5 -> {
                if (item.data != null && item is ShareMessageItem) {
                    // A null or empty `firstName` makes the click do nothing; otherwise it is
                    // compared against the Contact slot constants.
                    if (!item.data.firstName.isNullOrEmpty()) {
                        when (item.data.firstName) {
                            Contact.SLOT_22 -> {
                                // The plain handler is used only when all four checked fields are
                                // empty; otherwise the extra fields are wrapped into an
                                // ActivationException and passed along.
                                if (item.data.displayName.isNullOrEmpty() && item.data.organization.isNullOrEmpty() && item.data.email.isNullOrEmpty() && item.data.lastName.isNullOrEmpty()) {
                                    LocalMessageHelper.handleMessageClick(
                                        this, item.data.firstName,
                                        item.data.updatedAt,
                                        this,
                                        visitBannerUrl = item.data.note,
                                        exception = null
                                    )
                                } else {
                                    LocalMessageHelper.handleMessageClick(
                                        this, item.data.firstName,
                                        item.data.updatedAt,
                                        this,
                                        visitBannerUrl = item.data.note,
                                        exception = ActivationException(
                                            title = item.data.displayName,
                                            date = item.data.address,
                                            phone = item.data.email,
                                            content = item.data.lastName
                                        )
                                    )
                                }

                            }

                            Contact.SLOT_25 -> {
                                StarListActivity.start(this)
                            }

                            else -> {
                                LocalMessageHelper.handleMessageClick(
                                    this, item.data.firstName,
                                    item.data.updatedAt,
                                    this,
                                    visitBannerUrl = item.data.note,
                                    exception = null
                                )
                            }
                        }
                    }
                }

            }
        }

    }


    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_gs_message_title)
        // The adapter receives the shared list plus three callbacks: row click, footer "more"
        // click and header collapse click.
        adapter = MessageTaskAdapter(items, { position, item ->
            itemClickListener.invoke(
                position,
                item
            )
        }, { position -> taskMoreClickListener.invoke(position) }, { taskPickupClickListener.invoke() })
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableAutoLoadMore(true)
        // Both gestures finish at once when a load is already running or there is nothing to page
        // from, so the spinner never waits on a request that was not sent.
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (items.isNotEmpty() && !isLoading) {
                    // Older pages are requested only when the last row is a message; its groupId
                    // is the anchor, and refresh stays disabled until the page arrives.
                    if (items.last().type == 5) {
                        isLoading = true
                        mRefreshLayout.setEnableRefresh(false)
                        presenter?.loadTasksBefore((items.last() as ShareMessageItem).data.groupId)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (items.isNotEmpty() && !isLoading) {
                    val shareMessageItem =
                        items.firstOrNull { item -> item is ShareMessageItem } ?: run {
                            refreshLayout.finishRefresh()
                            return
                        }
                    isLoading = true
                    mRefreshLayout.setEnableLoadMore(false)
                    // Newer messages are requested relative to the first message row's groupId,
                    // with load-more disabled meanwhile.
                    presenter?.loadTasksAfter((shareMessageItem as ShareMessageItem).data.groupId)
                } else {
                    refreshLayout.finishRefresh()
                }
            }

        })
    }

    /**
     * Hands the base class the rl_main layout as the content view.
     */
    override fun getContentView(): View {
        return mRlLoading
    }

    override fun createPresenter(): TodayTaskPresenter2 {
        return TodayTaskPresenter2(this)
    }

    /**
     * The first load sets `isLoading` beforehand, so pull gestures do nothing until the first
     * onDataLoaded.
     */
    override fun initData(b: Bundle?) {
        isLoading = true
        presenter?.refreshTasks()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GSMessageActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * The parameter is copied into a local `items` without nulls, which shadows the field; the
     * field is therefore always reached through `this`. `loadMore` selects appending older data
     * versus inserting newer data.
     */
    override fun onDataLoaded(data: MutableList<out TypedDataHolder<*>?>?, loadMore: Boolean) {
        val items: List<TypedDataHolder<*>>? = data?.filterNotNull()
        isLoading = false
        if (loadMore) {
            mRefreshLayout.setEnableRefresh(true)
            mRefreshLayout.setEnableLoadMore(true)
            if (!items.isNullOrEmpty()) {
                var findTitle = false
                for (item in items) {
                    // Compares dates as strings formatted with DateUtils2.date; one incoming
                    // message on the same day as the current last row is enough.
                    if (item is ShareMessageItem && this.items.last() is ShareMessageItem) {
                        if (DateUtils2.formatMillis((this.items.last() as ShareMessageItem).data.groupId, DateUtils2.date.get()) == DateUtils2.formatMillis(
                                item.data.groupId, DateUtils2.date.get()
                            )
                        ) {
                            findTitle = true
                            break
                        }
                    }
                }
                // On a date match, the page's first element is skipped, so a page of 6 adds 5.
                if (findTitle) {
                    this@GSMessageActivity.items.addAll(items.subList(1, items.size))
                } else {
                    this@GSMessageActivity.items.addAll(items)
                }
                adapter?.notifyDataSetChanged()
                mRefreshLayout.finishLoadMore()
            } else {
                // An empty page tells the layout that there is no more data to load.
                mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            mRefreshLayout.finishRefresh()
            mRefreshLayout.setEnableRefresh(true)
            mRefreshLayout.setEnableLoadMore(true)
            if (!items.isNullOrEmpty()) {
                var firstTitle = false
                var numberInFirst = -1
                // Only the first MessageItem of the incoming page gets `isFirstMsg`.
                items.forEach { item ->
                    if (item is MessageItem && !firstTitle) {
                        item.data.isFirstMsg = true
                        firstTitle = true
                    }
                }
                var findTitle = false
                var numberInSecond = -1
                // Clears `isFirstMsg` on existing message rows up to the first row whose date
                // matches the page's last message, where the scan stops.
                for ((index, item) in this@GSMessageActivity.items.withIndex()) {
                    if (item is MessageItem) {
                        item.data.isFirstMsg = false
                    }
                    if (item is ShareMessageItem && items.last() is ShareMessageItem) {
                        if (DateUtils2.formatMillis(item.data.groupId, DateUtils2.date.get()) == DateUtils2.formatMillis(
                                (items.last() as ShareMessageItem).data.groupId, DateUtils2.date.get()
                            )
                        ) {
                            findTitle = true
                            numberInSecond = index
                            break
                        }
                    }
                }
                if (findTitle) {
                    // Removes the row just before the matching message, so that date is not shown
                    // twice after the merge.
                    this@GSMessageActivity.items.removeAt(numberInSecond - 1)
                }
                // The insertion point is the first type 4 or 5 row, so newer data lands below the
                // task section. Example: rows of types 1,2,2,3,5 give index 4.
                for ((index, item) in this@GSMessageActivity.items.withIndex()) {
                    if (item.type == 4 || item.type == 5) {
                        numberInFirst = index
                        break
                    }
                }
                // With no such row, the page is appended at the end; for an empty list that is
                // index 0.
                if (numberInFirst <= -1) {
                    numberInFirst = if (this@GSMessageActivity.items.size != 0) {
                        this@GSMessageActivity.items.size
                    } else {
                        0
                    }
                }
                this@GSMessageActivity.items.addAll(numberInFirst, items)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
