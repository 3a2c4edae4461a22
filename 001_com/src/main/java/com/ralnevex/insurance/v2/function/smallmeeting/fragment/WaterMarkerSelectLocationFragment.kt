/*
 * A full-screen dialog lists nearby places, lets the user filter them by keyword and load more
 * pages, then passes the picked place to a caller's callback as text and closes. When the view is
 * created, the presenter is asked to locate and search. It returns each page through setData,
 * which adds the items to the adapter. searchWords holds the query that the shown list belongs to,
 * so load-more reuses it. Each new query clears the adapter first, so setData can tell a first
 * page by the adapter being empty.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.ManagerListView
import com.ralnevex.insurance.customer.PoiItemEntity as MeetingSummary
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NearbyPoiSearchPresenter
import com.ralnevex.insurance.customer.PoiSelectAdapter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindView

class WaterMarkerSelectLocationFragment :
    BaseDialogFragment<NearbyPoiSearchPresenter>(),
    ManagerListView {
    /**
     * Set only by show; when it is null, picking an item just closes the dialog.
     */
    private var locationCallback: ((String) -> Unit)? = null
    private var adapter: PoiSelectAdapter? = null

    private val mFlClose: FrameLayout? by bindView(R.id.fl_close)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    private val mRvItems: RecyclerView? by bindView(R.id.rv_items)
    private val mLoadingTarget: View? by bindView(R.id.view_loadingTarget)

    // 搜索相关
    private val mRlSearch: RelativeLayout? by bindView(R.id.rl_search)
    private val mRlClearWords: RelativeLayout? by bindView(R.id.rl_clear_search_words)
    private val mEtWords: EditText? by bindView(R.id.et_search_words)
    private val mIvSearch: ImageView? by bindView(R.id.iv_search)
    /**
     * The query behind the current results, not the live text in the box; paging with load-more
     * repeats this value.
     */
    private var searchWords: String = ""

    companion object {
        fun show(
            act: FragmentActivity,
            callback: ((String) -> Unit)?,
        ) {
            WaterMarkerSelectLocationFragment().apply {
                this.locationCallback = callback
            }.show(act.supportFragmentManager, "water_marker_location_change")
        }
    }

    /**
     * Reacts only to ACTION_UP of Enter or Search, so one key press starts one search and not two.
     * It returns false, so the EditText still gets the key event.
     */
    private fun handleSearchKey(
        v: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_SEARCH) &&
            event.action == KeyEvent.ACTION_UP
        ) {
            searchWords = mEtWords?.text.toString()
            adapter?.clearData()
            KeyboardUtils.hideSoftInput(v)
            // The second argument is true for every fresh query in this class and false only for
            // load-more.
            presenter?.search(searchWords, true)
        }
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // 关闭按钮
        mFlClose?.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mIvSearch?.setBackgroundResource(R.mipmap.br_m_insurance_ic_search_white)
        mEtWords?.setHint(R.string.br_m_insurance_add_meet_poi_search_hint)
        mEtWords?.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    super.onTextChanged(s, start, before, count)
                    mRlClearWords?.visibility = if (mEtWords?.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                    // 用户删除输入时清除搜索结果并重新搜索
                    if (mEtWords?.text.toString().isEmpty() && searchWords.isNotEmpty()) {
                        searchWords = ""
                        adapter?.clearData()
                        presenter?.search(searchWords, true)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
        mEtWords?.setOnKeyListener { v, keyCode, event -> handleSearchKey(v, keyCode, event) }
        mRlSearch?.setOnClickListener {
            searchWords = mEtWords?.text.toString()
            adapter?.clearData()
            KeyboardUtils.hideSoftInput(it)
            presenter?.search(searchWords, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mRlClearWords?.setOnClickListener {
            // setText("") fires onTextChanged first, which resets searchWords and searches again
            // if a query was active.
            mEtWords?.setText("")
            searchWords = ""
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The first load; its results arrive through setData.
        presenter?.locateAndSearch()

        // Pull-to-refresh is off; only load-more runs, and it starts on its own at the end of the
        // list.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    // When offline, finishing the load-more stops the footer from spinning
                    // forever, and searchWords and the list stay unchanged.
                    if (!NetworkUtils.isConnected(context)) {
                        ToastUtil.showNoNetwork()
                        mRefreshLayout?.finishLoadMore()
                    } else {
                        presenter?.search(searchWords, false)
                    }
                }

                override fun onRefresh(refreshlayout: RefreshLayout) {
                }
            },
        )
        mRvItems?.isNestedScrollingEnabled = false
        adapter =
            PoiSelectAdapter { summary ->
                locationCallback?.invoke("${summary.poiName}·${summary.streetName}")
                dismiss()
            }
        mRvItems?.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
        mRvItems?.adapter = adapter
    }

    /**
     * An empty page shows the empty view only when nothing is listed yet, so a final empty page
     * leaves earlier results in place. A non-empty first page scrolls to the top before it is
     * added. Every call ends the load-more, and hasMore false marks the list as having no more
     * data.
     */
    override fun setData(
        list: ArrayList<MeetingSummary>,
        hasMore: Boolean,
    ) {
        if (list.isEmpty()) {
            if (adapter?.data.isNullOrEmpty()) {
                showEmptyView(null, getString(R.string.br_m_insurance_add_meet_poi_empty))
            }
        } else {
            if (adapter?.data.isNullOrEmpty()) {
                mRvItems?.scrollToPosition(0)
            }
            adapter?.addData(list)
        }
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.setNoMoreData(!hasMore)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_fragment_water_marker_select_location

    override fun getStateView(): View? = mLoadingTarget

    override fun createPresenter(): NearbyPoiSearchPresenter = NearbyPoiSearchPresenter(this)

    override fun isFullScreen(): Boolean = true
}
