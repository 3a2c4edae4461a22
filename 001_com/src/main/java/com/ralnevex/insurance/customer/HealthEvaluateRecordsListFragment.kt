/*
 * Shows health evaluation records in a refreshable list, in one of two modes chosen by the factory
 * used. Given a type, the presenter built from it pages records in through the refresh and
 * load-more callbacks. Its results reach setData, which fills the adapter, or showEmptyView, which
 * swaps in the empty layout. Given one record, paging is turned off and only that record is shown.
 * In that mode, item taps and the test-now button open the physique details screen instead of
 * opening a link or closing the parent.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity
import com.ralnevex.main.function.health.evaluate.fragment.HealthEvaluateRecordsFragment
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueDetailsCardFragment
import com.ralnevex.main.function.main.activity.CardContainerActivity
import com.ralnevex.widget.smartRefresh.BezierCircleDarkHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class HealthEvaluateRecordsListFragment : BaseFragment<HealthRecordPresenter>(),
    HealthEvaluateRecordCallback, BaseListAdapter2.OnItemClickListener {

    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    /**
     * Read by createPresenter, so it must be set before the presenter is built; both factories set
     * it.
     */
    private var mType: String by argumentOrNothing()

    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    private val mEmpty: LinearLayout by bindView(R.id.rl_empty)

    private val mTestNow: TextView by bindView(R.id.testNow)


    /**
     * Non-null only when built by the single-record factory, and its presence selects that mode
     * throughout the class.
     */
    private var mHabitusRecord: HealthEvaluateRecordEntity? by argumentNullable()

    private var adapter: HealthEvaluateRecordAdapter? = null

    override fun getStateView(): View = mRefreshLayout

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun setNoMoreData(hasMore: Boolean) {
        mRefreshLayout.setNoMoreData(hasMore)
    }

    override fun createPresenter(): HealthRecordPresenter {
        return HealthRecordPresenter(this, mType)
    }

    override fun initViews() {
        mRecyclerView.setScrollBarSize(0)

        // Without an attached context the method stops here, leaving no refresh header, listeners
        // or adapter set up.
        val context = context ?: return

        mRefreshLayout.setPrimaryColorsId(android.R.color.transparent, com.ralnevex.common.R.color.br_color_1ba2ec)
        mRefreshLayout.setRefreshHeader(BezierCircleDarkHeader(context))

        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }
        })


        mRecyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter starts empty, and the second argument tells it whether it is showing a
        // single given record.
        adapter = HealthEvaluateRecordAdapter(ArrayList(), mHabitusRecord != null)
        mRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(this)

        // A local copy is needed because a delegated property cannot be smart-cast after the null
        // check.
        val habitusRecord = mHabitusRecord
        if (habitusRecord == null) {
            mRefreshLayout.setEnableLoadMore(true)
            mRefreshLayout.setEnableRefresh(true)
            presenter?.loadFirstPage()
        } else {
            mRefreshLayout.setEnableLoadMore(false)
            mRefreshLayout.setEnableRefresh(false)
            // No page is requested from the presenter in this mode.
            showRecordDetail(habitusRecord)
        }

        mTestNow.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // In list mode the button leaves by closing the parent records fragment, and it
                // does nothing if the parent is of another type.
                if (mHabitusRecord == null) {
                    (parentFragment as? HealthEvaluateRecordsFragment)?.close()
                } else {
                    openPhysiqueDetails()
                }
            }
        }


    }

    override fun onItemClick(adapter: BaseListAdapter2<*, *>, view: View, index: Int) {
        if (!ClickGuard.allowClick()) {
            return
        }

        if (mHabitusRecord != null)
        // A single given record opens the physique details instead of its link
            openPhysiqueDetails()
        else {
            // A missing or non-numeric id ends the click silently: "42" gives 42, while "abc"
            // gives null and returns.
            val item = this.adapter?.getItem(index) ?: return
            val context = context ?: return
            OperateLinkHelper.openOperate(context, item.id?.toLongOrNull() ?: return, 1)
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.fragment_health_evaluate_records_list
    }

    /**
     * Both paths reveal the list and hide the empty layout; load-more appends a mutable copy of
     * the items, and otherwise the adapter's data is replaced.
     */
    override fun setData(items: List<HealthEvaluateRecordEntity>, isLoadMore: Boolean) {
        mEmpty.visibility = View.GONE
        mRefreshLayout.visibility = View.VISIBLE
        if (isLoadMore)
            adapter?.addData(items.toMutableList())
        else
            adapter?.setNewData(items)
    }


    override fun showEmptyView(code: Int?, message: String?, hasLocalContent: Int?) {
        // Hides any network error view first so that only the empty layout is visible.
        dismissNetError()
        mEmpty.visibility = View.VISIBLE
        mRefreshLayout.visibility = View.GONE
    }

    fun showRecordDetail(habitusRecord: HealthEvaluateRecordEntity) {
        // A record whose content is null or empty counts as having nothing to show.
        val isEmpty = habitusRecord.content.isNullOrEmpty()
        if (isEmpty) {
            showEmptyView()
        } else {
            // Passing true appends the record to the adapter's empty starting list, so the result
            // is a one-item list.
            setData(CollectionUtils2.singletonList(habitusRecord), true)
        }

    }

    fun openPhysiqueDetails() {
        // Opens the container only while the app is active and otherwise shows a default toast; a
        // detached fragment returns without doing either.
        if (isAppActive(BrBaseModuleApplication.application)) {
            CardContainerActivity.showWithExtras(
                context ?: return,
                27,
                PhysiqueDetailsCardFragment.getArgs()
            )
        } else {
            ToastUtils.showDefault()
        }
    }

    companion object {
        fun newInstance(type: String): HealthEvaluateRecordsListFragment {
            val instance = HealthEvaluateRecordsListFragment()
            instance.mType = type
            return instance
        }

        fun newInstance(habitusRecord: HealthEvaluateRecordEntity): HealthEvaluateRecordsListFragment {
            val instance = HealthEvaluateRecordsListFragment()
            // A missing type becomes an empty string, so mType always holds a value for
            // createPresenter.
            instance.mType = habitusRecord.type ?: ""
            instance.mHabitusRecord = habitusRecord
            return instance
        }
    }


}
