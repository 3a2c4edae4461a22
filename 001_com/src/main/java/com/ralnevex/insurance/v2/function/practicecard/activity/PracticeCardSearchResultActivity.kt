/*
 * Shows a stacked list of practice cards found either by a keyword search or by a "find same kind
 * of card" query, and reports the chosen keyword back to the caller. The companion's launch runs
 * the same-card query first and opens this screen with the whole result as JSON, while
 * SearchResultContract opens it for a keyword search and reads back "krkw" plus an OK flag.
 * initData reads the intent extras, hands them to SearchPresenter and either shows the passed-in
 * cards or asks the presenter to load. The presenter calls back through setData, showEmptyView and
 * the refresh hooks. The static savedKeyData keeps the last list as JSON across recreation and is
 * cleared in finish.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.color
import com.ralnevex.common.R.mipmap
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.adapter.AiPracticeCardListAdapter
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CardData
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EntityListCallback
import com.shared.JsonUtil
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.PracticeCardEntity
import com.ralnevex.insurance.customer.QueryDataEntity
import com.ralnevex.insurance.customer.SearchHistoryManager
import com.ralnevex.insurance.customer.SearchPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.google.gson.reflect.TypeToken
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.littlemango.stacklayoutmanager.EchelonLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

/**
 * Works as the EntityListCallback view for SearchPresenter, which is created in createPresenter
 * with this activity.
 */
class PracticeCardSearchResultActivity : BaseActivity<SearchPresenter>(), EntityListCallback {

    /**
     * Filled from the intent in initData: integers default to -1, searchType defaults to 1 and the
     * strings stay null when absent; all are passed on to the presenter, the analytics events and
     * MultiCardContainerActivity.
     */
    private var dataType: Int? = null
    private var keywordId: Long? = null
    private var keyword: String? = null
    private var keySource: Int? = null
    private var categoryId: Long? = null
    private var keywordType: String? = null
    private var searchType: Int? = null //1 搜索,2 找同类
    /**
     * Cards handed to MultiCardContainerActivity on a tap; setData keeps it alongside the
     * adapter's own list.
     */
    private val cardList = ArrayList<CardData>()
    /**
     * Reused for every setResult call so that "krkw" (the keyword) travels with both the cancelled
     * and the OK result.
     */
    private val resultIntent = Intent()
    /**
     * Set by the first setData call; until then onSaveInstanceState saves nothing.
     */
    private var dataLoaded = false

