/*
 * Shows a refreshable, paged list of hot articles and posters, optionally topped by a banner
 * header built from a top result passed in the arguments. The presenter is created from the
 * "key_id" argument; it loads pages and calls back into setData, finishRefresh, finishLoadMore and
 * setNoMoreData, while the refresh layout's listener chooses between first load, refresh and load
 * more. Once any data has loaded, the list, the top banner and the page token are saved, and
 * initViews restores them instead of refreshing. Clicks and shares from the adapter and the banner
 * open articles or web pages and record tracking events.
 */
package com.ralnevex.insurance.function.visit.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.visit.activity.HotSubListActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.insurance.function.visit.widget.AIShareRefreshHeader
import com.ralnevex.insurance.function.visit.widget.HotBannerSlideLayout
import com.ralnevex.insurance.function.visit.widget.PosterView
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ArticleShareEvent
import com.ralnevex.insurance.customer.BannerEntity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ParamCallback
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HotNewsAdapter
import com.ralnevex.insurance.customer.ListPresenter2
import com.ralnevex.insurance.customer.PersonItem
import com.ralnevex.insurance.customer.PersonListCallback
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.insurance.customer.VisitHotArticleStateEntity
import com.ralnevex.insurance.customer.VisitTopResponseEntity as VisitResult
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import skin.support.content.res.SkinCompatResources
import com.ralnevex.common.R as CommonR

class InsuranceVisitHotListFragment : BaseFragment<ListPresenter2>(), PersonListCallback {
    private val mContainer: FrameLayout by bindView(R.id.container)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val mAnchor: View by bindView(R.id.anchor)

    private lateinit var mAdapter: HotNewsAdapter
    private var headerView: View? = null
    /**
     * Holds the number of items in the latest load-more page that were not in the page before it.
     * The refresh header's finish text shows this number when it is non-zero.
     */
    private var updateNum = 0
    private var topBanner: VisitResult? = null
    private var refreshHeader: AIShareRefreshHeader? = null
    /**
     * Holds the most recent page passed to setData, which serves only as the comparison set for
     * the next load-more page.
     */
    private var dataList: List<PersonItem>? = null
    /**
     * Set by the first setData call. Until then onSaveInstanceState stores nothing, so a later
     * restore falls back to an automatic refresh.
     */
    private var dataLoaded = false
    /**
     * Created only when the context is a FragmentActivity. Every share path reaches it through a
     * safe call and does nothing when it is null.
     */
    private var shareHelper: VisitArticleShareHelper? = null

