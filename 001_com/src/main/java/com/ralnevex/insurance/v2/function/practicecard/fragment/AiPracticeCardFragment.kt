/*
 * Shows a pager of practice cards from the presenter's practiceCards list and coordinates the
 * notice, function, discuss and operate child fragments around it. When a page is selected, the
 * pager callback tracks the current CardContainerFragment, refreshes the notice and function
 * panels, marks the card read on an IO coroutine and prefetches more cards near the end. The
 * presenter reports list changes through onSelectionChanged and onSelectionRemoved, which become
 * adapter range notifications. The notice panel expands and collapses under the noticeExpanded
 * flag, and EventBus handlers open or close the discuss panel and clear the cache. onResume and
 * onPause toggle FeatureFlags.isActive and pair refreshIfStale with markRefreshTime.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as LibDimensR
import androidx.lifecycle.lifecycleScope
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BmrProgressView
import com.ralnevex.insurance.customer.CardContainerPagerAdapter
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.ContentInfo
import com.ralnevex.insurance.customer.FeatureFlags
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.PracticeUtils
import com.ralnevex.insurance.customer.QueryDataEntity
import com.common.RecyclerViewUtils
import com.ralnevex.insurance.customer.RefreshEvent
import com.ralnevex.insurance.customer.ShareStatusHolder
import com.ralnevex.insurance.customer.ScreenUtils as StatusBarHelper
import com.ralnevex.insurance.customer.UgcRecord
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.main.widget.AiTitleView
import com.ralnevex.insurance.v2.function.practicecard.mvp.AiPracticeCardPresenter
import com.ralnevex.widget.scrollablehost.NestedScrollableShieldParentHost
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import kotterknife.bindView
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class AiPracticeCardFragment : BaseFragment<AiPracticeCardPresenter>(), BmrProgressView,
    AiInsuranceRotateActivity.PageIdleListener {

    /**
     * Each view is declared nullable, so every use below goes through safe calls.
     */
    private val mAiTitle: AiTitleView? by bindView<AiTitleView>(R.id.ai_title)
    private val mVpPractice: ViewPager2? by bindView<ViewPager2>(R.id.vp_practice)
    private val mFlPracticeCv: FrameLayout? by bindView<FrameLayout>(R.id.fl_practice_container)
    private val mFlPracticeNotice: FrameLayout? by bindView<FrameLayout>(R.id.fcv_container_notice)
    private val mFclDiscussContainer: FragmentContainerView? by bindView<FragmentContainerView>(id = R.id.fcv_container_discuss)
    private val mDiscussContainer: NestedScrollableShieldParentHost? by bindView<NestedScrollableShieldParentHost>(R.id.nsp_container_discuss)
    private val mClContent: ConstraintLayout? by bindView<ConstraintLayout>(id = R.id.cl_content)
    private val mVpIntercept: View? by bindView<View>(id = R.id.v_vp_intercept)
    private val mTvNotice: TextView? by bindView<TextView>(id = R.id.tv_notice)
    private val mIvBg: ImageView? by bindView<ImageView>(R.id.iv_bg)
    /**
     * Created on first access, which can be in onPageSelected before initNoticeFragment attaches
     * it; the replace there uses this instance only when nothing is tagged "tag_notice".
     */
    private val mPracticeNoticeFragment by lazy {
        AiPracticeNoticeFragment.newInstance()
    }
    /**
     * The lambda reads currentCardFragment each time it is invoked, so every field is null until a
     * page has been selected and its card fragment found.
     */
    private val mPracticeFunctionFragment by lazy {
        AiPracticeFunctionFragment.newInstance {
            QueryDataEntity(dataType = currentCardFragment?.getCardMode(), categoryId = currentCardFragment?.getCardTime(),
                keywordId = currentCardFragment?.getCardId(), keywords = currentCardFragment?.getCardTags(),
                singleKeyword = currentCardFragment?.getCardName())
        }
    }
    /**
     * Assigned only in initPager, and only when the presenter already holds a card list.
     */
    private var pagerAdapter: CardContainerPagerAdapter? = null
    /**
     * Last scroll state seen. It starts at 0, which is SCROLL_STATE_IDLE, and is compared with
     * each new state to detect transitions.
     */
    private var scrollState = 0

    /**
     * Makes expandNotice and collapseNotice idempotent and stops the pulse from starting while the
     * panel is open.
     */
    private var noticeExpanded = false
    private var pulseAnimator: Animator? = null
    private var currentPage = 0
    private var currentCardFragment: CardContainerFragment? = null

    private val pageChangeCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
            // 刷新通知组件
            mPracticeNoticeFragment.requestTips()
            // 刷新功能组件状态
            mPracticeFunctionFragment.refreshData()
            // 刷新卡片数据
            val find = childFragmentManager.findFragmentByTag("f$position")
            // The lookup assumes the "f" plus position tag that FragmentStateAdapter uses with
            // default item ids; it gives null if that page's fragment does not exist yet.
            val currentFragment = find as? CardContainerFragment
            // Only a change of fragment makes the previous card report its view. If the lookup
            // failed, currentCardFragment becomes null, so the status bar and read-mark steps
            // below are skipped.
            if (currentFragment != currentCardFragment) {
                currentCardFragment?.reportCardView()
                currentCardFragment = currentFragment
            }
            currentFragment?.initCardView()
            currentCardFragment?.let {
                updateStatusBarColor()
                // 设置卡片已读
                lifecycleScope.launch(Dispatchers.IO) {
                    // The id comes from the card captured before launch, so a later page change
                    // cannot alter which card is marked; the job belongs to the fragment's
                    // lifecycleScope.
                    val answerDatabase = AnswerDatabase.instance
                    answerDatabase.markCardRead(it.cardId)
                }
            }
            // 填充新卡片
            presenter?.practiceCards?.let {
                // Quiet prefetch on the last two positions: with 10 cards, position 8 gives 10 - 8
                // = 2 and fetches, while position 7 gives 3 and does not. It fires again on every
                // reselection of those pages.
                if (it.size - position <= 2) {
                    presenter?.fetchPracticeCards(isQuiet = true)
                }
            }
        }

        // Adds nothing beyond super.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // DRAGGING going straight to IDLE with no SETTLING means the drag did not change page.
            // On the last page this starts a non-quiet fetch. With no cards, 0 >= -1 holds, so it
            // also fires on an empty list.
            if (currentPage >= getPageCount() - 1 && scrollState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_IDLE) {
                // 拉取新的练习卡片
                presenter?.fetchPracticeCards()
            }
            // 拖动中
            if (scrollState == ViewPager2.SCROLL_STATE_IDLE && state == ViewPager2.SCROLL_STATE_DRAGGING) {
                // Dims only on the idle-to-drag edge. Any arrival at IDLE, from dragging or
                // settling, restores the cover.
                currentCardFragment?.dimInteractArea()
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // 卡片停止滚动
                currentCardFragment?.showCover()
            }
            // Stored last, so the checks above compare the previous state with the new one.
            scrollState = state
        }
    }

    override fun initViews() {
        super.initViews()
        // 设置精准滑动属性
        val option = VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "enable-accurate-seek",
            1
        )
        // The new one-item list replaces GSYVideoManager's option list outright, so options set
        // elsewhere are dropped for every player that uses the manager.
        val list = ArrayList<VideoOptionModel>()
        list.add(option)
        GSYVideoManager.instance().optionModelList = list
        // 设置标题内容
        refreshTitle()
        // The pager is built before data loads; cards are requested later in onViewReady.
        initPager()
        // 监听皮肤变化
        CardThemeStore.skinLiveData.observe(this) {
            // Runs on each skin change and picks the grey or normal background, then recolours the
            // status bar.
            if (CardThemeStore.isGrey()) {
                mIvBg?.setImageResource(R.mipmap.br_m_insurance_bg_ai_practice_card_grey)
            } else {
                mIvBg?.setImageResource(R.mipmap.br_m_insurance_bg_ai_practice_card)
            }
            updateStatusBarColor()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.withTag("AiPracticeCardFragment").logDebug("onResume")
        // This flag is cleared again in onPause.
        FeatureFlags.isActive = true
        updateStatusBarColor()
        // Pairs with markRefreshTime in onPause.
        presenter?.refreshIfStale()
    }

    override fun onIdleChanged(idle: Boolean) {

    }

    override fun isMultiSelect(): Boolean {
        // False when hosted by any other activity; otherwise true only while the rotate view is
        // busy and the pager is idle.
        return ((activity as? AiInsuranceRotateActivity)?.isRotateViewBusy() ?: false)
                && scrollState == ViewPager2.SCROLL_STATE_IDLE
    }

    /**
     * The range goes to the adapter unchanged, so index and count must describe a change already
     * made to the data the adapter reads.
     */
    override fun onSelectionChanged(index: Int, count: Int) {
        // 通知适配器插入了新卡片
        pagerAdapter?.notifyItemRangeInserted(index, count)
    }

    override fun onSelectionRemoved(index: Int, count: Int) {
        // 通知适配器移除了卡片
        pagerAdapter?.notifyItemRangeRemoved(index, count)
    }

    private fun initPager() {
        mVpPractice?.apply {
            val maxMemory = Runtime.getRuntime().maxMemory()
            // The heap limit here is 256 MiB (268,435,456 bytes); above it one neighbour page on
            // each side is kept alive, and below it ViewPager2 keeps its default limit.
            if (maxMemory > 256 * 1024 * 1024) {
                offscreenPageLimit = 1
            }
            // ViewPager2's first child is its internal RecyclerView, which the cast relies on.
            RecyclerViewUtils.setOverScrollMode(getChildAt(0) as RecyclerView, 0)
            registerOnPageChangeCallback(pageChangeCallBack)
            // If the list is still null, no adapter is created and the pager gets a null adapter.
            presenter?.practiceCards?.let {
                pagerAdapter = CardContainerPagerAdapter(childFragmentManager, it, lifecycle)
            }
            adapter = pagerAdapter
        }
    }

    private fun initFunctionFragment() {
        // Committing after state is saved would throw IllegalStateException, so the attach is
        // skipped instead. Reusing the fragment found by tag avoids a duplicate after recreation.
        if (!childFragmentManager.isStateSaved) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fcv_container_function,
                    childFragmentManager.findFragmentByTag("tag_function")
                        ?: mPracticeFunctionFragment, "tag_function")
                .commit()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initNoticeFragment() {
        if (!childFragmentManager.isStateSaved) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fcv_container_notice,
                    childFragmentManager.findFragmentByTag("tag_notice")
                        ?: mPracticeNoticeFragment, "tag_notice")
                .commit()
        }
        // These listeners are set even when the transaction above was skipped.
        mTvNotice?.setOnClickListener {
            expandNotice()
        }
        // The intercept view is visible only while the notice is expanded. It consumes every
        // touch, keeps the parent from intercepting and collapses the notice.
        mVpIntercept?.setOnTouchListener { _, _ ->
            mVpIntercept?.parent?.requestDisallowInterceptTouchEvent(true)
            collapseNotice()
            return@setOnTouchListener true
        }
    }

    /**
     * Pulses the unread badge, scaling 1 to 1.1 by 40% of the cycle, holding to 60%, then
     * returning to 1.
     */
    fun startPulseAnimation() {
        if (noticeExpanded) {
            return
        }
        val scaleXKeyframes = PropertyValuesHolder.ofKeyframe(
            "ScaleX",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(1f, 1f)
        )

        // 定义Y轴的缩放关键帧（1.0 -> 1.1 -> 1.1 -> 1.0）
        val scaleYKeyframes = PropertyValuesHolder.ofKeyframe(
            "ScaleY",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(1f, 1f)
        )
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            mTvNotice,
            scaleXKeyframes,
            scaleYKeyframes
        ).apply {
            // 随机动画时长
            val randomDuration = Random.nextLong(900, 1200)
            // nextLong(900, 1200) yields 900 to 1199 ms.
            duration = randomDuration

            // 设置重复次数和模式
            repeatCount = 5
            // repeatCount 5 gives six passes. REVERSE runs alternate passes backwards, which looks
            // the same because the keyframes are symmetric.
            repeatMode = ObjectAnimator.REVERSE

            // 随机开始延迟
            val randomDelay = Random.nextLong(500)
            // nextLong(500) gives a delay of 0 to 499 ms.
            startDelay = randomDelay

            // 执行动画
            start()
        }
    }

    fun expandNotice() {
        if (noticeExpanded) {
            return
        }
        noticeExpanded = true
        // Fades the notice in while sliding the card container down by the x177 dimension.
        // context!! throws if the fragment is detached.
        mFlPracticeNotice?.animate()
            ?.alpha(1f)?.setDuration(300)?.start()
        mFlPracticeCv?.animate()
            ?.translationY(context!!.resources.getDimension(LibDimensR.dimen.x177))
            ?.setDuration(300)?.start()
        pulseAnimator?.cancel()
        mTvNotice?.animate()
            ?.scaleX(0f)
            ?.scaleY(0f)
            ?.setDuration(300)?.start()

        // Shows the touch shield so that a tap on the cards collapses the panel.
        mVpIntercept?.visibility = View.VISIBLE
    }

    private fun collapseNotice() {
        if (!noticeExpanded) {
            return
        }
        noticeExpanded = false
        // Mirrors expandNotice: fades the notice out, returns the cards to 0 and restores the
        // badge scale.
        mFlPracticeNotice?.animate()
            ?.alpha(0f)?.setDuration(300)?.start()
        mFlPracticeCv?.animate()
            ?.translationY(0f)
            ?.setDuration(300)?.start()
        mTvNotice?.clearAnimation()
        mTvNotice?.animate()
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(300)?.start()
        mVpIntercept?.visibility = View.GONE
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter?.queryPracticeCard()
    }

    private fun showDiscussFragment(contentInfo: ContentInfo, id: Long, companyId: Long?, statusBarColor: Int) {
        // A new discuss fragment replaces any current one each time. commitAllowingStateLoss lets
        // this run after state is saved, but such a transaction is not kept on restore.
        mFclDiscussContainer?.visibility = View.VISIBLE
        mDiscussContainer?.visibility = View.VISIBLE
        // Cleared again in onDiscussDismissEvent.
        FeatureFlags.setDiscussShowing(true)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fcv_container_discuss,
                AiPracticeDiscussFragment.newInstance(contentInfo, id, companyId, statusBarColor)
            )
            .commitAllowingStateLoss()
    }

    private fun showOperateFragment() {
        // Reuses the fragment tagged "tag_operate" if one exists.
        childFragmentManager.beginTransaction().replace(R.id.fcv_container_interact,
            childFragmentManager.findFragmentByTag("tag_operate")
                ?: AiPracticeOperateFragment.newInstance(0L, isShowBtomOperate = true, isTourCard = false), "tag_operate")
            .commitAllowingStateLoss()
    }

    override fun showEmptyView(
        resId: Int?,
        msg: String?,
        buttonBg: Int?
    ) {
        // The caller's buttonBg is replaced by white. With no context, neither the empty view nor
        // the operate fragment is shown.
        super.showEmptyView(resId, msg, ContextCompat.getColor(context ?: return, android.R.color.white))
        showOperateFragment()
    }

    fun refreshTitle() {
        (activity as? AiInsuranceRotateActivity)?.let {
            // Does nothing unless hosted by AiInsuranceRotateActivity.
            mAiTitle?.setTitles(
                it,
                getString(R.string.br_m_insurance_ask_card_title),
                getString(R.string.br_m_insurance_practice_card_title),
                getString(R.string.br_m_insurance_panel_card_title),
                R.mipmap.br_m_insurance_bg_practice_card_title,
                0)
            mAiTitle?.observeRedDotStatus(this, getString(R.string.br_m_insurance_ask_card_title)
                , ShareStatusHolder.primaryStatus)
        }
    }

    private fun updateStatusBarColor() {
        // Does nothing until a card fragment has been found, so before the first page selection
        // the status bar keeps its colour.
        currentCardFragment?.let {
            if (CardThemeStore.isGrey()) {
                StatusBarHelper.setStatusBarColor(activity, CommonR.color.br_color_000000)
            } else {
                StatusBarHelper.setStatusBarColor(
                    activity,
                    CommonR.color.br_color_3292c5
                )
            }
        }
    }

    fun updateNoticeBadge(showCount: Int) {
        // For example, 5 shows the formatted count, 150 shows the "more" text, and 0 or less
        // collapses the panel and hides the badge.
        if (showCount > 0) {
            if (showCount > 99) {
                mTvNotice?.text = getString(R.string.br_m_insurance_practice_card_more_unread_notice)
            } else {
                mTvNotice?.text = getString(R.string.br_m_insurance_practice_card_unread_notice, showCount)
            }
        } else {
            collapseNotice()
        }
        mTvNotice?.visibility = if (showCount > 0) View.VISIBLE else View.GONE
    }

    override fun dismissNetError() {
        super.dismissNetError()
        // The function and notice panels are attached only once a network error is dismissed; on
        // later calls the tagged fragments are reused.
        initFunctionFragment()
        initNoticeFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent) {
        // 清除缓存数据
        presenter?.clearLocalCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscussEvent(event: UgcRecord) {
        // Nothing happens when the event has no kind.
        showDiscussFragment(event.kind ?: return, event.timestamp, event.companyId, event.status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscussDismissEvent(event: PracticeUtils) {
        // Hides both discuss containers and clears the discuss flag, reversing
        // showDiscussFragment.
        mFclDiscussContainer?.removeAllViews()
        mFclDiscussContainer?.visibility = View.GONE
        mDiscussContainer?.visibility = View.GONE
        FeatureFlags.setDiscussShowing(false)
    }

    /**
     * 0 when the presenter or its list is null.
     */
    private fun getPageCount() = presenter?.practiceCards?.size ?: 0

    override fun getStateView(): View? = mClContent

    override fun isEventBusEnabled() = true

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_ai_practice

    override fun createPresenter() = AiPracticeCardPresenter(this)

    override fun onPause() {
        super.onPause()
        Logger.withTag("AiPracticeCardFragment").logDebug("onPause")
        // Marks the leave time so that refreshIfStale in onResume can judge staleness.
        FeatureFlags.isActive = false
        presenter?.markRefreshTime()
    }

    companion object {
        fun newInstance() = AiPracticeCardFragment()
    }
}