    companion object {
        /**
         * Shared by every instance, so a recreated activity can rebuild its list from it when the
         * intent has no "key_data"; finish resets it to null.
         */
        private var savedKeyData: String? = null
        /**
         * The type passed in becomes the "kst" extra, i.e. the searchType of the opened screen.
         */
        fun createContract(type: Int): ActivityResultContract<Pair<QueryDataEntity, String>, Pair<String, Boolean>> =
            SearchResultContract(type)
        /**
         * Starts the screen only when the same-card query returns at least one card; otherwise it
         * shows a toast and opens nothing.
         */
        fun launch(
            context: Context,
            loadingView: LoadingView?,
            queryData: QueryDataEntity
        ) {
            // Both paths send a "SameCardSearchResult" event; the success path also opens the
            // screen when the list is not empty.
            val callback = object : ApiCallback<ApiResponse<PracticeCardEntity>>() {
                override fun onSuccess(response: ApiResponse<PracticeCardEntity>?) {
                    // A reply that is not a success or has no result goes to onError with code 0,
                    // so it is tracked as an interface failure.
                    if (response?.isSuccess() == true && response.result != null) {
                        val cardList = response.result?.dataList ?: emptyList()
                        // An empty dataList only dismisses the loading view and shows the same
                        // toast used for dataType 1.
                        if (cardList.isEmpty()) {
                            loadingView?.dismissLoading()
                            ToastUtil.show("此卡目前还没有同类卡")
                        } else {
                            loadingView?.dismissLoading()
                            val intent =
                                Intent(context, PracticeCardSearchResultActivity::class.java)
                            // The cards go over as JSON under "key_data"; "kst" 2 makes the screen
                            // run in same-card mode and "key_source" 1 marks this entry path.
                            intent.putExtra("key_data", JsonUtil.toJson(cardList))
                            intent.putExtra("kdt", queryData.dataType)
                            intent.putExtra("kid", queryData.keywordId)
                            intent.putExtra("kcid", queryData.categoryId)
                            intent.putExtra("key_source", 1)
                            intent.putExtra("kst", 2)
                            context.startActivity(intent)
                        }
                        // status_num is the card count, e.g. 4 returned cards give "返回非空结果" with
                        // status_num 4.
                        val eventMap =
                            mutableMapOf<String, Any>(
                                "status" to true,
                                "status_reason" to if (cardList.isEmpty()) "返回空结果" else "返回非空结果",
                                "status_num" to cardList.size
                            )
                        // Collects the keyword list and the single keyword into one list; the
                        // keyword fields are added only when that list has at least one entry.
                        val list = arrayListOf<String>()

                        queryData.keywords?.let {
                            list.addAll(it)
                        }

                        queryData.singleKeyword?.let {
                            list.add(it)
                        }

                        if (!list.isNullOrEmpty()) {
                            eventMap["keyword"] = list
                            eventMap["keyword_type"] = "标签&关联活动&分类"
                        }
                        AnalyticsTracker.showMessageAt(
                            event = "SameCardSearchResult",
                            properties = eventMap
                        )
                    } else {
                        onError(0, response?.message)
                    }
                }

                // Runs for transport errors and for unsuccessful replies from onSuccess; it tracks
                // a failed event with count 0 and then toasts the message.
                override fun onError(code: Int, message: String?) {
                    val eventMap =
                        mutableMapOf<String, Any>(
                            "status" to false,
                            "status_reason" to "接口异常",
                            "status_num" to 0
                        )
                    val list = arrayListOf<String>()

                    queryData.keywords?.let {
                        list.addAll(it)
                    }

                    queryData.singleKeyword?.let {
                        list.add(it)
                    }

                    if (!list.isNullOrEmpty()) {
                        eventMap["keyword"] = list
                        eventMap["keyword_type"] = "标签&关联活动&分类"
                    }
                    AnalyticsTracker.showMessageAt(
                        event = "SameCardSearchResult",
                        properties = eventMap
                    )
                    loadingView?.dismissLoading()
                    ToastUtil.show(message)
                }
            }
            // dataType 1 never sends a request and goes straight to the "no same cards" toast.
            if (queryData.dataType != 1) {
                loadingView?.let {
                    it.showProgressDialog(null, 0, 0, false)
                }

                // The same-card query (id, dataType, searchId, source 1 as key_source, no cardId
                // cursor: lastCardId -1 is not sent); whatever comes back is passed whole to the
                // result screen as JSON.
                ApiClient.queryCards(
                    null, queryData.dataType, queryData.keywordId, queryData.categoryId, 1,
                    -1L, null, callback
                )
            } else {
                ToastUtil.show("此卡目前还没有同类卡")
            }
        }
    }

