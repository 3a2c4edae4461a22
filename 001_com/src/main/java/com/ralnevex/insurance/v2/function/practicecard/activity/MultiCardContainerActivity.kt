/*
 * Shows practice cards in a horizontal ViewPager2 and can lay a discussion fragment over them.
 * start packs the card list and search parameters into intent extras, and initData reads them
 * back, passes the parameters to the presenter and fills the cards list that the pager adapter
 * shares. More pages come from SmartRefreshLayout's load-more, which calls presenter.loadMore; the
 * presenter answers through the ListCallback methods, and setData changes cards and notifies the
 * adapter. EventBus events open the overlay (UgcRecord) or close it (PracticeUtils), and the back
 * key posts the close event while the overlay is visible.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CardContainerPagerAdapter
import com.ralnevex.insurance.customer.CardData
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.ContentInfo
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.ListCallback
import com.ralnevex.insurance.customer.PracticeUtils
import com.ralnevex.insurance.customer.SearchResultPresenter2
import com.ralnevex.insurance.customer.UgcRecord
import com.ralnevex.insurance.customer.fromJson
import com.ralnevex.insurance.customer.toJson2
import com.ralnevex.insurance.v2.function.practicecard.fragment.AiPracticeDiscussFragment
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiCardContainerActivity : BaseActivity<SearchResultPresenter2>(), ListCallback {

    companion object {
        /**
         * 启动多卡片容器页面
         */
        fun start(context: Context, items: List<CardData>, viewPagerPosition: Int, contentId: Long?, dataType: Int?, keyword: String?, isSearch: Boolean?, source: Int?, cardId: Long?, status: Int?) {
            val intent = Intent(context, MultiCardContainerActivity::class.java).apply {
                // The list goes in as one JSON string, and initData decodes it with a TypeToken
                // for ArrayList<CardData>. When an extra is absent, initData falls back to -1, or
                // to 1 for kst and false for kis_s.
                putExtra("key_d", items.toJson2())
                putExtra("key_p", viewPagerPosition)
                putExtra("kw", keyword)
                putExtra("kdt", dataType)
                putExtra("kid", contentId)
                putExtra("kis_s", isSearch)
                putExtra("key_source", source)
                putExtra("kcid", cardId)
                putExtra("kst", status)
            }
            context.startActivity(intent)
        }
    }

    /**
     * These bindings are optional, and every use is null-safe, so a layout without one of these
     * ids just loses that feature.
     */
    private val mVpPractice: ViewPager2? by bindOptionalView(R.id.vp_practice)
    private val mFlContainer: FrameLayout? by bindOptionalView(R.id.fl_container)
    private val mSrlRefresh: SmartRefreshLayout? by bindOptionalView(R.id.srl_refresh)
    private val mFclDiscussContainer: FragmentContainerView? by bindOptionalView(R.id.fcv_container_discuss)

    var keyword: String? = null
    private var cardId: Long? = null
    var source: Int? = null
    var position = 0
    var status: Int? = null

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_multi_practice_card
    }

    override fun createPresenter(): SearchResultPresenter2 {
        return SearchResultPresenter2(this)
    }

    override fun initView() {
        titleBarView.applyStyle(1)
        setupRefresh()
        setupViewPager()
        // Runs on each skin change and resets the background of the first child of the content
        // root to the grey or normal image.
        CardThemeStore.skinLiveData.observe(this) {
            findViewById<View>(android.R.id.content)?.let { child ->
                (child as? ViewGroup)?.getChildAt(0)?.apply {
                    setBackgroundResource(if (CardThemeStore.isGrey()) com.ralnevex.insurance.R.mipmap.br_m_insurance_bg_ai_practice_card_grey else com.ralnevex.insurance.R.mipmap.br_m_insurance_bg_ai_practice_card)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        keyword = intent.getStringExtra("kw")
        // dataType and contentId are the fields declared further down, and they must be set before
        // setSearchParams reads them.
        dataType = intent.getIntExtra("kdt", -1)
        contentId = intent.getLongExtra("kid", -1)
        cardId = intent.getLongExtra("kcid", -1)
        source = intent.getIntExtra("key_source", -1)
        status = intent.getIntExtra("kst", 1)
        val isSearch = intent.getBooleanExtra("kis_s", false)
        presenter?.setSearchParams(dataType, contentId, keyword, isSearch, source, cardId, status)
        position = intent.getIntExtra("key_p", 0)

        val itemsJson = intent.getStringExtra("key_d")
        val type = object : TypeToken<ArrayList<CardData>>() {}.type
        // Only a non-empty result changes state. Cards are added to the same list the adapter
        // holds, the pager jumps without animation to the passed index, and the first card's
        // searchId becomes the presenter's startId.
        val items = fromJson<ArrayList<CardData>>(itemsJson, type)
        if (!items.isNullOrEmpty()) {
            items?.filterNotNull()?.let { cards.addAll(it) }
            mVpPractice?.setCurrentItem(position, false)
            presenter?.startId = items?.firstOrNull()?.searchId
        }
    }

    override fun onBackPressed() {
        // While the discussion overlay is showing, back closes it through the same PracticeUtils
        // event that onCloseDiscuss handles, and the activity stays open.
        if (mFclDiscussContainer?.visibility == View.VISIBLE) {
            EventBusUtils.post(PracticeUtils())
        } else {
            super.onBackPressed()
        }
    }

    override fun shouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // The keyboard is hidden only when the overlay is known to be hidden. If the container is
        // null, null == false is false, so the keyboard is never hidden.
        return super.shouldHideKeyboard(v, event) && mFclDiscussContainer?.isVisible == false
    }

    /**
     * 布局容器
     */
    override fun getContentView(): View? {
        return mFlContainer
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    private fun snapToPage() {
        // ViewPager2's first child is its internal RecyclerView, and its fling listener is the
        // PagerSnapHelper. That helper finds the nearest page and how far it sits from its snap
        // position.
        val r = mVpPractice?.getChildAt(0) as? RecyclerView
        val snapHelper = r?.onFlingListener as? PagerSnapHelper
        snapHelper?.let { pagerSnapHelper ->
            val layoutManager = r.layoutManager
            val view = pagerSnapHelper.findSnapView(layoutManager)
            layoutManager?.let { manager ->
                if (view != null) {
                    pagerSnapHelper.calculateDistanceToFinalSnap(manager, view)?.let { out ->
                        if (out[0] != 0 || out[1] != 0) {
                            r.smoothScrollBy(out[0], out[1])
                        }
                    }
                }
            }
        }
    }

    /*********************************** 刷新与加载更多 ************************************/

    override fun finishRefresh(success: Boolean) {
        mSrlRefresh?.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mSrlRefresh?.finishLoadMore(success)
    }

    override fun setNoMoreData(isNoMore: Boolean) {
        mSrlRefresh?.setNoMoreData(isNoMore)
    }

    /*********************************** 设置刷新运营 ************************************/
    private fun setupRefresh() {
        // Pull-to-refresh and auto load-more are both off, so loadMore runs only when the user
        // pulls up at the end.
        mSrlRefresh?.let { srlRefresh ->
            srlRefresh.setEnableRefresh(false)
            srlRefresh.setEnableAutoLoadMore(false)
            srlRefresh.setOnLoadMoreListener {
                presenter?.loadMore()
            }
        }
    }

    /*********************************** 展示卡片 ***************************************/

    private var dataType = -1
    private var contentId = -1L
    private val cards = mutableListOf<CardData>()
    private var adapter: CardContainerPagerAdapter? = null


    private fun setupViewPager() {
        val viewPager = mVpPractice ?: return
        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        (viewPager.getChildAt(0) as RecyclerView).overScrollMode =
            View.OVER_SCROLL_NEVER
        // The adapter gets the cards list itself, so setData changes what the pager shows and must
        // then send the matching notify calls.
        adapter = CardContainerPagerAdapter(supportFragmentManager, cards, lifecycle, false)
        viewPager.adapter = adapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseDiscuss(discussLoad: PracticeUtils) {
        // Closes the overlay by removing its views and hiding it. This is the target of both the
        // back key and any other PracticeUtils post.
        mFclDiscussContainer?.removeAllViews()
        mFclDiscussContainer?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscussEvent(ugcRecord: UgcRecord) {
        // A record without kind opens nothing.
        showDiscussFragment(ugcRecord.kind ?: return, ugcRecord.timestamp, ugcRecord.companyId, ugcRecord.status)
    }


    override fun setData(items: List<CardData>, refresh: Boolean) {
        // A refresh replaces everything. With 5 cards and 3 new items, it calls
        // notifyItemRangeRemoved(0, 5) and then notifyItemRangeInserted(0, 3). The old size is
        // read before clear so the removal range is right.
        if (refresh) {
            val removeSize = cards.size
            cards.clear()
            this.adapter?.notifyItemRangeRemoved(0, removeSize)
            cards.addAll(items)
            this.adapter?.notifyItemRangeInserted(0, cards.size)
        } else {
            // Appending 3 items to 5 cards calls notifyItemRangeInserted(5, 3). After 800 ms,
            // snapToPage re-aligns a page that the inserts may have left between snap points.
            val formerSize = cards.size
            cards.addAll(items)
            this.adapter?.notifyItemRangeInserted(formerSize, items.size)
            mVpPractice?.postDelayed({ snapToPage() }, 800)
        }
    }

    /*********************************** 讨论界面 ***************************************/

    private fun showDiscussFragment(kind: ContentInfo, timestamp: Long, companyId: Long?, status: Int) {
        // The container is shown before the fragment is placed in it. commitAllowingStateLoss lets
        // the replace go through even after the activity's state has been saved.
        mFclDiscussContainer?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(R.id.fcv_container_discuss, AiPracticeDiscussFragment.newInstance(kind, timestamp, companyId, status)).commitAllowingStateLoss()
    }
}
