/*
 * Shows a paged list of strings for a course and lets the user pick one to return to the caller.
 * Callers launch it through getResultContract, which passes the course id and title as extras.
 * initView builds the adapter and refresh listeners, then gives the course id to
 * ShareListPresenter before asking it for the first page. The presenter sends pages and
 * refresh/load-more status back through the StringListCallback methods. Those methods use
 * mAdapter, so they depend on initView having run first.
 */
package com.ralnevex.insurance.v2.function.gsask2.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ShareListPresenter
import com.ralnevex.insurance.customer.SkillListAdapter
import com.ralnevex.insurance.customer.StringListCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class GsAskSkillListActivity : BaseActivity<ShareListPresenter>(), StringListCallback {

    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)

    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    private lateinit var mAdapter: SkillListAdapter

    /**
     * Returns the refresh layout instead of the whole layout as the content view given to
     * BaseActivity.
     */
    override fun getContentView(): View {
        return mRefreshLayout
    }

    /**
     * When isClear is true, the list is scrolled back to its first item so a refreshed list starts
     * at the top rather than at the old offset.
     */
    override fun setData(dataList: List<String>, isClear: Boolean) {
        mAdapter.setData(dataList, isClear)
        if (isClear) {
            (mRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }

    override fun finishRefresh(isSuccess: Boolean) {
        mRefreshLayout.finishRefresh(isSuccess)
    }

    override fun finishLoadMore(finish: Boolean) {
        mRefreshLayout.finishLoadMore(finish)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_gs_ask_skill_list
    }

    override fun initView() {
        // The title passed under "ktt" gets a fixed prefix; if the extra is missing, only the
        // prefix is shown.
        titleBarView.setTitle("更多" + (intent.getStringExtra("ktt") ?: ""))
        mRecyclerView.setScrollBarSize(0)
        // A tap on an empty string finishes without setResult, so the result code stays
        // RESULT_CANCELED and parseResult yields null. A non-empty string goes back under "kss".
        mAdapter = SkillListAdapter(mutableListOf()) {
            if (it.isNotEmpty()) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("kss", it)
                })
            }
            finish()
        }
        mRecyclerView.setAdapter(mAdapter)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

        })
        // Pull-to-refresh and load-more start enabled; setNoMoreData from the presenter can later
        // stop further load-more calls.
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // The course id must be set before loadInitial so the first request uses it; a missing
        // "kcc" extra gives 0.
        presenter?.setCourseId(intent.getIntExtra("kcc", 0))
        presenter?.loadInitial()
    }

    override fun createPresenter(): ShareListPresenter {
        return ShareListPresenter(this)
    }

    override fun initData(intent: Bundle?) {

    }

    companion object {

        // Input is (course id, title); result is the selected item text, or null when cancelled
        fun getResultContract(): ActivityResultContract<Pair<Int, String>, String?> {
            return object : ActivityResultContract<Pair<Int, String>, String?>() {

                /**
                 * Any code other than RESULT_OK, such as a back press, maps to null, whatever the
                 * intent holds.
                 */
                override fun parseResult(resultCode: Int, intent: Intent?): String? {
                    if (resultCode != Activity.RESULT_OK) {
                        return null
                    }
                    return intent?.getStringExtra("kss")
                }

                /**
                 * The keys "kcc" and "ktt" must match the ones initView reads.
                 */
                override fun createIntent(context: Context, input: Pair<Int, String>): Intent {
                    return Intent(context, GsAskSkillListActivity::class.java).apply {
                        putExtra("kcc", input.first)
                        putExtra("ktt", input.second)
                    }
                }
            }
        }

    }

}