    /**
     * Keyword-search entry: the input pair carries the query data and the keyword type string.
     */
    class SearchResultContract(private val searchType: Int) :
        ActivityResultContract<Pair<QueryDataEntity, String>, Pair<String, Boolean>>() {
        override fun createIntent(
            context: Context,
            input: Pair<QueryDataEntity, String>
        ): Intent = Intent(context, PracticeCardSearchResultActivity::class.java).apply {
            // These keys must match the ones initData reads; "key_source" 2 marks a launch through
            // this contract.
            putExtra("kw", input.first.keyword)
            putExtra("kdt", input.first.dataType)
            putExtra("kid", input.first.keywordId)
            putExtra("kwt", input.second)
            putExtra("key_source", 2)
            putExtra("kst", searchType)
        }

        /**
         * Returns an empty keyword when there is no intent, and true only when the screen ended
         * with RESULT_OK.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Boolean> {
            val realKeyword = intent?.getStringExtra("krkw") ?: ""
            return Pair(realKeyword, resultCode == Activity.RESULT_OK)
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_practice_card_search_result

    private val mIvBack: ImageView by bindView(R.id.iv_back)

    private val mIvSearch: ImageView by bindView(R.id.iv_search)

    private val mIvClear: ImageView by bindView(R.id.iv_clear)

    private val mLlSearch: View by bindView(R.id.ll_search)

    private val mTvKeyword: TextView by bindView(R.id.keyword)

    private val mTvSameCard: TextView by bindView(R.id.tv_same_card)

    private val mContainer: FrameLayout by bindView(R.id.container)

    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    private val mBack: View by bindView(R.id.back)

    /**
     * Created in initView, so onSaveInstanceState and setData depend on initView having run first.
     */
    private lateinit var mAdapter: AiPracticeCardListAdapter

    /**
     * Clearing the shared JSON here means a fresh launch does not reuse the list of a closed
     * screen.
     */
    override fun finish() {
        super.finish()
        savedKeyData = null
    }

    /**
     * Only "手动输入" and "滚动条" keyword types report RESULT_OK; any other type keeps the
     * RESULT_CANCELED set in initData.
     */
    override fun onBackPressed() {
        if (keywordType == "手动输入" || keywordType == "滚动条") {
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.onBackPressed()
    }

    /**
     * For the same two keyword types the keyword is stored in search history each time the screen
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        if (keywordType == "手动输入" || keywordType == "滚动条") {
            SearchHistoryManager.addKeyword(keyword)
        }
    }

    /**
     * The same history write runs 300 ms after each resume, posted on mBack's message queue.
     */
    override fun onPostResume() {
        super.onPostResume()
        mBack.postDelayed({
            if (keywordType == "手动输入" || keywordType == "滚动条") {
                SearchHistoryManager.addKeyword(keyword)
            }
        }, 300)
    }

    /**
     * The adapter list, not cardList, is saved as JSON, and only once data has arrived; the
     * presenter stores its own state in the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val entity = mAdapter.getData()
        if (dataLoaded) {
            savedKeyData = JsonUtil.toJson(entity)
            presenter?.saveState(outState)
        }
    }

    /**
     * true gives a white page with dark icons for the empty or error view; false gives the themed
     * card background with white icons.
     */
    private fun applyTheme(isError: Boolean) {
        if (isError) {
            mIvBack.background = ContextCompat.getDrawable(this, mipmap.br_ic_back_black)
            (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                ?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))

            mIvSearch.setImageResource(R.mipmap.br_m_insurance_ic_practice_card_search_grey)

            mTvKeyword.setTextColor(
                ContextCompat.getColor(
                    this,
                    color.br_color_161823
                )
            )

            mLlSearch.setBackgroundResource(R.drawable.br_m_insurance_bg_black_a10_15round)

            mIvClear.setImageResource(mipmap.br_ic_clear_text)
        } else {
            mIvBack.background = ContextCompat.getDrawable(this, mipmap.br_ic_back_white)
            mIvSearch.setImageResource(R.mipmap.br_m_insurance_ic_practice_card_search_white)

            // The type check keeps repeated calls from replacing an already installed header.
            if (mRefreshLayout.refreshHeader !is BezierCircleHeader) {
                mRefreshLayout.setRefreshHeader(BezierCircleHeader(this))
            }
            // CardThemeStore decides between the grey and the normal background image; the refresh
            // colours are the same in both cases.
            if (CardThemeStore.isGrey()) {
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_practice_card_grey)
                mRefreshLayout.setPrimaryColorsId(color.transparentColor, color.br_color_1ba2ec)
            } else {
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_practice_card)
                mRefreshLayout.setPrimaryColorsId(color.transparentColor, color.br_color_1ba2ec)
            }

            mTvKeyword.setTextColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.white
                )
            )

            mLlSearch.setBackgroundResource(R.drawable.br_m_insurance_bg_white_a30_15round)

            mIvClear.setImageResource(mipmap.br_ic_clear_text_white)
        }

    }

    /**
     * needSave true replaces both lists; false prepends the new cards to the adapter and appends
     * them to cardList.
     */
    override fun setData(data: List<CardData>, needSave: Boolean) {
        dataLoaded = true
        if (needSave) {
            cardList.clear()
            cardList.addAll(data)
            mAdapter.setData(data.toList())
            mAdapter.notifyDataSetChanged()
        } else {
            cardList.addAll(data)
            mAdapter.getData().addAll(0, data.toList())
            mAdapter.notifyItemRangeInserted(0, data.size)
            // The scroll target equals the number of items held before the insert, e.g. 5 existing
            // plus 3 new gives position 5; it is posted so that it runs after the insert.
            if (mAdapter.getData().size > 0 && data.isNotEmpty()) {
                mRecyclerView.post {
                    mRecyclerView.scrollToPosition(mAdapter.getData().size - data.size)
                }
            }
        }
        applyTheme(false)
    }

    /**
     * With a keyword the presenter's tip is replaced by the fixed search-empty string; without one
     * the given tip is shown.
     */
    override fun showEmptyView(type: Int?, tip: String?, tag: Int?) {
        if (keyword.isNullOrEmpty()) {
            super.showEmptyView(type, tip, tag)
        } else {
            super.showEmptyView(
                type,
                getString(R.string.br_m_insurance_practice_card_search_empty_tip),
                tag
            )
        }
        applyTheme(true)
    }

    /**
     * The back arrow and the search bar both go through onBackPressed, so they report a result the
     * same way the system back key does.
     */
    override fun initView() {
        mBack.setOnClickListener {
            if (ClickGuard.allowClick())
                onBackPressed()
        }

        // Clear finishes directly, skipping the RESULT_OK path of onBackPressed, so the caller
        // gets RESULT_CANCELED.
        mIvClear.setOnClickListener {
            if (ClickGuard.allowClick())
                finish()
        }

        mLlSearch.setOnClickListener {
            if (ClickGuard.allowClick())
                onBackPressed()
        }

        mRecyclerView.setScrollBarSize(0)

        // On a tap the adapter position is turned into a cardList index from the end, e.g. 10
        // cards and position 0 give index 9; the analytics event name depends on searchType (1
        // search, otherwise same-card).
        mAdapter = AiPracticeCardListAdapter { item, position ->
            val eventMap = mutableMapOf<String, Any>(
                "position_num" to position
            )
            item.contentInfo?.let { info ->
                info.id?.let {
                    eventMap["content_id"] = it
                }
                info.title?.let {
                    eventMap["content_name"] = it
                }
            }
            keywordType?.let {
                eventMap["keyword_type"] = it
            }
            keyword?.let {
                eventMap["keyword"] = it
            }
            if (searchType == 1) {
                AnalyticsTracker.showMessageAt(
                    event = "SearchResultClick",
                    properties = eventMap
                )
            } else {
                AnalyticsTracker.showMessageAt(
                    event = "SameCardSearchResultClick",
                    properties = eventMap
                )
            }
            // The list is shown in reverse order, so the tapped position maps from the end
            MultiCardContainerActivity.start(
                this,
                cardList,
                (cardList.size - position - 1).coerceAtLeast(0),
                keywordId,
                dataType,
                keyword,
                mTvSameCard.isVisible,
                keySource,
                categoryId,
                searchType
            )
        }
        mRecyclerView.adapter = mAdapter
        // EchelonLayoutManager draws the cards as a stacked echelon instead of a plain list.
        mRecyclerView.layoutManager = EchelonLayoutManager()

        // Only pull-to-refresh is enabled, which reloads through the presenter; load-more is
        // switched off below, so onLoadMore is never triggered from the UI.
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.onClear()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.reload()
            }
        })
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableOverScrollDrag(true)
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false)
    }

    /**
     * Must run after initView, since it uses mAdapter through setData.
     */
    override fun initData(savedInstanceState: Bundle?) {
        keyword = intent.getStringExtra("kw")
        dataType = intent.getIntExtra("kdt", -1)
        keywordId = intent.getLongExtra("kid", -1)
        categoryId = intent.getLongExtra("kcid", -1)
        keySource = intent.getIntExtra("key_source", -1)
        keywordType = intent.getStringExtra("kwt")
        searchType = intent.getIntExtra("kst", 1)
        // The default result is set at once, so a finish without a back press still returns "krkw"
        // with RESULT_CANCELED.
        resultIntent.putExtra("krkw", keyword)
        setResult(Activity.RESULT_CANCELED, resultIntent)
        mTvKeyword.text = keyword

        // The presenter receives every search parameter before any load or restore is asked of it.
        presenter?.setSearchParams(dataType, keywordId, keyword, keySource, categoryId,searchType,keywordType)

        val data = intent.getStringExtra("key_data")
        val type = object : TypeToken<ArrayList<CardData>>() {}.type
        var entity = JsonUtil.fromJson<ArrayList<CardData>>(data, type)

        // When the extra is missing or parses to an empty list, the list kept in savedKeyData is
        // used; that may still leave entity null.
        if (entity.isNullOrEmpty()) {
            // Fall back to the list kept across recreation
            entity = savedKeyData?.let {
                val savedType = object : TypeToken<ArrayList<CardData>>() {}.type
                JsonUtil.fromJson<ArrayList<CardData>>(it, savedType)
            }
        } else {
            // A passed-in list means same-card mode: the same-card label shows, the search bar
            // hides and the presenter gets the first card's searchId.
            mTvSameCard.visibility = View.VISIBLE
            mLlSearch.visibility = View.GONE
            // Removing the extra after parsing means later reads of this intent find no
            // "key_data".
            intent.removeExtra("key_data")
            presenter?.updateSortValue(entity.first().searchId)
        }
        // The clear button is hidden in same-card mode, so that mode can only be left through
        // back.
        if (searchType == 2) {
            mIvClear.visibility = View.GONE
        }
        // A list that parsed, even an empty one, is shown without a request, and saved presenter
        // state is restored; only a null list starts a first network load.
        if (entity != null) {
            if (entity.isNullOrEmpty()) {
                showEmpty()
            } else {
                setData(entity, false)
            }
            savedInstanceState?.let {
                presenter?.restoreState(it)
            }
        } else {
            showLoading()
            presenter?.loadData(BasePresenter.RequestMode.FIRST)
        }

    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    /**
     * The container returned here is the content view the base activity works with.
     */
    override fun getContentView(): View {
        return mContainer
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    /**
     * These three pass the presenter's loading outcome on to the refresh layout.
     */
    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun setNoMoreData(noMore: Boolean) {
        mRefreshLayout.setNoMoreData(noMore)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

}
