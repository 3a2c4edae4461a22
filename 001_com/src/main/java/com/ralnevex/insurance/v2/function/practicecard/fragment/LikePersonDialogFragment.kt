/*
 * Dialog that shows a paged three-column grid of PracticeCardPerson entries for the CardMsgData
 * passed to show(). It is driven by a TouchOrderPresenter built with this fragment as its
 * ToolListView2. onActivityCreated wires the close buttons, the grid and load-more, then asks the
 * presenter for the first page. The presenter sends rows back through setData and paging state
 * through setNoMoreData and finishLoadMore. Pull-to-refresh is turned off, so only load-more
 * fetches more pages.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.CardMsgData
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.LikePersonAdapter
import com.ralnevex.insurance.customer.PracticeCardPerson
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToolListView2
import com.ralnevex.insurance.customer.TouchOrderPresenter
import com.ralnevex.insurance.customer.argumentNullable
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotterknife.bindView

class LikePersonDialogFragment : BaseDialogFragment<TouchOrderPresenter>(), ToolListView2 {

    var mCardMsgData by argumentNullable<CardMsgData>()

    companion object {
        fun show(manager: FragmentManager, cardMsgData: CardMsgData) {
            val fragment = LikePersonDialogFragment()
            // Must be set before show(), because onActivityCreated hands it to the presenter's
            // first load.
            fragment.mCardMsgData = cardMsgData
            fragment.show(manager, "tag_aplf")
        }
    }

    private val mRvContent: RecyclerView? by bindView(R.id.rv_content)
    private val mSrlLayout: SmartRefreshLayout? by bindView(R.id.srl_layout)
    private val mTvIKnow: TextView? by bindView(R.id.tv_i_know)
    private val mRlClose: RelativeLayout? by bindView(R.id.rl_close)
    private val mClContainer: ConstraintLayout? by bindView(R.id.cl_container)


    override fun getLayoutId3(): Int =
        R.layout.br_m_insurance_fragment_ai_practice_like_person

    override fun getStateView(): View? = mClContainer
    override fun createPresenter(): TouchOrderPresenter? {
        return TouchOrderPresenter(this)
    }

    private var adapter: LikePersonAdapter? = null
    private val items = ArrayList<PracticeCardPerson>()

    /**
     * When the presenter calls render(), the dialog closes instead of redrawing.
     */
    override fun render() {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mRlClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
        mTvIKnow?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
        mSrlLayout?.apply {
            setEnableRefresh(false)
            setOnLoadMoreListener {
                // Each load-more gesture asks the presenter for the next page. Its rows arrive in
                // setData, and the spinner is stopped by finishLoadMore.
                presenter?.nextPage()
            }
        }
        mRvContent?.apply {
            layoutManager = GridLayoutManager(this@LikePersonDialogFragment.context, 3)
            addItemDecoration(
                SpaceItemDecoration(
                    this@LikePersonDialogFragment.context!!.resources.getDimension(dimen.x28).toInt(),
                    0,
                    this@LikePersonDialogFragment.context!!.resources.getDimension(dimen.x10).toInt(),
                    0
                )
            )
            val a =
                LikePersonAdapter(items)
            // Inside apply, a bare adapter resolves to RecyclerView.adapter, so this qualified
            // assignment is what keeps the fragment's own reference that setData uses.
            this@LikePersonDialogFragment.adapter = a
            adapter = a
        }
        presenter?.loadTouchOrders(mCardMsgData)
    }

    override fun setData(data: List<PracticeCardPerson>, isRefresh: Boolean) {
        // isRefresh is ignored and every page is appended. With refresh disabled, nothing here
        // replaces rows that were already shown.
        adapter?.addData(data)
    }

    /**
     * Left empty because refresh is disabled in onActivityCreated.
     */
    override fun finishRefresh(success: Boolean) {
    }

    override fun setNoMoreData(noMore: Boolean) {
        // Forwarded so the layout stops offering load-more once the presenter reports the last
        // page.
        mSrlLayout?.setNoMoreData(noMore)
    }

    override fun finishLoadMore(loadMoreSuccess: Boolean) {
        // Ends the load-more animation; the flag tells the layout whether the page load succeeded.
        mSrlLayout?.finishLoadMore(loadMoreSuccess)

    }
}
