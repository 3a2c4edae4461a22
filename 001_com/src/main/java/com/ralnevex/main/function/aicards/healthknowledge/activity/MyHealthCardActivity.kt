/*
 * Shows the user's health card records in a two-column staggered grid with pull-to-refresh and
 * load-more, fed by HealthCardHistoryPresenter. initData, onCardsUpdated, onRefresh and onLoadMore
 * all call dispatchRequest with the shared cards list and a request mode. The presenter's results
 * arrive in three callbacks: showUpdate rebuilds the adapter, showResult prepends records and
 * showError appends them. A card-update event also sets pendingRefresh, so the next onResume shows
 * the share popup and starts AwardService. When opened from a message intent, the matching stored
 * message is disabled on a background thread and its notification cancelled.
 */
package com.ralnevex.main.function.aicards.healthknowledge.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.dao.MessageEntityDao
import com.ralnevex.insurance.customer.CustomerContactStub
import com.ralnevex.insurance.customer.EventBus
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthCardAdapter
import com.ralnevex.insurance.customer.HealthCardHistoryPresenter
import com.ralnevex.insurance.customer.HealthCardRecordEntity
import com.ralnevex.insurance.customer.HealthCardRecordHistoryEntity
import com.ralnevex.insurance.customer.KnowledgeCardSharePopup
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ParcelableRecord
import com.ralnevex.insurance.customer.PracticeCardHolder
import com.ralnevex.insurance.customer.ScoringView
import com.ralnevex.insurance.customer.ShareOption
import com.ralnevex.insurance.customer.SpaceItemDecoration2
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.CardContainerActivity
import com.ralnevex.main.function.main.service.AwardService
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/** 我的名片 */
class MyHealthCardActivity : BaseActivity<HealthCardHistoryPresenter>()
        , ScoringView<HealthCardRecordHistoryEntity>, View.OnClickListener, OnRefreshLoadMoreListener {

    var pendingRefresh: Boolean = false // 收到名片更新事件后置为 true，在 onResume 中处理

    /**
     * Returned from getContentView for the base class. This and the other views are bound by
     * kotterknife's bindView, which looks each one up lazily on first access.
     */
    val mLoadingTargetView: LinearLayout by bindView(R.id.loadingTargetView)
    override fun getContentView(): View = mLoadingTargetView
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mHeader: JaneCardHeaderView by bindView(R.id.header)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val mBack: ImageView by bindView(R.id.back)

    /**
     * The same instance is passed to every dispatchRequest call and to each adapter built in
     * showUpdate.
     */
    val cards: MutableList<HealthCardRecordEntity> = ArrayList()
    var adapter: HealthCardAdapter? = null

    /**
     * Runs on the main thread for each PracticeCardHolder event. A FIRST load is restarted only
     * while the activity is not finishing, but pendingRefresh is set in either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardsUpdated(event: PracticeCardHolder) {//刷新信息流
        if (!this.isFinishing) {
            showLoading()
            this.presenter?.dispatchRequest(
                this@MyHealthCardActivity.cards,
                BasePresenter.RequestMode.FIRST
            )
        }
        this.pendingRefresh = true
    }

    /**
     * Ends the pull-to-refresh animation and puts the returned records at the front of the
     * adapter. Nothing is added when the record list is null, or when no adapter exists yet
     * because showUpdate has not run.
     */
    override fun showResult(result: HealthCardRecordHistoryEntity) {
        this@MyHealthCardActivity.mRefreshLayout.finishRefresh()
        result.healthCardRecords?.let {
            this@MyHealthCardActivity.adapter?.prependData(it)
        }
    }

    /**
     * Ends the load-more animation and appends the returned records at the end of the adapter. A
     * null record list or adapter skips the append.
     */
    override fun showError(result: HealthCardRecordHistoryEntity) {
        this@MyHealthCardActivity.mRefreshLayout.finishLoadMore()
        result.healthCardRecords?.let {
            this@MyHealthCardActivity.adapter?.appendData(it)
        }
    }

    override fun showUpdate(result: HealthCardRecordHistoryEntity) {
        this.dismissNetError()

        result.healthCardRecords?.let {
            // Records go in at index 0 of cards. Entries already in the list are kept, behind the
            // new ones.
            this@MyHealthCardActivity.cards.addAll(0, it)
        }
        mHeader.title = ""
        // The format string is filled with shareCount first and browsedCount second, so its
        // placeholders must take them in that order.
        mHeader.content = String.format(
            getString(R.string.str_how_many_card_your_send),
            result.shareCount,
            result.browsedCount
        )
        mHeader.setAnim(JaneCardHeaderView.JaneCardAnim.NORMAL, true)
        // A new adapter replaces any earlier one each time this callback runs.
        this@MyHealthCardActivity.adapter = HealthCardAdapter(
            this@MyHealthCardActivity.cards,
            onItemClick,
            onShareClick
        )
        this@MyHealthCardActivity.mRecyclerView.setAdapter(this@MyHealthCardActivity.adapter)
        this@MyHealthCardActivity.mRefreshLayout.finishRefresh()
        // 保证下拉刷新后正常显示
        MainApplication.mainHandler.postDelayed({
            // Runs 10 ms later on the main handler, so item decorations are recomputed after the
            // new adapter is in place rather than inside this call.
            refreshDecorations(this@MyHealthCardActivity)
        }, 10)
    }

    override fun showEmptyView(icon: Int?, text: String?, action: Int?) {
        super.showEmptyView(
            icon,
            text,
            action
        )
        // Unlike the base behaviour, the back button is also made visible, so the user can leave
        // from the empty screen. showNetError and dismissNetError do the same.
        this.mBack.visibility = View.VISIBLE
    }

    override fun showNetError(
        toast: Boolean,
        text: String?,
        reloadBtn: Boolean
    ) {
        super.showNetError(
            toast,
            text,
            reloadBtn
        )
        this.mBack.visibility = View.VISIBLE
    }

    /**
     * Runs before any data arrives. Because this activity is the listener, a pull calls onRefresh
     * and load-more calls onLoadMore.
     */
    override fun initView() {
        this@MyHealthCardActivity.mRefreshLayout.setEnableRefresh(true)
        this@MyHealthCardActivity.mRefreshLayout.setEnableLoadMore(true)
        this@MyHealthCardActivity.mRefreshLayout.setEnableAutoLoadMore(true)
        this@MyHealthCardActivity.mHeader.reset()

        val circleHeader = BezierCircleHeader(this@MyHealthCardActivity)
        circleHeader.setPrimaryColors(
            ContextCompat.getColor(
                this@MyHealthCardActivity,
                android.R.color.transparent
            ),
            ContextCompat.getColor(this@MyHealthCardActivity, color.br_color_1ba2ec)
        )
        this@MyHealthCardActivity.mRefreshLayout.setRefreshHeader(circleHeader)
        this.mBack.setOnClickListener(this)
        // Two vertical columns. SpaceItemDecoration2 below is given the same 2, with the x20
        // dimension in pixels for both spacings.
        this@MyHealthCardActivity.mRecyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        this@MyHealthCardActivity.mRecyclerView.addItemDecoration(
            SpaceItemDecoration2(
                2,
                MainApplication.application.resources.getDimensionPixelSize(dimen.x20),
                MainApplication.application.resources.getDimensionPixelSize(dimen.x20),
                true
            )
        )
        this@MyHealthCardActivity.mRefreshLayout.setOnRefreshLoadMoreListener(this@MyHealthCardActivity)
    }

    /**
     * Starts the FIRST load, then reads optional extras. A message_uuid, which newMessageIntent
     * sets, leads to marking that message read. A non-empty source is sent to EventTracker.
     * newIntent sets neither extra, and neither factory sets source.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // jane card开始加载数据
        this@MyHealthCardActivity.showLoading()
        this@MyHealthCardActivity.presenter?.dispatchRequest(
            this@MyHealthCardActivity.cards,
            BasePresenter.RequestMode.FIRST
        )
        // Missing extras become an empty string and 0L, so the mark-read step is skipped when no
        // uuid was passed.
        val uuid = intent.getStringExtra("message_uuid").orEmpty()
        val messageTime = intent.getLongExtra("message_time", 0L)
        if (!TextUtils.isEmpty(uuid)) {
            scheduleMarkRead(uuid, messageTime)
        }
        val source = intent.getStringExtra("source").orEmpty()
        if (!TextUtils.isEmpty(source)) {
            val lastPushMessagesTemplate = HashMap<String, String>().apply {
                put("source", source)
            }
            EventTracker.trackEventMap(100053, lastPushMessagesTemplate)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_my_health_card
    }

    override fun createPresenter(): HealthCardHistoryPresenter {
        return HealthCardHistoryPresenter(this)
    }

    /**
     * Overridden so that loading shows no spinner. It only tells the refresh layout that there is
     * no more data to load.
     */
    override fun showLoading() {
        this@MyHealthCardActivity.mRefreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun hideLoading() {
        // The network-error toast appears only when offline. Load-more is then ended as failed in
        // both cases.
        if (!NetworkUtils.isNetworkAvailable(this@MyHealthCardActivity)) {
            ToastUtil.showNetworkError()
        }
        this@MyHealthCardActivity.mRefreshLayout.finishLoadMore(false)
    }

    override fun showEmptyState() {
        // An empty state only ends the refresh animation; no empty view is shown from here.
        this@MyHealthCardActivity.mRefreshLayout.finishRefresh()
    }

    override fun dismissNetError() {
        super.dismissNetError()
        this.mBack.visibility = View.VISIBLE
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // Only the back button is registered with this listener, in initView.
        if (v == this.mBack) {
            this.finish()
        }
    }

    /**
     * 名片列表点击回调
     */
    private val onItemClick: (Int, HealthCardRecordEntity) -> Unit = { _, healthCardRecord ->
        if (NetworkUtils.isNetworkAvailable(this@MyHealthCardActivity)) {
            // The detail screen opens only when a network is available. An offline tap shows just
            // the network-error toast.
            this@MyHealthCardActivity.startActivity(
                HealthCardDetailActivity.createIntent(
                    this@MyHealthCardActivity,
                    healthCardRecord.link,
                    healthCardRecord.cardId,
                    healthCardRecord.shareId
                )
            )
        } else {
            ToastUtil.showNetworkError()
        }
    }

    /**
     * 名片列表分享回调
     */
    private val onShareClick: (Int, HealthCardRecordEntity) -> Unit =
        { _, healthCardRecord ->
            openCardContainer(
                healthCardRecord.cardId.toString(),
                healthCardRecord.appName,
                healthCardRecord.greetings
            )
        }

    override fun onDestroy() {
        super.onDestroy()
        // KnowledgeCardSharePopup outlives this activity, so it is dismissed here to stop
        // it staying on screen after the activity is gone.
        KnowledgeCardSharePopup.dismiss()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses LOAD_MORE with the shared list; results come back through the view callbacks above.
        this@MyHealthCardActivity.presenter?.dispatchRequest(
            this@MyHealthCardActivity.cards,
            BasePresenter.RequestMode.LOAD_MORE
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Uses REFRESH with the shared list.
        this@MyHealthCardActivity.presenter?.dispatchRequest(
            this@MyHealthCardActivity.cards,
            BasePresenter.RequestMode.REFRESH
        )
    }

    override fun onResume() {
        super.onResume()
        // pendingRefresh is consumed once, so the popup and AwardService run on the first resume
        // after an update event and not on later ones. An event received while in the foreground
        // waits for the next resume.
        if (this.pendingRefresh) {
            this.pendingRefresh = false
            KnowledgeCardSharePopup.show(this)
            AwardService.start(MainApplication.application)
        }
    }

    /**
     * 在后台线程把对应消息标记为已读
     */
    private fun scheduleMarkRead(uuid: String, messageTime: Long) {
        // Database and notification work runs on TaskExecutor2 rather than the main thread. The
        // task holds a reference to the activity until it finishes.
        TaskExecutor2.getInstance().execute {
            markMessageRead(uuid, this@MyHealthCardActivity, messageTime)
        }
    }

    companion object {
        /**
         * Sets the two extras that initData reads. The time is later truncated to Int and used as
         * the notification id.
         */
        fun newMessageIntent(context: Context, uuid: String, messageTime: Long): Intent {
            val intent = Intent(context, MyHealthCardActivity::class.java)
            intent.putExtra("message_uuid", uuid).putExtra("message_time", messageTime)
            return intent
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, MyHealthCardActivity::class.java)
        }

        private fun markMessageRead(
            uuid: String,
            activity: MyHealthCardActivity,
            messageTime: Long
        ) {
            // Takes the first stored record whose Uuid column equals uuid. When none matches,
            // nothing is updated, cancelled or posted.
            val records = AnswerDatabase.getDaoSession().queryFirst(
                ParcelableRecord::class.java, "where ${MessageEntityDao.Properties.Uuid.columnName} =? ",
                uuid
            )
            if (records != null) {
                records.enabled = false
                AnswerDatabase.getDaoSession().update(records)
                // The id is messageTime cut to its low 32 bits. For example, 5000000000 becomes
                // 705032704, so only a notification posted with that same Int id is cancelled.
                NotificationManagerCompat.from(activity)
                    .cancel(messageTime.toInt())
                // Both events are sent only after the record has been saved; the second carries
                // the uuid with a null first argument.
                EventBus.post(CustomerContactStub())
                EventBus.dispatch(ShareOption(null, uuid))
            }
        }

        private fun refreshDecorations(healthCardActivity: MyHealthCardActivity) {
            // Called only through the delayed post in showUpdate.
            healthCardActivity.mRecyclerView.invalidateItemDecorations()
        }
    }

    /**
     * 打开名片分享
     *
     * @param healthCardId 健康知识名片id
     */
    private fun openCardContainer(healthCardId: String, mAppName: String, mGreetings: String) {
        // Called from onShareClick with the card id as a string plus the record's app name and
        // greetings.
        CardContainerActivity.showCard(
            this,
            cardId = healthCardId,
            cardShareName = mAppName,
            cardGreetings = mGreetings
        )
        // The tracking code is sent after the card screen has been requested, whether or not it
        // opens.
        EventTracker.trackCode(100097)
    }

}
