/*
 * Shows a paged, pull-to-refresh list of share banners for one type and returns the tapped banner
 * to the hosting select activity. The presenter is built with the type and feeds the list through
 * the setData, finish and no-more-data callbacks. The refresh layout's refresh and load-more
 * gestures call the presenter's refresh and loadMore. Loaded items are saved into the instance
 * state, so a recreated fragment refills the adapter and restores presenter state instead of
 * auto-refreshing.
 */
package com.ralnevex.insurance.function.visit.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.IndexCallback
import com.customer.ShareBannerListState
import com.ralnevex.insurance.customer.VisitArticleShareBannerAdapter
import com.ralnevex.insurance.customer.ShareBannerEntity as VisitArticleShareBannerEntity
import com.customer.ListPresenter as VisitArticleShareBannerSelectPresenter
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitArticleShareBannerSelectActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class InsuranceVisitArticleShareBannerSelectListFragment : BaseFragment<VisitArticleShareBannerSelectPresenter>(),
        IndexCallback{

    private val mContainer: FrameLayout by bindView(R.id.container)

    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    /**
     * Set by newInstance before the fragment is shown; createPresenter and onIndexSelected read it
     * later.
     */
    private var mType: Int by argumentOrNothing()

    private lateinit var mAdapter: VisitArticleShareBannerAdapter

    /**
     * Becomes true on the first setData call. It gates saving, so a fragment saved before any load
     * stores nothing and refreshes on restore instead of showing an empty view.
     */
    private var dataLoaded = false

    override fun getLayoutId4(): Int
        = R.layout.br_m_insurance_fragment_insurance_visit_article_share_banner_select_list

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val data = mAdapter.data

        // Keep loaded items so the list can be restored without reloading
        if(dataLoaded){
            // Asserts the adapter data is non-null, relying on dataLoaded meaning setData has
            // already filled the adapter.
            val bundle = ShareBannerListState(data!!)
            outState.putParcelable("key_data",bundle)
            // The presenter stores its own state in the same bundle, and initViews hands that
            // bundle back through restoreState.
            presenter?.saveState(outState)
        }
    }

    override fun createPresenter(): VisitArticleShareBannerSelectPresenter {
        return VisitArticleShareBannerSelectPresenter(mType,this)
    }

    override fun initViews() {
        mRecyclerView
            .setScrollBarSize(0)
        mAdapter = VisitArticleShareBannerAdapter()
        mAdapter.itemClickListener5 = this::onBannerItemClick
        mRecyclerView
            .adapter = this.mAdapter

        mRecyclerView
            .layoutManager = LinearLayoutManager(context)

        mRefreshLayout
            .setOnRefreshLoadMoreListener(object:OnRefreshLoadMoreListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    presenter?.refresh()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    presenter?.loadMore()
                }

            })

        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)

        // Non-null only when an earlier onSaveInstanceState ran with dataLoaded set.
        val state = savedInstanceState?.getParcelable<ShareBannerListState>("key_data")
        if(state != null){
            // A saved empty list shows the empty view. Otherwise setData appends to the new
            // adapter and sets dataLoaded again, so the next save keeps the items.
            if(state.data.isEmpty()) showEmptyView()
            else setData(state.data, false)

            // Safe to assert here because state was read from this same bundle.
            presenter?.restoreState(savedInstanceState!!)
        }else{
            // With no saved items, autoRefresh fires onRefresh, which asks the presenter for the
            // first page.
            mRefreshLayout.autoRefresh()
        }
    }

    private fun onBannerItemClick(position:Int, item: VisitArticleShareBannerEntity?){
        val activity = this.activity as? InsuranceVisitArticleShareBannerSelectActivity
        // A null item is ignored, and so is any host that is not the select activity, because the
        // cast yields null.
        item?.let { activity?.finishWithResult(it) }
    }

    override fun setData(data: List<VisitArticleShareBannerEntity>, clear: Boolean) {
        dataLoaded = true
        // With clear true (a refresh) the list is replaced; with clear false (load more or a
        // restore) the items are appended.
        if(clear){
            mAdapter.clearItems()
        }
        mAdapter.addData(data)
    }

    override fun showEmptyView(imageRes: Int?, text: String?, actionRes: Int?) {
        // The caller's text is always replaced by this fixed message, while the image and action
        // are passed through unchanged.
        super.showEmptyView(imageRes, "暂无可用链接", actionRes)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun getStateView(): View {
        return mContainer
    }

    override fun onIndexSelected(index: Int) {
        val activity = this.activity as? InsuranceVisitArticleShareBannerSelectActivity
        // Passes this fragment's type along with the index so the host knows which tab title to
        // update.
        activity?.updateTabTitle(index,mType)
    }

    companion object{
        fun newInstance(type: Int): InsuranceVisitArticleShareBannerSelectListFragment {
            val fragment = InsuranceVisitArticleShareBannerSelectListFragment()
            // The type is assigned before the fragment is returned, so createPresenter sees it.
            fragment.mType = type
            return fragment
        }
    }
}
