/*
 * Shows a paged list of practice-card messages in a pull-to-refresh list, backed by
 * AiPublishedCardPresenter2. initViews builds the adapter and refresh layout, then starts an
 * automatic refresh, so the first load goes through refreshFromStart. The presenter calls back
 * into setData, finishRefresh, finishLoadMore and setNoMoreData. Tapping a message marks it read
 * and opens a detail screen. The presenter's cardCount is forwarded to the host activity.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AiPublishedCardPresenter2
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DataIdHolder
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.PracticeCardMsg
import com.ralnevex.insurance.customer.PracticeCardMsgAdapter
import com.ralnevex.insurance.customer.ShareBannerTypeCallback
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeTransmitMsgInfoActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardMyActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.SinglePracticeCardActivity
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class PracticeCardMsgFragment : BaseFragment<AiPublishedCardPresenter2>() ,
    ShareBannerTypeCallback {

    companion object {
        fun newInstance(): PracticeCardMsgFragment {
            return PracticeCardMsgFragment()
        }
    }

    // Set once the fragment has been shown; a refresh event is posted on destroy in that case
    private var visible = false
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.srl_layout)
    private val mRecyclerView by bindView<RecyclerView>(R.id.rv_content)
    private lateinit var mAdapter: PracticeCardMsgAdapter
    private val mContainer by bindView<FrameLayout>(R.id.container)

    /**
     * The DataIdHolder event is posted only if the fragment was marked visible, either by
     * onHiddenChanged or by setVisible.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (visible) {
            EventDispatcher.post(DataIdHolder())
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged can only move the flag from false to true. Once the fragment has been
        // shown, hiding it again does not clear the flag; only setVisible can.
        if (!visible){
            visible = !hidden
        }
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun initViews() {
        // The read check compares with false exactly, so a message whose read is null is not
        // marked. The row is redrawn in every case.
        mAdapter = PracticeCardMsgAdapter({ msg, position ->
            if (msg.read == false){
                presenter?.markRead(msg.id)
                msg.read = true
            }
            mAdapter.notifyItemChanged(position)
            msg?.apply {
                // SENDME and REPLY_SEND messages with non-empty msgData open the transmit-info
                // screen. All other messages open the single-card screen.
                if (type == CardMsgType.SENDME.value || type == CardMsgType.REPLY_SEND.value){
                    if (msgData?.isNotEmpty() == true){
                        // A missing activity leaves the apply block, so neither screen opens and
                        // the count is not decremented.
                        val activity = activity ?: return@apply
                        id?.let { AiPracticeTransmitMsgInfoActivity.start(activity, it) }
                        // This return leaves the whole click lambda, so transmit-info opens skip
                        // decrementCardCount.
                        return@PracticeCardMsgAdapter
                    }
                }
                val context = context ?: return@apply
                SinglePracticeCardActivity.startCardMsg(context, msg)
                // The count is decremented on every single-card open, whatever the message's read
                // flag was before the tap.
                presenter?.decrementCardCount()
            }

        }, {
            // The second adapter callback passes its value straight to the like-person dialog,
            // hosted in this fragment's child manager.
            LikePersonDialogFragment.show(childFragmentManager, it)
        })

        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.addItemDecoration(
            SpaceItemDecoration(context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x15).toInt())
        )
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refreshFromStart()
            }

        })
        mRefreshLayout?.setPrimaryColorsId(
            android.R.color.transparent,
            com.ralnevex.common.R.color.br_color_1ba2ec
        )
        mRefreshLayout?.setRefreshHeader(BezierCircleHeader(context))
        mRefreshLayout?.apply {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // autoRefresh fires onRefresh, which requests the first page.
            autoRefresh()
        }
    }

    /**
     * A refresh replaces the whole list and redraws every row; otherwise the new page is appended
     * through addData.
     */
    override fun setData(data: List<PracticeCardMsg>, isRefresh: Boolean) {
        if (isRefresh) {
            mAdapter.setData(data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(data)
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_practice_card_msg

    override fun createPresenter(): AiPublishedCardPresenter2 {
        return AiPublishedCardPresenter2(this)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    override fun getStateView(): View {
        return mContainer
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout?.finishLoadMore(success)
    }

    override fun showEmptyView(icon: Int?, text: String?, extra: Int?) {
        // The text passed in is ignored, so the empty state always shows the fixed card-message
        // tip.
        super.showEmptyView(icon, getString(R.string.br_m_insurance_card_msg_empty_tip), extra)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The count is forwarded only while the fragment's lifecycle is active and only to a
        // PracticeCardMyActivity host. A null value makes it!! throw.
        presenter?.cardCount?.observe(this, {
            val activity = (activity as? PracticeCardMyActivity) ?: return@observe
            activity.updateMessageCount(it!!)
        })
    }
}
