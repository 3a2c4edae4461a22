/*
 * Shows published cards in a two-column grid with pull-to-refresh and load-more, and passes those
 * gestures to AiPublishedCardPresenter. Pages come back through setData, which replaces the list
 * on a refresh and appends to it otherwise. The presenter can ask for the ids of cards still
 * transcoding through getTranscodingIds and hand back their progress through updateProcessResult.
 * A delete event removes the matching card after a half-second wait and shows the empty view once
 * nothing is left. initViews must run before these methods, since they all read the lateinit
 * adapter it creates.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeCardIssueActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.SinglePracticeCardActivity
import com.ralnevex.insurance.v2.function.practicecard.entities.CardState
import com.ralnevex.insurance.v2.function.practicecard.mvp.AiPublishedCardPresenter
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.customer.AiPublishedCardView
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardIdHolder2
import com.ralnevex.insurance.customer.PublishedCardAdapter
import com.ralnevex.insurance.customer.UgcCardData
import com.ralnevex.insurance.customer.UgcProcessData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiPublishedCardFragment : BaseFragment<AiPublishedCardPresenter>(), AiPublishedCardView {

    val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.srl_layout)
    val mRecyclerView: RecyclerView? by bindView(R.id.rv_content)
    val mContainer: FrameLayout? by bindView(R.id.container)

    private lateinit var mAdapter: PublishedCardAdapter
    companion object {
        fun newInstance(): AiPublishedCardFragment {
            return AiPublishedCardFragment()
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_published_card
    }

    override fun initViews() {
        // The first callback opens a single card only while the fragment still has a context. The
        // second passes the activity, which may be null, straight to the issue screen.
        mAdapter = PublishedCardAdapter(
            {
                context?.run {
                    SinglePracticeCardActivity.startUgcCard(this, it)
                }
            },
            {
                AiPracticeCardIssueActivity.start(
                    activity, it
                )
            }
        )

        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = GridLayoutManager(context, 2)
        // Gap between the two columns and below every card
        mRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // This cast holds only because the list is given a GridLayoutManager below.
                // Another layout manager would make it throw.
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                val itemPosition: Int = layoutParams.viewAdapterPosition
                // When the adapter gives no item for this position, the view keeps zero offsets.
                if (null == mAdapter.getItem(itemPosition)) return
                // With two spans, span 0 is the left column and gets a right gap, and span 1 gets
                // a left gap. The two x14 gaps meet between the columns, and the outer edges get
                // none.
                if (spanIndex % 2 == 0) {
                    outRect.right =
                        context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x14).toInt()
                } else {
                    outRect.left =
                        context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x14).toInt()
                }
                outRect.bottom =
                    context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x20).toInt()
            }
        })

        mRefreshLayout?.setPrimaryColorsId(android.R.color.transparent, com.ralnevex.common.R.color.br_color_1ba2ec)
        mRefreshLayout?.setRefreshHeader(BezierCircleHeader(context))
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refreshFromFirstPage()
            }

        })

        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableRefresh(true)
        // autoRefresh fires onRefresh, so the first page loads through the same presenter path as
        // a manual pull.
        mRefreshLayout?.autoRefresh()

        // This runs after the adapter is assigned, so getTranscodingIds can read it if the
        // presenter calls back.
        presenter?.checkTranscodingItemUpdate()
    }

    override fun setData(data: List<UgcCardData>, refresh: Boolean) {
        if (refresh) {
            mAdapter.data = data
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(data)
        }
    }

    override fun showEmptyView(
        iconRes: Int?,
        text: String?,
        iconTopMargin: Int?
    ) {
        // Whatever text the caller passes, the fixed published-card tip is shown. The icon and
        // margin pass through unchanged.
        super.showEmptyView(iconRes, getString(R.string.br_m_insurance_published_card_empty_tip), iconTopMargin)
    }

    /**
     * Collects ids only from items whose status equals the TRANSCODING code and whose cardId is
     * set. For example, items (TRANSCODING, 5), (other, 6) and (TRANSCODING, null) give [5].
     */
    override fun getTranscodingIds(): List<Long> {
        val cardIds = mutableListOf<Long>()
        mAdapter.data.forEach {
            if (it.status != CardState.TRANSCODING.code) {
                return@forEach
            }
            it.cardId?.run {
                cardIds.add(this)
            }
        }
        return cardIds
    }

    override fun createPresenter(): AiPublishedCardPresenter {
        return AiPublishedCardPresenter(this)
    }

    override fun getStateView(): View? {
        return mContainer
    }

    override fun getLifecycleState(): Lifecycle.State {
        return lifecycle.currentState
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout?.finishLoadMore(success)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardDelete(event: CardIdHolder2) {
        // launchWhenResumed holds the block until the fragment is resumed, so a delete that
        // arrives while the fragment is paused is applied on return.
        lifecycleScope.launchWhenResumed {
            // An event with a null cardId matches nothing, so no card is removed, but the empty
            // check below still runs.
            val index: Int? = if (event.cardId != null) {
                mAdapter.data?.withIndex()?.firstOrNull {
                    return@firstOrNull it.value.cardId == event.cardId
                }?.index
            } else {
                null
            }
            // The card is looked up again after the 500 ms delay, since the list may have changed
            // while the delay ran.
            if (index != null) {
                delay(500)
                val current = mAdapter.data.indexOfFirst { it.cardId == event.cardId }
                if (current >= 0) mAdapter.data.removeAt(current)
                mAdapter.notifyDataSetChanged()
            }

            // This check runs whether or not a card was removed, so an already empty list also
            // shows the empty view.
            if ((mAdapter.data?.size ?: 0) <= 0) {
                showEmptyView()
            }
        }
    }

    override fun updateProcessResult(list: List<UgcProcessData>?) {
        // Only entries with a status set and no longer TRANSCODING reach the adapter. A null list
        // returns before touching it, while a list that filters down to nothing still passes an
        // empty list to refreshItems.
        mAdapter.refreshItems(list?.filter {
            (it.status != null) && (it.status != CardState.TRANSCODING.code)
        } ?: return)
    }

    /** The presenter's end of a pull to refresh that brought a page: the refresh stops. */
    override fun showContent() = finishRefresh(true)

    /**
     * true tells the layout that no further pages exist, so pulling up stops loading more. false
     * allows loading more again.
     */
    override fun setNoMoreData(b: Boolean) {
        mRefreshLayout?.setNoMoreData(b)
    }
}
