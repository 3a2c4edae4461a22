/*
 * Shows a paged list of AI meeting moment records of one list type, optionally limited to a topic,
 * inside a SmartRefreshLayout. A MomentsListPresenter built from the fragment's arguments loads
 * the pages and calls back setData, finishRefresh, finishLoadMore and setNoMoreData.
 * Pull-to-refresh and auto load-more call reload and loadMore. Adapter callbacks send likes,
 * detail views and topic jumps to the presenter or the host activities. EventBus events update or
 * remove single rows.
 */
package com.ralnevex.insurance.customer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.customer.MeetingScopeUpdateEvent as CommentChangedEvent
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingTopicActivity
import com.ralnevex.insurance.v2.function.smallmeeting.adapter.AiMeetingMomentsListAdapter
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingMomentsListType
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiMeetingMomentsListFragment : BaseFragment<MomentsListPresenter>(),
    InsuranceBannerDetailView,
    GiftSelectListener {

    companion object {
        /**
         * Stores the type and the optional topic id through the argument delegates before the
         * fragment is attached, so createPresenter can read them later.
         */
        fun newInstance(
            type: AiMeetingMomentsListType,
            topicId: Long? = null
        ): AiMeetingMomentsListFragment {
            return AiMeetingMomentsListFragment().also {
                it.mType = type
                it.mTopicId = topicId
            }
        }
    }

    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)

    private var mType: AiMeetingMomentsListType by argumentOrNothing()
    private var mTopicId: Long? by argumentNullable()

    var adapter: AiMeetingMomentsListAdapter? = null

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_meeting_moments_list
    }

    override fun initViews() {
        super.initViews()
        setupViews()
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter?.loadData()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so coming back from the details or topic pages shows updated
        // records, on top of the load started in onViewReady.
        presenter?.onRefresh()
    }

    /**
     * Depends on mType and mTopicId having been set by newInstance.
     */
    override fun createPresenter(): MomentsListPresenter {
        return MomentsListPresenter(
            view = this,
            mType = mType,
            topicId = mTopicId
        )
    }

    override fun getStateView(): View? {
        return mRefreshLayout
    }

    override fun setData(data: List<MeetingRecordEntity>, isRefresh: Boolean) {
        adapter?.replaceData(
            data = data,
            isNew = isRefresh
        )
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout?.finishLoadMore(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(noMoreData)
    }

    private fun setupViews() {
        mRecyclerView?.isNestedScrollingEnabled = false
        // The see-details option follows isMine, which matches onGiftCancelled: that method opens
        // details only for the same two types.
        adapter = AiMeetingMomentsListAdapter(
            mContainer = this,
            showSeeDetails = isMine()
        )
        mRecyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mRecyclerView?.adapter = adapter

        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        // With auto load-more, reaching the end of the list calls onLoadMore without a pull
        // gesture.
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.reload()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
    }

    private fun isMine(): Boolean {
        return mType == AiMeetingMomentsListType.POSTED ||
                mType == AiMeetingMomentsListType.POSTING
    }

    override fun onGiftSelected(entity: MeetingRecordEntity?) {
        // A null entity is ignored instead of being passed to toggleLike.
        presenter?.toggleLike(entity ?: return)
    }

    override fun onGiftCancelled(entity: MeetingRecordEntity?) {
        // Nothing happens outside the posted and posting types, or when context or meetingId is
        // null.
        if (isMine() && entity != null) {
            AiMeetingDetailsActivity.start(
                context = context ?: return,
                meetingId = entity.meetingId ?: return
            )
        }
    }

    override fun onGiftConfirmed(entity: MeetingRecordEntity) {
        // Records without a meetingId are skipped.
        presenter?.recordInteraction(entity.meetingId ?: return)
    }

    override fun showBannerEntry(entity: MeetingRecordEntity) {
        adapter?.refreshItem(entity)
    }

    /**
     * Does nothing when the host is not an AiMeetingActivity.
     */
    override fun showBannerItem(popPanel: PopPanel) {
        (activity as? AiMeetingActivity)?.showPopPanel(popPanel)
    }

    override fun onGiftChanged(topic: MeetingTopicEntity, record: MeetingRecordEntity?) {
        // If the host is not an AiMeetingTopicActivity, origin is null and the check below never
        // matches, so the record is handled and navigation is tried. A null topicId maps to
        // Long.MIN_VALUE, so it cannot equal a null origin id.
        val origin = activity as? AiMeetingTopicActivity

        // 点击的topic就是当前页面的topic，不需要处理
        if ((topic.topicId ?: Long.MIN_VALUE) == origin?.topicId) return

        // 否则先处理当前记录，再跳转到该topic页面
        record?.let { onGiftConfirmed(it) }
        // A null context, topicId or topicName stops here, after the record has already been
        // handled.
        AiMeetingTopicActivity.start(
            context = context ?: return,
            topicId = topic.topicId ?: return,
            topicName = topic.topicName ?: return
        )
    }

    override fun showBannerDetail(sidebar: Sidebar) {
        (activity as? AiMeetingActivity)?.bindSidebar(sidebar)
    }

    /**
     * Sets the shown count of the matching row to event.meetingScope, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChanged(event: CommentChangedEvent) {
        adapter?.updateCountById(
            meetingId = event.meetingId,
            count = event.meetingScope
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentEvent(event: AiMeetingDeleteEvent) {
        adapter?.removeById(event.meetingId)
        // Removing the last row switches the page to the empty state instead of leaving a blank
        // list.
        if (adapter?.itemCount == 0) {
            showEmpty()
        }
    }
}