    companion object {
        /**
         * The top result is stored under the same "key_top_banner" key that the saved state uses,
         * so initViews reads it the same way from both bundles.
         */
        fun newInstance(type: Int, visitResultEntity: VisitResult?): InsuranceVisitHotListFragment {
            return InsuranceVisitHotListFragment().apply {
                arguments = bundleOf("key_id" to type, "key_top_banner" to visitResultEntity)
            }
        }

        /**
         * Turns on auto scrolling at once, then marks the layout as playing 4000 ms later.
         */
        private fun startBannerSlide(slideLayout: HotBannerSlideLayout) {
            slideLayout.setAutoScroll(true)
            slideLayout.postDelayed({ resumeBannerSlide(slideLayout) }, 4000)
        }

        private fun resumeBannerSlide(slideLayout: HotBannerSlideLayout) {
            slideLayout.setPlaying(true)
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_insurance_visit_hot_list

    override fun createPresenter(): ListPresenter2 =
        ListPresenter2(this, requireArguments().getInt("key_id"))

    override fun initViews() {
        mRecyclerView.scrollBarSize = 0
        // This local is the fragment's context under the name activity. The adapter's item-click
        // callback captures it, while the share callback checks the fragment's own activity
        // instead.
        val activity = context
        if (activity is FragmentActivity) {
            shareHelper = VisitArticleShareHelper.create(activity, this)
        }
        mAdapter = HotNewsAdapter(
            ArrayList(), { itemData ->
                if (activity != null) {
                    when (itemData.type) {
                        // Type 1 opens the sub-list for the article's type, defaulting to 0, and
                        // passes the presenter's current page token or an empty one.
                        1 -> HotSubListActivity.start(activity, itemData.article?.type ?: 0, presenter?.pageToken ?: "")

                        2 -> itemData.payload?.url?.let { OperateActivity.startWebPage(activity, it) }
                    }
                }
            }, { bannerPosition, visitArticleEntity ->
                if (this.activity == null || this.activity?.isFinishing == true) return@HotNewsAdapter
                when (visitArticleEntity.type) {
                    1 -> {
                        visitArticleEntity.article?.let { onShareArticle(bannerPosition, it) }
                    }

                    2 -> {
                        val imageUrls = visitArticleEntity.payload?.imageUrls
                        if (!imageUrls.isNullOrEmpty()) {
                            // Only the first image URL is shared. On completion the presenter
                            // records a cache time for the payload id, if there is one.
                            shareHelper?.shareImage(mAnchor, imageUrls[0], completeCallback = {
                                visitArticleEntity.payload?.id?.let { presenter?.setCacheTime(it) }
                            })
                        }
                    }
                }
            }) { openArticle(it) }

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        if (activity != null) {
            refreshHeader = AIShareRefreshHeader(activity)
            // Until a refresh finishes, the header uses a transparent primary color. finishRefresh
            // and a non-empty restore switch it to the skin color.
            refreshHeader?.setPrimaryColors(
                ContextCompat.getColor(
                    activity, android.R.color.transparent
                ), ContextCompat.getColor(activity, CommonR.color.br_color_1ba2ec)
            )
            // Supplies the header's finish text. A success shows the count message when updateNum
            // is non-zero and the plain update message when it is zero, and a failure shows an
            // empty string.
            refreshHeader?.refreshFinish = ParamCallback { success: Boolean ->
                if (success) {
                    if (updateNum != 0) getString(
                        R.string.br_m_insurance_content_update_num, updateNum
                    ) else getString(R.string.br_m_insurance_content_update)
                } else ""
            }
            refreshHeader?.let { mRefreshLayout.setRefreshHeader(it) }
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // When nothing is shown yet, a pull loads the first page; otherwise the presenter
                // refreshes from its current state.
                if (mAdapter.getData().isEmpty()) {
                    presenter?.loadFirstPage()
                } else {
                    presenter?.refresh()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)

        // TIRAMISU and later use the typed getParcelable overload, and older versions use the
        // untyped one. The same split repeats for the banner and the argument below.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState?.getParcelable(
            "key_data", VisitHotArticleStateEntity::class.java
        ) else savedInstanceState?.getParcelable("key_data")
        topBanner = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState?.getParcelable(
            "key_top_banner", VisitResult::class.java
        ) else savedInstanceState?.getParcelable("key_top_banner")
        presenter?.pageToken = savedInstanceState?.getString("key_batch_num") ?: ""
        if (data == null) {
            // With no saved list, including on a first launch, this starts the refresh animation
            // and triggers onRefresh. Because the adapter is still empty, onRefresh loads the
            // first page.
            mRefreshLayout.autoRefresh()
        } else {
            // A saved but empty list shows the empty view, as its load did, instead of refreshing.
            if (data.data.isEmpty()) {
                showEmpty()
            } else {
                if (activity != null) {
                    refreshHeader?.setPrimaryColors(
                        ContextCompatHelper.getSkinColor(
                            InsuranceApplication.application, R.color.br_m_insurance_visit_hot_list_header
                        ), ContextCompat.getColor(activity, CommonR.color.br_color_1ba2ec)
                    )
                }
                // topBanner was already restored above, so setData adds the header whenever a
                // banner was saved.
                setData(data.data, false)
            }

            // Non-null data means savedInstanceState was non-null, so the assertion holds here.
            presenter?.restoreState(savedInstanceState!!)
        }

        var visitResult: VisitResult? = null
        visitResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(
            "key_top_banner", VisitResult::class.java
        ) else arguments?.getParcelable("key_top_banner")
        // When the argument carries a banner, it replaces the saved one. It only affects the
        // header in setData calls that come after this point, so on a restore the header built
        // from the saved banner stays.
        visitResult?.let {
            topBanner = visitResult
        }
    }

    private fun openArticle(visitArticle: VisitArticle) {
        // An article without an id only gets a toast; it is not marked, opened or tracked.
        if (visitArticle.id == null) {
            ToastUtil.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
            return
        }
        // The read state is set before the activity check, so it changes even when no page is
        // opened.
        visitArticle.readState = 1
        val activity = activity ?: return
        InsuranceWebActivity.startArticle(activity, visitArticle)
        // The id goes into ScanSelectionHolder, and event 100145 is sent with itemType 1. Banner
        // clicks send the same event with itemType 0.
        ScanSelectionHolder.addId(visitArticle.id)
        EventTracker.trackEventMap(
            100145, mapOf("id" to visitArticle.id, "itemType" to 1L, "source" to 0L)
        )
    }

    override fun setNoMoreData(noMore: Boolean) {
        mRefreshLayout.setNoMoreData(noMore)
    }

    override fun setData(data: List<PersonItem>, loadMore: Boolean) {
        dataLoaded = true
        // The header is removed and added again on every call, so only one header is attached
        // however often data arrives. getHeaderView returns the cached view after the first build.
        if (topBanner != null) {
            mAdapter.removeAllHeaderView()
            mAdapter.addHeaderView(getHeaderView())
        }
        if (loadMore) {
            val dataList1 = dataList
            dataList1?.let { dataList ->
                // Count the loaded items that were not in the previous page (articles by id, posters by id)
                val unique = mutableListOf<PersonItem>()
                val repeated = mutableListOf<PersonItem>()
                // Example: if the previous page holds articles with ids 1 and 2 and the new page
                // holds ids 2 and 3, one item is unique and updateNum becomes 1. Posters are
                // matched against previous itemType 3 entries by payload id.
                for (item in data) {
                    var isRepeated = false
                    val oldItem = item.visitArticleEntity
                    for (current in dataList) {
                        if (current.itemType == 1 && current.visitArticleEntity?.article != null && current?.visitArticleEntity?.article?.id == oldItem?.article?.id || current?.itemType == 3 && current?.visitArticleEntity?.payload != null && current?.visitArticleEntity?.payload?.id == oldItem?.payload?.id) {
                            isRepeated = true
                            break
                        }
                    }
                    if (isRepeated) {
                        repeated.add(item)
                    } else {
                        unique.add(item)
                    }
                }
                // Only load-more pages update this count. A replacing load leaves the previous
                // value in place.
                updateNum = unique.size
            }
            mAdapter.addData(data)
        } else {
            // Without loadMore, the adapter's whole list is replaced by this page.
            mAdapter.setNewData(data)
        }
        // The new page alone, not the merged adapter list, becomes the comparison set for the next
        // load-more.
        dataList = data
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val data = mAdapter.getData()
        if (dataLoaded) {
            // The adapter's merged list is saved, not only the last page, together with the
            // banner, the page token under "key_batch_num" and the presenter's own state.
            // initViews reads back the same keys.
            outState.putParcelable("key_data", VisitHotArticleStateEntity(data))
            outState.putParcelable("key_top_banner", topBanner)
            outState.putString("key_batch_num", presenter?.pageToken)
            presenter?.saveState(outState)
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountEvent(event: ArticleShareEvent) {
        val id = event.id
        // Passes the shared article's id, and whether a banner header is present. A header is
        // present whenever topBanner is set and data has loaded.
        mAdapter.updateShareCount(id, topBanner != null)
    }

    private fun onShareArticle(bannerPosition: Int, article: VisitArticle) {
        // The shared ShareStatTracker instance runs when sharing starts. A new ShareMediaHandler
        // carries the article and its list position for the completion events.
        shareHelper?.share(
            mAnchor, article.id, startCallback = ShareStatTracker.instance, completeCallback = ShareMediaHandler(article, bannerPosition, this)
        )
    }

    override fun finishLoadMore(noMore: Boolean) {
        mRefreshLayout.finishLoadMore(noMore)
    }

    override fun finishRefresh(success: Boolean) {
        // Applies the skin-colored header after every refresh, successful or not, replacing the
        // transparent color set in initViews.
        mRefreshLayout.finishRefresh(success)
        val context = context
        if (context != null) {
            refreshHeader?.setPrimaryColors(
                ContextCompatHelper.getSkinColor(
                    InsuranceApplication.application, R.color.br_m_insurance_visit_hot_list_header
                ), ContextCompat.getColor(context, CommonR.color.br_color_1ba2ec)
            )
        }
    }

    override fun getStateView(): View {
        return mContainer
    }

    private fun getHeaderView(): View {
        // The header is built once. The later calls made by every setData reuse the same view and
        // banner setup.
        if (headerView != null) {
            return headerView!!
        }
        // Subject banners come first and banner articles after them, so the positions passed to
        // onBannerItemClick follow this order.
        val topDatalist = ArrayList<BannerEntity>()
        topBanner?.subjectBanners?.forEach { subjectBanner ->
            topDatalist.add(
                BannerEntity(
                    subjectBanner.image, subjectBanner.title, subjectBanner.tips, subjectBanner = subjectBanner
                )
            )
        }
        topBanner?.bannerArticles?.forEach {
            topDatalist.add(
                BannerEntity(
                    it.coverUrl, it.title, it.subtitle, articleEntity = it
                )
            )
        }
        val header = layoutInflater.inflate(R.layout.br_m_insurance_item_visit_hot_top, mRecyclerView, false)
        val convenientBanner = header.findViewById<ConvenientBanner<BannerEntity>>(R.id.banner)
        val llIndicatorContainer = header.findViewById<LinearLayout>(R.id.ll_indicator_container)

        val slideLayout = header.findViewById<HotBannerSlideLayout>(R.id.slideLayout)
        val posterView = header.findViewById<PosterView>(R.id.slide_panel)
        posterView.setData(topBanner)
        // Posting defers the slide start until the header view is attached.
        slideLayout.post { startBannerSlide(slideLayout) }
        llIndicatorContainer.removeAllViews()
        // Example: two subject banners and one article give three pages, three dots with the first
        // one selected, and looping on. A single page shows the container but no dots and no
        // looping. No pages hide the container and leave the banner unconfigured.
        llIndicatorContainer.visibility = if (topDatalist.isNotEmpty()) View.VISIBLE else View.GONE
        if (topDatalist.isNotEmpty()) {
            val indicatorViews = ArrayList<ImageView>()
            if (topDatalist.size > 1) {
                for (i in topDatalist.indices) {
                    val imageView = ImageView(InsuranceApplication.application)
                    imageView.setPadding(5, 0, 5, 0)
                    if (i == 0) {
                        imageView.setImageDrawable(SkinCompatResources.getDrawable(InsuranceApplication.application, R.drawable.br_m_insurance_bg_visit_banner_indicator_selected))
                    } else {
                        imageView.setImageResource(R.drawable.br_m_insurance_bg_visit_banner_indicator_normal)
                    }
                    indicatorViews.add(imageView)
                    llIndicatorContainer.addView(imageView)
                }
            }
            val loop = topDatalist.size > 1
            // Pages turn every 3000 ms. The listener repaints the dots on each page change, and
            // clicks go to onBannerItemClick with the page position.
            convenientBanner.setPages(BannerHolderCreator(), topDatalist).setCanLoop(loop).startTurning(3000).setOnPageChangeListener(
                IndicatorPageListener(indicatorViews)
            ).setOnItemClickListener { position ->
                onBannerItemClick(topDatalist, position)
            }
        }
        headerView = header
        return headerView!!
    }

    fun onBannerItemClick(topDatalist: ArrayList<BannerEntity>, position: Int) {
        if (!ClickGuard.allowClick()) return
        val context = context

        // When the context is missing or ContextCompatHelper reports the app as not active, a
        // network error toast is shown and nothing opens.
        if (context == null || !ContextCompatHelper.isAppActive(context)) {
            ToastUtil.showNetworkError()
            return
        }

        // An out-of-range position is ignored.
        val bannerEntity = topDatalist.getOrNull(position) ?: return

        // An article entry is handled fully here and returns, so its subjectBanner, if any, is
        // never opened.
        bannerEntity.articleEntity?.let { article ->
            if (article.id == null) {
                ToastUtil.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
                return
            }

            // As in openArticle, the read state and event 100145 are recorded before the activity
            // check, here with itemType 0.
            article.readState = 1
            EventTracker.trackEventMap(
                100145, mapOf("id" to article.id, "itemType" to 0L, "source" to 0L)
            )

            val activity = activity ?: return
            // eliteType 2 opens the page in elite mode and also reports the view through
            // ApiClient.viewArticle.
            val isElite = article.eliteType == 2

            InsuranceWebActivity.startArticle(activity, article, isElite = isElite)

            // A missing channel name or title falls back to a fixed placeholder string.
            AnalyticsTracker.trackEvent(
                "AIShareBannerClick", mapOf("content_id" to article.id.toString(), "channel_type" to (article.channelName ?: "其他"), "content_name" to (article.title ?: "无"))
            )

            if (article.eliteType == 2) {
                article.id?.let { ApiClient.viewArticle(it, null) }
            }
            return
        }

        // Entries without an article open the subject banner's URL as a web page, if there is one.
        bannerEntity.subjectBanner?.url?.let { url ->
            activity?.let { OperateActivity.startWebPage(it, url) }
        }
    }

}
