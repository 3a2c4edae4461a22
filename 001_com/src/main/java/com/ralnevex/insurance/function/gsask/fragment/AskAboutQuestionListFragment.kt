/*
 * Shows a paged list of questions in a RecyclerView inside a pull-to-refresh layout and asks the
 * presenter for each page. The first page is requested in onViewReady. Pull-to-refresh resets
 * currentPage to 1 and load-more requests the current page. The presenter answers through
 * showRecords, which replaces or appends items, moves the page counter forward and refreshes the
 * adapter. The adapter holds the same questions list, so every change to it shows after
 * notifyDataSetChanged. Each request first checks the network, and when offline the spinner is
 * stopped at once, since no callback will follow.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutAdapter
import com.ralnevex.insurance.customer.LearnListPresenter as AskAboutQuestionPresenter
import com.ralnevex.insurance.customer.WenwenQuestion
import com.ralnevex.insurance.customer.InterviewRecordView
import com.ralnevex.insurance.customer.LearnListData
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotterknife.bindView

/**
 * 问题列表Fragment
 */
class AskAboutQuestionListFragment : BaseCardFragment<AskAboutQuestionPresenter>(),
    InterviewRecordView {
    
    private val mLoading: View by bindView(this, R.id.ll_loading)
    private val mRefreshLayout: SmartRefreshLayout by bindView(this, R.id.refreshLayout)
    private val mRecyclerView: RecyclerView by bindView(this, R.id.recyclerView)
    
    /**
     * The adapter holds this same list by reference and showRecords changes it in place, so it
     * must never be reassigned.
     */
    private val questions = mutableListOf<WenwenQuestion>()
    private var adapter: AskAboutAdapter? = null
    /**
     * This is the next page to request. Only showRecords advances it, and only when a result
     * reports more data.
     */
    private var currentPage = 1
    
    override fun getLayoutResId(): Int = R.layout.br_m_insurance_fragment_ask_about_question
    
    override fun createPresenter(): AskAboutQuestionPresenter {
        return AskAboutQuestionPresenter(this)
    }
    
    override fun initViews() {
        super.initViews()
        notifyParentShown(true)
        
        initRecyclerView()
    }
    
    private fun initRecyclerView() {
        // Tapping an item only toasts its questionName, and a null name shows nothing.
        adapter = AskAboutAdapter(questions) { question ->
            question.questionName?.let { ToastUtils.showToast(it) }
        }
        
        mRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mRecyclerView.adapter = adapter
        
        mRefreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setEnableAutoLoadMore(true)
            setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    // When offline, finish the refresh here, because no presenter callback will
                    // arrive to stop the header.
                    if (!NetworkUtils2.isNetworkAvailable(this@AskAboutQuestionListFragment.context)) {
                        ToastUtils.showNoNetwork()
                        mRefreshLayout.finishRefresh()
                    } else {
                        currentPage = 1
                        presenter?.loadArticles(currentPage, true)
                    }
                }
                
                override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    if (!NetworkUtils2.isNetworkAvailable(this@AskAboutQuestionListFragment.context)) {
                        ToastUtils.showNoNetwork()
                        mRefreshLayout.finishLoadMore()
                    } else {
                        // currentPage is not incremented here; showRecords advances it once the
                        // requested page arrives with hasMore.
                        presenter?.loadArticles(currentPage, false)
                    }
                }
            })
        }
    }
    
    override fun onViewReady() {
        super.onViewReady()
        presenter?.loadArticles(currentPage, true)
    }
    
    override fun getStateView(): View {
        return mLoading
    }
    
    override fun showContentPage() {
        mRefreshLayout.finishRefresh()
    }
    
    override fun showRecords(result: LearnListData) {
        // Page 1 replaces the list and later pages append, judged by currentPage before this
        // method increments it.
        if (currentPage == 1) {
            questions.clear()
        }
        result.list?.let { list ->
            if (list.isNotEmpty()) {
                questions.addAll(list)
            }
        }
        
        if (currentPage == 1) {
            mRecyclerView.scrollToPosition(0)
            mRefreshLayout.finishRefresh()
            // This clears a no-more flag set by an earlier last page, so load-more works again
            // after a refresh.
            mRefreshLayout.setNoMoreData(false)
        }
        
        // For example, page 1 with hasMore sets currentPage to 2. Page 2 without hasMore sets
        // no-more and leaves currentPage at 2.
        if (result.hasMore) {
            currentPage++
        } else {
            mRefreshLayout.setNoMoreData(true)
        }
        mRefreshLayout.finishLoadMore()
        
        // A full rebind is needed because the list may have been cleared and refilled.
        adapter?.notifyDataSetChanged()
    }
    
    override fun hideLoading() {
        // This finishes only the load-more footer; the refresh header is finished in
        // showContentPage and showRecords.
        mRefreshLayout.finishLoadMore()
    }
    
    companion object {
        fun newInstance(): AskAboutQuestionListFragment {
            return AskAboutQuestionListFragment()
        }
    }
}
