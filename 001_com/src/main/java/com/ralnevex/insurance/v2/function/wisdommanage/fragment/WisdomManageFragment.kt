/*
 * Drives a workbench screen with a function list, a plan child fragment, an animated middle
 * character and a card area that takes their place when a function is chosen. Views are looked up
 * lazily by initViews2, and bindData places the plan fragment, filters and shows the functions,
 * restarts the animations and then hands plan data on after layout. A list click, a bubble scene
 * and an XZHXX event all open cards through showCardFragment, and resetCard undoes that.
 * selectedIndex, cardOpen, lastFunctionId, bubbleText, pendingJump and the handler's queued
 * messages are shared by these paths and by the SVGA callback.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.widget.AiTitleView
import com.ralnevex.insurance.v2.function.wisdommanage.mvp.WisdomManagePresenter
import com.ralnevex.insurance.v2.function.wisdommanage.widget.WisdomManageContainerView
import com.ralnevex.lib_dimens.R as DimensR
import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BannerInfoEntity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.HealthEvaluateView
import com.ralnevex.insurance.customer.IconInfoEntity
import com.ralnevex.insurance.customer.ImageBinder
import com.ralnevex.insurance.customer.ItemClickFunction
import com.ralnevex.insurance.customer.PlanInfoEntity
import com.ralnevex.insurance.customer.PoemData
import com.ralnevex.insurance.customer.AIUserInfo as ResultInfo
import com.shared.ScrollModeHelper
import com.ralnevex.insurance.customer.ShareStatusHolder
import com.shared.ShowXzhxxCardEvent
import com.ralnevex.insurance.customer.StarConferenceDataEntity
import com.shared.StatusBarHelper
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.WisdomManageFunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URL

/**
 * Holds the factory that the lazy animator delegate calls, so the ValueAnimator is built only when
 * animator is first read.
 */
private object MAnimatorInitializer {
    val INST = { ValueAnimator.ofFloat(1f, 1f) }
}

class WisdomManageFragment :
    BaseFragment<WisdomManagePresenter>(), HealthEvaluateView,
    View.OnClickListener,
    AiInsuranceRotateActivity.PageIdleListener {

    /**
     * One shared instance, first read by startArrowAnimation, showCardFragment or onPause;
     * isStarted lets startArrowAnimation skip a second start, and cancel stops it from any path.
     */
    private val animator by lazy(MAnimatorInitializer.INST)

    /**
     * 中间小佗轮流播放的动画
     */
    internal val svgaFileNames = listOf(
        "wisdom_manage_xt_middle_wave_hand.svga",
        "wisdom_manage_xt_middle_walk.svga"
    )

    /**
     * 当前动画索引 0=wave_hand 1=walk
     */
    internal var svgaFileIndex = 1
    /**
     * Last value passed to setChecked; resetCard restores the new-activity icon's visibility from
     * it, because showCardFragment hides that icon while a card is open.
     */
    private var aiHealthEnabled = false
    /**
     * Set by newInstance and read only when planFragmentLazy first builds the plan fragment, so
     * changing it later does not reach a plan fragment that already exists.
     */
    private var planIdChangeListener: ((Long) -> Unit)? = null
    /**
     * Every view field below starts null and is filled by initViews2, which looks up only the
     * fields still null, so repeated calls keep found views and do not attach their listeners
     * twice.
     */
    private var titleView: AiTitleView? = null
    private var containerView: WisdomManageContainerView? = null
    private var planContainerView: View? = null
    private var bottomMsgView: TextView? = null
    private var cardContainer: ConstraintLayout? = null
    private var cardCloseView: ImageView? = null
    /**
     * Visible only while no card is open and AccountSession reports a pending sync; its visibility
     * also gates queryNewActivities and the scale animation.
     */
    internal var aiHealthView: ImageView? = null
    /**
     * Shown when the selected plan has an icon image; a tap opens the plan's jumpUrl only when
     * that plan's jumpType is 0.
     */
    private var youzanIcon: ImageView? = null

    /**
     * AI新活动入口图标
     */
    private var aiNewActivityIcon: ImageView? = null
    /**
     * Horizontal list of function entries; adjustItemWidths gives every laid-out child the width
     * of the widest one.
     */
    private var functionRecycler: RecyclerView? = null
    /**
     * Holds the filtered entries; each selection path keeps the items' isSelected flags in step
     * with selectedIndex.
     */
    private var functionAdapter: WisdomManageFunctionAdapter? = null
    private var arrowLeftView: ImageView? = null
    private var arrowRightView: ImageView? = null
    /**
     * First item of the latest PoemData event; while it is null, youzanIcon stays hidden.
     */
    private var selectedPlan: IconInfoEntity? = null
    private var pedestalMiddleView: ImageView? = null

    /**
     * 卡片打开时飞向底座的小佗
     */
    private var bottomXtView: ImageView? = null
    private var pedestalTextView: TextView? = null
    private var bgLightAnimation: LottieAnimationView? = null
    /**
     * Lottie view played while idle; showBottomMsg hides it once a card's tips appear, and
     * resetCard and bindData show and replay it.
     */
    internal var gztAnimationView: LottieAnimationView? = null

    /**
     * 中间小佗
     */
    internal var middleXtView: SVGAImageView? = null

    /**
     * 小佗底座
     */
    private var xtPedestalView: ImageView? = null
    private var cardContainerFragmentView: FragmentContainerView? = null
    /**
     * Hidden when first found and shown only after plan data is bound; while a card is open it is
     * hidden again.
     */
    private var middleLightView: View? = null
    /**
     * Main-thread handler whose only posted work is the delayed switch to the next middle
     * animation; each path that restarts the middle animation clears all its messages first, so a
     * stale onMiddleFinished cannot replace the new animation.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Text of the bubble the plan fragment is showing, also used as the URL of the SVGA animation
     * it triggers; null or empty means the middle view cycles through the asset animations.
     */
    internal var bubbleText: String? = null
    /**
     * Passed to the plan fragment; maps a bubble scene code to a function jumpType (2 to 9, 3 to
     * 4, 4 to 6, 8 to 2), selects that entry and opens its card. An unknown scene or a missing
     * entry does nothing.
     */
    private val bubbleClickListener: (String?) -> Unit = { scene ->
        // 取最后一个匹配的功能位
        fun find(jumpType: Int): Int {
            // For entry jumpTypes [4, 2, 4] and jumpType 4 the result is 2; a missing adapter or
            // no match gives -1.
            val data = functionAdapter?.getData() ?: return -1
            var idx = -1
            for (i in data.indices) {
                val o = data[i]
                if (o.jumpType == jumpType) {
                    idx = i
                }
            }
            return idx
        }

        val index = when (scene) {
            "2" -> find(9)
            "3" -> find(4)
            "4" -> find(6)
            "8" -> find(2)
            else -> -1
        }
        val item = if (index > -1) functionAdapter?.getData()?.get(index) else null
        if (item != null) {
            // Unlike the list click path, there is no early return when this entry is already
            // selected; showCardFragment then ignores the request because lastFunctionId already
            // equals its jumpType.
            item.isSelected = true
            when (scene) {
                "2" -> {
                    jygjxFragment = WisdomManageJYGJXFragment.newInstance(planStateCallback)
                    jygjxFragment?.let {
                        showCardFragment(it, item)
                    }
                }

                "3" -> showCardFragment(ActivityListFragment.newInstance(1, cardCloseClick), item)
                "4" -> showCardFragment(ActivityListFragment.newInstance(2, cardCloseClick), item)
                "8" -> showCardFragment(WisdomManageZYBGFragment.newInstance(), item)
            }
            // The old entry is cleared only while its index is inside the list, since
            // filterFunctions may have replaced the data after selectedIndex was set.
            if (selectedIndex > -1 && selectedIndex != index) {
                if (selectedIndex < (functionAdapter?.getData()?.size ?: 0)) {
                    functionAdapter?.getData()?.get(selectedIndex)?.isSelected = false
                }
            }
            functionAdapter?.notifyDataSetChanged()
            selectedIndex = index
        }
    }
    /**
     * Position of the highlighted entry in the adapter data, or -1 when none is selected;
     * resetCard sets it back to -1.
     */
    private var selectedIndex: Int = -1

    /**
     * 功能卡片是否打开
     */
    private var cardOpen = false
    /**
     * Given to the XZHXX and JYGJX card fragments so they can enable or disable cardCloseView.
     */
    private val planStateCallback = object : PlanStateCallback {
        override fun onEnabledChange(enabled: Boolean) {
            cardCloseView?.isEnabled = enabled
        }
    }

    /** The back button of an activity list card closes the card like cardCloseView. */
    private val cardCloseClick = object : ActivityListFragment.CloseClickListener {
        override fun close() {
            resetCard()
        }
    }

    /** An activity list card that the system recreates gets its back button's listener again. */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? ActivityListFragment)?.closeClickListener = cardCloseClick
    }

    /**
     * 方案气泡文字回调
     */
    private val planCallback = object : WisdomManagePlanFragment.BubbleListener {
        // Three cases: a new non-empty text starts its URL animation and is stored; the same text
        // again clears it and moves to the next asset animation; an empty text after a non-empty
        // one also moves on. For example, "a" then "a" plays the URL once, then moves
        // svgaFileIndex from 1 to 0.
        override fun onBubbleShown(text: String?) {
            // A new bubble drops a pending click, so the next round's end in onStep will not also
            // load the bubble URL.
            pendingJump = false
            if (!text.isNullOrEmpty()) {
                if (text != bubbleText) {
                    // Clearing the handler first keeps a queued onMiddleFinished from replacing
                    // the URL animation half a second later.
                    handler.removeCallbacksAndMessages(null)
                    loadSvgaFromUrl(text)
                    bubbleText = text
                } else {
                    bubbleText = null
                    handler.removeCallbacksAndMessages(null)
                    svgaFileIndex = (svgaFileIndex + 1) % svgaFileNames.size
                    loadSvgaFromAsset(svgaFileNames[svgaFileIndex])
                }
            } else {
                if (!bubbleText.isNullOrEmpty()) {
                    handler.removeCallbacksAndMessages(null)
                    svgaFileIndex = (svgaFileIndex + 1) % svgaFileNames.size
                    loadSvgaFromAsset(svgaFileNames[svgaFileIndex])
                }
                // Storing the null or empty text lets onStep go back to the timed asset cycle.
                bubbleText = text
            }

        }

        // Only forgets the text; the running animation is neither stopped nor replaced.
        override fun stop() {
            bubbleText = null
        }
    }

    /**
     * Built on the first getPlanFragment call with the listeners held at that moment; every later
     * call returns the same instance, which replacePlanFragment places in fcv_container_plan.
     */
    private val planFragmentLazy = lazy {
        WisdomManagePlanFragment.newInstance(planIdChangeListener, planCallback, bubbleClickListener)
    }

    fun getPlanFragment(): WisdomManagePlanFragment {
        return planFragmentLazy.value
    }

    /** 点击中间小佗后置位，本轮动画播完时切换到气泡动画 */
    private var pendingJump = false

    /**
     * Set once bindData has run; only then does a later onResume wait for expansion and resume the
     * plan fragment and the Lottie view.
     */
    private var pendingResume = false

    /**
     * 首次 onResume 不执行刷新
     */
    private var firstResume = true
    /**
     * Set by newInstance; notifyDataListener passes it whether the bound conference entity has a
     * non-empty title.
     */
    private var dataListener: ((WisdomManageFragment, Boolean) -> Unit)? = null
    /**
     * Assigned in initViews only when hostContext is available; while it is null, both load
     * helpers do nothing.
     */
    private var svgaParser: SVGAParser? = null

    override fun setLoading(loading: Boolean) {
        functionAdapter?.setEditMode(loading)
    }

    fun refreshPlan() {
        getPlanFragment().selectSecondPlan()
    }

    fun hasMultiplePlans(): Boolean = getPlanFragment().hasMultiplePlans()

    /**
     * 设置事件穿透的View
     */
    fun setIgnoreInterceptView(view: View) {
        // Lets containerView pass touches in the function list and in the given view through
        // instead of intercepting them.
        containerView?.setIgnoreInterceptViews(functionRecycler, view)
    }

    /**
     * Steps run in order: views are looked up, the plan fragment is placed, the function list is
     * filtered, then the middle animation restarts from the current svgaFileIndex.
     */
    override fun bindData(
        allFunctions: ArrayList<BannerInfoEntity>,
        planList: ResultInfo?,
        second: PlanInfoEntity,
        bind: StarConferenceDataEntity?
    ) {
        initViews2()
        replacePlanFragment()
        // Marks that data exists, so later onResume calls resume the animations.
        pendingResume = true

        filterFunctions(allFunctions)

        middleXtView?.isVisible = true
        handler.removeCallbacksAndMessages(null)
        middleXtView?.stopAnimation()
        loadSvgaFromAsset(svgaFileNames[svgaFileIndex])

        gztAnimationView?.isVisible = true
        gztAnimationView?.playAnimation()

        aiHealthView?.isVisible = AccountSession.isSyncPending()

        // A missing selectedPlan or an empty icon URL hides youzanIcon; the image load still runs
        // with that URL.
        youzanIcon?.isVisible = !selectedPlan?.iconImg.isNullOrEmpty()
        youzanIcon?.let {
            ImageBinder.loadImage(it, selectedPlan?.iconImg, 0, 0)
        }

        // Posting runs the binding after layout, so the middle view's measuredHeight passed to the
        // plan fragment is its measured value.
        middleXtView?.post {
            onPlanDataLoaded(planList, this, second, bind)
        }
        // New activities are requested only when the AI health entry shows and the new-activity
        // icon is still hidden.
        if (aiHealthView?.isVisible == true && aiNewActivityIcon?.isVisible == false) {
            presenter?.queryNewActivities()
        }

    }

    private fun onPlanDataLoaded(
        planList: ResultInfo?,
        wisdomManageEntity: WisdomManageFragment,
        second: PlanInfoEntity,
        bind: StarConferenceDataEntity?
    ) {
        // A null plan list shows the error state and skips binding, so the data listener is not
        // called for that load.
        if (planList == null) {
            wisdomManageEntity.showNetError()
            return
        }
        getPlanFragment().bindPlanData(
            planList, second, bind,
            middleXtView?.measuredHeight ?: 0
        )
        middleLightView?.isVisible = true
        // A second post runs the listener after the plan fragment has bound its data.
        middleXtView?.post {
            notifyDataListener(bind)
        }
    }

    private fun notifyDataListener(bind: StarConferenceDataEntity?) {
        // Reports true only when bind is non-null and its title is non-empty; a null bind gives
        // false.
        dataListener?.invoke(this, !bind?.title.isNullOrEmpty())
    }

    /**
     * 适配智能功能位RecyclerView宽度
     */
    private fun adjustItemWidths() {
        // Only laid-out children count: for child widths 120, 96 and 140, all three are set to
        // 140. When every child still has width 0, nothing changes.
        val recycler = functionRecycler ?: return
        if (recycler.childCount > 0) {
            var maxWidth = 0
            for (i in 0 until recycler.childCount) {
                val child = recycler.getChildAt(i)
                maxWidth = maxOf(maxWidth, child.width)
            }
            if (maxWidth != 0) {
                for (i in 0 until recycler.childCount) {
                    val child = recycler.getChildAt(i)
                    val params = child.layoutParams
                    params.width = maxWidth
                    child.layoutParams = params
                }
                recycler.requestLayout()
                // Arrow visibility is checked after the next layout pass, when the scroll range
                // includes the widened items.
                recycler.post { updateArrowVisibility(recycler) }
            }
        }
    }

    /**
     * 更新箭头显示状态
     */
    private fun updateArrowVisibility(recycler: RecyclerView) {
        // Direction 1 asks whether content remains to the right.
        val canScrollRight = recycler.canScrollHorizontally(1)
        arrowRightView?.isInvisible = !canScrollRight
        arrowLeftView?.isInvisible = !canScrollRight
    }

    /**
     * 替换方案Fragment
     */
    private fun replacePlanFragment() {
        // commit throws once the state is saved; the catch retries with commitAllowingStateLoss so
        // the plan fragment is still placed. A null planContainerView means nothing is placed.
        try {
            if (planContainerView != null) {
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fcv_container_plan, getPlanFragment())
                    .commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (planContainerView != null) {
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fcv_container_plan, getPlanFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * 过滤功能列表只支持部分功能
     */
    private fun filterFunctions(allFunctions: List<BannerInfoEntity>) {
        // Keeps jumpType 0 and 2 to 29 in their order: for types [0, 1, 5, 30] only 0 and 5
        // remain. The new list replaces the adapter data, so selectedIndex may now point at a
        // different entry.
        val collection = ArrayList<BannerInfoEntity>()
        allFunctions.forEach { item ->
            if (item.jumpType in 2..29 || item.jumpType == 0) {
                collection.add(item)
            }
        }

        functionAdapter?.setNewData(collection)
        // Width adjustment waits until the new items are laid out.
        functionRecycler?.post {
            adjustItemWidths()
        }
    }

    /**
     * 开始AI新活动入口缩放动画
     */
    fun startArrowAnimation() {
        // Starts only when the shared animator is not running and both AI icons are visible;
        // repeatCount -1 with REVERSE keeps it running back and forth until showCardFragment or
        // onPause cancels it.
        if (!animator.isStarted && aiNewActivityIcon?.isVisible == true && aiHealthView?.isVisible == true) {
            animator.apply {
                addUpdateListener {
                    val scale = it.animatedValue as Float
                    aiNewActivityIcon?.scaleX = scale
                    aiNewActivityIcon?.scaleY = scale
                }
                interpolator = LinearInterpolator()
                duration = 1000L
                repeatCount = -1
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
    }

    /**
     * Remembers the flag for resetCard, shows or hides the new-activity icon, then tries to start
     * its animation.
     */
    override fun setChecked(checked: Boolean) {
        aiHealthEnabled = checked
        aiNewActivityIcon?.isVisible = checked
        startArrowAnimation()
    }

    /**
     * Ignored while paused. Idle resumes the Lottie view and, when no bubble is active, restarts
     * the current asset animation; not idle stops the middle animation and drops queued switches.
     */
    override fun onIdleChanged(idle: Boolean) {
        if (paused) {
            return
        }
        getPlanFragment().onPageVisibilityChanged(idle)
        if (idle) {
            gztAnimationView?.playAnimation()
            // With a bubble active, the middle view is left alone so the bubble animation is not
            // replaced.
            if (bubbleText.isNullOrEmpty()) {
                handler.removeCallbacksAndMessages(null)
                middleXtView?.stopAnimation()
                loadSvgaFromAsset(svgaFileNames[svgaFileIndex])
            }
        } else {
            middleXtView?.stopAnimation()
            gztAnimationView?.pauseAnimation()
            gztAnimationView?.playAnimation()
            handler.removeCallbacksAndMessages(null)
        }
    }


    /**
     * Only the event's first item becomes the selected plan; while a card is open the icon stays
     * hidden and resetCard shows it later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFunctionsEvent(bannerEvent: PoemData) {
        val plan = bannerEvent.items?.firstOrNull()
        selectedPlan = plan
        if (!cardOpen) {
            youzanIcon?.isVisible = !plan?.iconImg.isNullOrEmpty()
        }
        youzanIcon?.let {
            ImageBinder.loadImage(it, selectedPlan?.iconImg, 0, 0)
        }
    }

    /**
     * Opens the card for the first entry with jumpType 5, then returns; without such an entry, or
     * without an adapter, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowXzhxxCardEvent(event: ShowXzhxxCardEvent) {
        val data = functionAdapter?.getData() ?: return
        for ((index, item) in data.withIndex()) {
            if (item.jumpType == 5) {
                functionAdapter?.setEditMode(false)
                item.isSelected = true
                val previous = selectedIndex
                // Same bounds check as the other selection paths, for data that may have been
                // replaced.
                if (previous > -1 && previous != index && previous < (functionAdapter?.getData()?.size ?: 0)) {
                    functionAdapter?.getData()?.get(selectedIndex)?.isSelected = false
                }
                functionAdapter?.notifyDataSetChanged()
                selectedIndex = index
                showCardFragment(WisdomManageXZHXXFragment.create(planStateCallback), item)
                return
            }
        }
    }

    private var jygjxFragment: WisdomManageJYGJXFragment? = null
    /**
     * jumpType of the open card, or null when none is open; showCardFragment ignores a repeated
     * request for the same jumpType.
     */
    private var lastFunctionId: Int? = null

    /**
     * With no card open, the first call hides the middle character and plan, turns off touch
     * interception and starts the fly animation and the background light. With a card already
     * open, it only swaps the fragment and shows the new tips at once.
     */
    private fun showCardFragment(fragment: Fragment, item: BannerInfoEntity) {
        try {
            if (lastFunctionId == null || lastFunctionId != item.jumpType) {
                animator.cancel()
                aiNewActivityIcon?.isVisible = false
                aiHealthView?.isVisible = false
                youzanIcon?.isVisible = false
                lastFunctionId = item.jumpType
                cardCloseView?.isEnabled = true
                jygjxFragment?.callDestroy()
                jygjxFragment = null
                // commitAllowingStateLoss lets the swap happen even after the state is saved.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fcv_container_card, fragment)
                    .commitAllowingStateLoss()

                if (!cardOpen) {
                    cardOpen = true
                    // The bottom message appears only when the fly animation ends, through its end
                    // listener.
                    playCardFlyAnimation(item)
                    bgLightAnimation?.pauseAnimation()
                    /** 背景灯动画 */
                    bgLightAnimation?.setAnimation("wisdom_manage_xt_bg_Light.json")
                    bgLightAnimation?.imageAssetsFolder = "wisdom_manage_xt_bg_Light/"
                    bgLightAnimation?.isVisible = true
                    bgLightAnimation?.playAnimation()

                    pedestalMiddleView?.visibility = View.INVISIBLE

                    middleLightView?.isVisible = false
                    handler.removeCallbacksAndMessages(null)
                    middleXtView?.stopAnimation()
                    middleXtView?.isVisible = false
                    planContainerView?.isVisible = false
                    // Turns off containerView's touch interception while the card is shown;
                    // resetCard turns it back on.
                    containerView?.enableInterceptTouchEvent = false
                    getPlanFragment().setPlanEnabled(false)
                    if (cardContainer?.isVisible == false) {
                        cardContainer?.isVisible = true
                    }
                    pedestalTextView?.setBackgroundResource(R.drawable.br_m_insurance_bg_467ffe_ffffff_border_10round)
                } else {
                    // A card is already open, so there is no fly animation and the tips are shown
                    // right away.
                    showBottomMsg(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blank tips hide the message view: for "  ", trim gives an empty string and the view is gone.
     */
    private fun showBottomMsg(item: BannerInfoEntity) {
        val tips = item.tips
        if (tips != null && tips.trim().isNotEmpty()) {
            bottomMsgView?.isVisible = true
            bottomMsgView?.text = tips
        } else {
            bottomMsgView?.isGone = true
        }
        gztAnimationView?.pauseAnimation()
        gztAnimationView?.isGone = true
        // Also drops any queued switch of the middle animation while a card is showing.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * True between onPause and onResume; onIdleChanged ignores calls in that window.
     */
    private var paused = false

    /**
     * firstResume is reset here so the first onResume after the views are created skips the
     * refresh; the shared SVGA parser is set up with the host context before any animation is
     * loaded.
     */
    override fun initViews() {
        super.initViews()
        firstResume = true
        initViews2()
        val context = hostContext
        if (context != null) {
            SVGAParser.shareParser().init(context)
            svgaParser = SVGAParser.shareParser()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter?.getData(false)
    }

    /**
     * Expanded means the host is the rotate activity and its tools fragment has been removed; any
     * other host gives false.
     */
    override fun isExpanded(): Boolean {
        val rotateActivity = activity as? AiInsuranceRotateActivity
        return rotateActivity != null && rotateActivity.isToolsFragmentRemoved()
    }

    /**
     * Besides setting the flag, stops each running animation and drops queued switches so nothing
     * plays in the background.
     */
    override fun onPause() {
        super.onPause()
        paused = true

        gztAnimationView?.pauseAnimation()
        handler.removeCallbacksAndMessages(null)
        middleXtView?.stopAnimation()
        animator.cancel()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        StatusBarHelper.setColor(
            activity,
            CommonR.color.br_color_c5e3ff
        )
        if (firstResume) {
            firstResume = false
        } else {
            // After the first resume, animations resume only if data has been bound.
            if (pendingResume) {
                // 等待页面展开后再恢复
                lifecycleScope.launch {
                    // Polls every 100 ms; delay is cancellable, so the loop stops when
                    // lifecycleScope is cancelled on destroy.
                    while (!isExpanded()) {
                        delay(100)
                    }
                    withContext(Dispatchers.Main) {
                        gztAnimationView?.playAnimation()
                        getPlanFragment().onPageVisibilityChanged(true)
                    }
                }
            }
            // Either queries new activities and returns, or restarts the arrow animation that
            // onPause cancelled.
            if (aiHealthView?.isVisible == true && aiNewActivityIcon?.isVisible == false) {
                presenter?.queryNewActivities()
                return
            }
            startArrowAnimation()
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs the lookup again; views already found are kept.
        initViews2()
    }

    /**
     * Reverses showCardFragment: restores the icons, middle animation, plan container and touch
     * interception, removes the card fragment, plays the reverse light animation and clears the
     * selection. onClick calls it only while cardOpen is true, while the activity list back button
     * calls it directly.
     */
    fun resetCard() {
        aiHealthView?.isVisible = AccountSession.isSyncPending()
        aiNewActivityIcon?.isVisible = aiHealthEnabled
        youzanIcon?.isVisible = !selectedPlan?.iconImg.isNullOrEmpty()
        startArrowAnimation()

        // Clearing lastFunctionId lets the next selection of any function open a card again.
        lastFunctionId = null
        cardOpen = false
        jygjxFragment?.callDestroy()
        jygjxFragment = null
        pedestalMiddleView?.visibility = View.INVISIBLE
        middleXtView?.isVisible = true
        handler.removeCallbacksAndMessages(null)
        middleXtView?.stopAnimation()
        loadSvgaFromAsset(svgaFileNames[svgaFileIndex])
        gztAnimationView?.isVisible = true
        gztAnimationView?.playAnimation()
        bottomMsgView?.isVisible = false
        cardContainer?.isVisible = false
        planContainerView?.isVisible = true
        containerView?.enableInterceptTouchEvent = true
        middleLightView?.isVisible = true
        getPlanFragment().setPlanEnabled(true)
        // A fragment in the card container is removed at once with commitNowAllowingStateLoss, so
        // the container is empty before the next card; without one, any leftover child views are
        // cleared.
        val fragment = childFragmentManager.findFragmentById(R.id.fcv_container_card)
        if (fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            fragment.onDestroy()
            transaction.remove(fragment)
            transaction.commitNowAllowingStateLoss()
        } else {
            cardContainerFragmentView?.removeAllViews()
        }
        pedestalTextView?.setBackgroundResource(R.drawable.br_m_insurance_bg_ffb853_ffffff_border_10round)
        bottomXtView?.visibility = View.GONE
        bgLightAnimation?.pauseAnimation()
        /** 背景灯动画 反向动画 */
        bgLightAnimation?.setAnimation("wisdom_manage_xt_bg_Light_reverse.json")
        bgLightAnimation?.imageAssetsFolder = "wisdom_manage_xt_bg_Light/"
        bgLightAnimation?.playAnimation()
        // Bounds check for data that may have been replaced since the selection.
        if (selectedIndex > -1 && selectedIndex < (functionAdapter?.getData()?.size ?: 0)) {
            functionAdapter?.getData()?.get(selectedIndex)?.isSelected = false
        }
        functionAdapter?.notifyDataSetChanged()
        selectedIndex = -1
    }

    override fun isEventBusEnabled() = true

    override fun createPresenter(): WisdomManagePresenter {
        return WisdomManagePresenter(this)
    }

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_wisdom_manage_main

    override fun getStateView(): View? {
        return rootView?.findViewById(R.id.cl_loading)
    }

    /**
     * A rootView that is still null leaves the fields null, and a later call tries the lookup
     * again.
     */
    private fun initViews2() {
        if (titleView == null) {
            titleView = rootView?.findViewById(R.id.ai_title)
            val rotateActivity: Activity? = activity
            // Titles and the red-dot observer are set only when the host is the rotate activity.
            if (rotateActivity != null && rotateActivity is AiInsuranceRotateActivity) {
                titleView?.setTitles(
                    rotateActivity,
                    getString(R.string.br_m_insurance_practice_card_title),
                    getString(R.string.br_m_insurance_panel_card_title),
                    getString(R.string.br_m_insurance_ask_card_title),
                    R.mipmap.br_m_insurance_bg_panel_card_title,
                    2
                )
                titleView?.observeRedDotStatus(
                    this,
                    getString(R.string.br_m_insurance_ask_card_title),
                    ShareStatusHolder.primaryStatus
                )
            }
        }

        if (containerView == null) {
            containerView = rootView?.findViewById(R.id.root)
            // Drag progress goes to the host's showToolsFragment; the finish callback passes
            // expand and progress to toggleToolsCard and logs the entry mode.
            containerView?.dragCallback = { progress ->
                val allFunctionActivity = activity as? AiInsuranceRotateActivity
                allFunctionActivity?.showToolsFragment(null, progress)
            }
            containerView?.finishCallback = { expand, progress ->
                val allFunctionActivity = activity as? AiInsuranceRotateActivity
                allFunctionActivity?.toggleToolsCard(expand, progress)
                AnalyticsTracker.showMessageAt(
                    "AllFunctionLeftEnter", mapOf("entry_mode" to "下拉进入")
                )
            }
        }
        if (planContainerView == null) {
            planContainerView = rootView?.findViewById(R.id.fcv_container_plan)
        }
        if (bottomMsgView == null) {
            bottomMsgView = rootView?.findViewById(R.id.tv_plan_bottom_msg)
        }
        if (cardContainer == null) {
            cardContainer = rootView?.findViewById(R.id.cl_card_container)
        }

        if (cardCloseView == null) {
            cardCloseView = rootView?.findViewById(R.id.iv_card_close)
            cardCloseView?.setOnClickListener(this)
        }
        if (aiHealthView == null) {
            aiHealthView = rootView?.findViewById(R.id.iv_ai_health)
            aiHealthView?.setOnClickListener(this)
        }
        if (youzanIcon == null) {
            youzanIcon = rootView?.findViewById(R.id.iv_youzan)
            youzanIcon?.setOnClickListener(this)
        }
        if (aiNewActivityIcon == null) {
            aiNewActivityIcon = rootView?.findViewById(R.id.iv_ai_new_activity)
            aiNewActivityIcon?.setOnClickListener(this)
        }
        if (functionRecycler == null) {
            functionRecycler = rootView?.findViewById(R.id.rv_function)
            functionRecycler?.apply {
                ScrollModeHelper.setMode(this, 1)
            }
            // Handles a click by jumpType: 0 and 3 open the item URL, 8 opens the tools fragment
            // from the clicked view, 10 to 29 open a function, and the rest select the item and
            // open a card. A click that passes ClickGuard is logged unless an early return fires.
            functionAdapter = WisdomManageFunctionAdapter(object : ItemClickFunction<BannerInfoEntity, Int, View, Unit> {
                override fun invoke(item: BannerInfoEntity, position: Int, view: View) {
                    if (!ClickGuard.allowClick()) {
                        return
                    }
                    if (item.jumpType == 3 || item.jumpType == 0) {
                        // A missing host context or URL returns before logging.
                        UrlRouter.openUrl(hostContext ?: return, item.url ?: return)
                    } else if (item.jumpType == 8) {
                        val allFunctionActivity = activity as? AiInsuranceRotateActivity
                        allFunctionActivity?.showToolsFragment(view)
                        AnalyticsTracker.showMessageAt(
                            "AllFunctionLeftEnter", mapOf("entry_mode" to "小佗工作台")
                        )
                    } else if (item.jumpType in 10..29) {
                        // Entries without permission show unUseTips, or a default message when it
                        // is empty, and open nothing.
                        if (!item.useFlag) {
                            val msg = if (item.unUseTips.isNullOrEmpty()) "您未开通服务权限" else item.unUseTips
                            ToastUtil2.showMessage(hostContext, msg)
                        } else {
                            // Maps jumpType to a function id: 10..20 minus 9 gives 1..11, 21..26
                            // minus 5 gives 16..21, and 27..29 minus 4 gives 23..25; for example
                            // 22 becomes 17.
                            val functionId = when (item.jumpType) {
                                in 10..20 -> item.jumpType - 9
                                in 21..26 -> item.jumpType - 5
                                in 27..29 -> item.jumpType - 4
                                else -> item.jumpType
                            }
                            GsInsuranceFunctionsJumpHelper.openFunction(
                                this@WisdomManageFragment,
                                functionId,
                                null,
                                item.jumpData
                            )
                        }
                    } else {
                        // Tapping the entry that is already selected does nothing and is not
                        // logged.
                        if (selectedIndex == position) {
                            return
                        }
                        // Edit mode is turned off before the jumpType 5 card, as in
                        // onShowXzhxxCardEvent.
                        if (item.jumpType == 5) {
                            functionAdapter?.setEditMode(false)
                        }
                        item.isSelected = true
                        if (selectedIndex > -1 && selectedIndex != position &&
                            selectedIndex < (functionAdapter?.getData()?.size ?: 0)
                        ) {
                            functionAdapter?.getData()?.get(selectedIndex)?.isSelected = false
                        }

                        functionAdapter?.notifyDataSetChanged()
                        selectedIndex = position
                        // After filtering and the earlier branches, only jumpTypes 2, 4, 5, 6, 7
                        // and 9 reach here, and each one opens its card.
                        when (item.jumpType) {
                            2 -> showCardFragment(
                                WisdomManageZYBGFragment.newInstance(),
                                item
                            )

                            5 -> showCardFragment(
                                WisdomManageXZHXXFragment.create(
                                    planStateCallback
                                ), item
                            )

                            9 -> {
                                jygjxFragment = WisdomManageJYGJXFragment.newInstance(
                                    planStateCallback
                                )
                                jygjxFragment?.let {
                                    showCardFragment(it, item)
                                }
                            }

                            4 -> showCardFragment(
                                ActivityListFragment.newInstance(1, cardCloseClick),
                                item
                            )

                            6 -> showCardFragment(
                                ActivityListFragment.newInstance(2, cardCloseClick),
                                item
                            )

                            7 -> showCardFragment(ActivityGridFragment.newInstance(), item)
                        }

                    }
                    AnalyticsTracker.showMessageAt(
                        "WorkbenchButtonClick", mapOf("function_name" to item.content)
                    )

                }

            })
            functionRecycler?.adapter = functionAdapter
        }

        if (arrowLeftView == null) {
            arrowLeftView = rootView?.findViewById(R.id.iv_xt_function_arrow_left)
        }
        if (arrowRightView == null) {
            arrowRightView = rootView?.findViewById(R.id.iv_xt_function_arrow_right)
        }
        if (pedestalMiddleView == null) {
            pedestalMiddleView = rootView?.findViewById(R.id.iv_middle_xt_pedestal)
        }
        if (pedestalTextView == null) {
            pedestalTextView = rootView?.findViewById(R.id.tv_xt_pedestal)
        }
        if (bgLightAnimation == null) {
            bgLightAnimation = rootView?.findViewById(R.id.lav_bg_light)
        }
        if (gztAnimationView == null) {
            gztAnimationView = rootView?.findViewById(R.id.lav_xt_gzt)
        }
        if (middleXtView == null) {
            middleXtView = rootView?.findViewById(R.id.siv_middle_xt)
            middleXtView?.setOnClickListener(this)
            middleXtView?.setCallback(object : SVGACallback {
                override fun onStep(frame: Int, progress: Double) {
                    // A progress of 1.0 marks the last frame of a round. An active bubble without
                    // a prior click schedules nothing, so the view rests on its last frame, and
                    // pendingJump is cleared after any completed round, so a click affects only
                    // the round it started.
                    if (progress == 1.0) {
                        // 一轮播完：有气泡时切到气泡动画，否则延迟切换下一个动画
                        if (pendingJump && !bubbleText.isNullOrEmpty()) {
                            bubbleText?.let {
                                handler.removeCallbacksAndMessages(null)
                                loadSvgaFromUrl(it)
                            }
                        } else if (bubbleText.isNullOrEmpty()) {
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({ onMiddleFinished() }, 500)
                        }
                        pendingJump = false
                    }
                }

                override fun onFinished() {
                }

                override fun onRepeat() {
                }
            })
        }
        if (bottomXtView == null) {
            bottomXtView = rootView?.findViewById(R.id.iv_bottom_xt)
            bottomXtView?.setOnClickListener(this)
        }
        if (xtPedestalView == null) {
            xtPedestalView = rootView?.findViewById(R.id.iv_xt_pedestal)
            xtPedestalView?.setOnClickListener(this)
        }
        if (cardContainerFragmentView == null) {
            cardContainerFragmentView = rootView?.findViewById(R.id.fcv_container_card)
        }
        if (middleLightView == null) {
            // Hidden at lookup; onPlanDataLoaded shows it once plan data is bound.
            middleLightView = rootView?.findViewById(R.id.v_middle_light)
            middleLightView?.isVisible = false
        }
    }

    /**
     * 执行小佗飞向底座的动画
     */
    private fun playCardFlyAnimation(item: BannerInfoEntity) {
        // Moves bottomXtView along a quadratic curve from above the middle view to above the
        // pedestal, shrinking it to 0.544 scale over 800 ms; returns without animating if the
        // middle or the pedestal view is missing.
        val middleView = middleXtView ?: return
        val pedestalView = xtPedestalView ?: return

        bottomXtView?.visibility = View.VISIBLE

        val beginLocation = IntArray(2)
        middleView.getLocationInWindow(beginLocation)
        val endLocation = IntArray(2)
        pedestalView.getLocationInWindow(endLocation)
        // Both y values are moved up by the dimensions x190 and x293, so the path starts and ends
        // above the views' top edges in window coordinates.
        val beginY = beginLocation[1] - context!!.resources.getDimension(DimensR.dimen.x190)
        val endY = endLocation[1] - context!!.resources.getDimension(DimensR.dimen.x293)

        val path = Path()
        path.moveTo(beginLocation[0].toFloat(), beginY)
        // The control point lies at the fixed x from dimension x80 and at the start height, so the
        // curve bends toward that x before dropping to the pedestal.
        val controlX = context!!.resources.getDimension(DimensR.dimen.x80)
        // End x is the pedestal's horizontal centre; half of bottomXtView's width is subtracted
        // below so that the view itself, placed by its left edge, is centred there.
        val endX = endLocation[0].toFloat() + pedestalView.width / 2
        path.quadTo(
            controlX,
            beginY,
            endX - (bottomXtView?.measuredWidth ?: 0) / 2,
            endY
        )
        val objectAnimator1 = ObjectAnimator.ofFloat(bottomXtView, "scaleX", 1f, 0.544f)
        val objectAnimator2 = ObjectAnimator.ofFloat(bottomXtView, "scaleY", 1f, 0.544f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            objectAnimator1,
            objectAnimator2,
            ObjectAnimator.ofFloat(bottomXtView, "x", "y", path)
        )
        animatorSet.duration = 800L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                showBottomMsg(item)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * A tap acts only when ClickGuard allows it, but the tracking call runs for every tap.
     */
    override fun onClick(v: View) {
        if (ClickGuard.allowClick()) {
            when (v) {
                // The three close targets act only while a card is open.
                cardCloseView, bottomXtView, xtPedestalView -> {
                    if (cardOpen) {
                        resetCard()
                    }
                }

                middleXtView -> {
                    // Plays the click animation once; pendingJump makes its completion in onStep
                    // switch to the bubble animation if one is active.
                    pendingJump = true
                    handler.removeCallbacksAndMessages(null)
                    middleXtView?.stopAnimation()
                    loadSvgaFromAsset("wisdom_manage_xt_middle_click.svga")
                }

                // Either AI icon navigates home and finishes the activity; a visible new-activity
                // icon also calls viewNewActivity first.
                aiNewActivityIcon, aiHealthView -> {
                    if (aiNewActivityIcon?.isVisible == true) {
                        presenter?.viewNewActivity()
                    }
                    InsuranceApplication.insuranceClient.navigateHome(activity)

                    AnalyticsTracker.showMessageAt(
                        "Return2HealthPage",
                        mapOf("insurance_version" to "2.0")
                    )
                    activity?.finish()
                }

                youzanIcon -> {
                    activity?.apply {
                        // Only a plan with jumpType 0 and a non-null jumpUrl opens the browser;
                        // any other plan ignores the tap.
                        if (selectedPlan?.jumpType == 0) {
                            selectedPlan?.jumpUrl?.let {
                                OperateActivity.openInBrowser(this, it)
                            }
                        }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Decodes the animation from the given URL and plays it with loops 0, which SVGAImageView
     * treats as endless; on a parse error nothing happens and the previous drawable stays.
     */
    private fun loadSvgaFromUrl(url: String) {
        svgaParser?.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                middleXtView?.loops = 0
                middleXtView?.setImageDrawable(
                    SVGADrawable(videoItem)
                )
                middleXtView?.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    /**
     * Asset animations play once (loops 1), so each round ends with onStep reporting progress 1.0,
     * and the cycle continues from there.
     */
    internal fun loadSvgaFromAsset(fileName: String) {
        svgaParser?.decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                middleXtView?.loops = 1
                middleXtView?.setImageDrawable(
                    SVGADrawable(videoItem)
                )

                middleXtView?.startAnimation()
            }

            override fun onError() {
            }

        })
    }


    /**
     * 切换到下一个小佗动画
     */
    private fun onMiddleFinished() {
        // Alternates between the two names: from index 1 the next index is 0, then 1 again.
        svgaFileIndex = (svgaFileIndex + 1) % svgaFileNames.size
        loadSvgaFromAsset(svgaFileNames[svgaFileIndex])
    }

    /**
     * These accessors expose inner views, mostly from the plan fragment; each plan-fragment getter
     * creates the plan fragment if it does not exist yet.
     */
    fun getPlanChangeView(): View? = getPlanFragment().getPlanChangeView()
    fun isCardOpen(): Boolean = cardOpen
    fun getAiHealthView(): View? {
        return aiHealthView
    }

    fun getAllFunctionView(): View? {
        return titleView?.getAllFunctionView()
    }

    fun getPlanRecyclerView(): View? {
        return getPlanFragment().getPlanNameView()
    }

    fun getPlanView(): View? {
        return getPlanFragment().getGuideTargetView()
    }

    /**
     * Implemented by planStateCallback; card fragments call onEnabledChange to enable or disable
     * cardCloseView.
     */
    interface PlanStateCallback {
        fun onEnabledChange(enabled: Boolean)
    }

    companion object {

        /**
         * @param getDataListener 数据加载结果回调
         * @param planIdChangeListener 方案修改回调
         */
        fun newInstance(
            getDataListener: (WisdomManageFragment, Boolean) -> Unit,
            planIdChangeListener: (Long) -> Unit
        ): WisdomManageFragment {
            // Listeners are set on the new instance before anything can call getPlanFragment,
            // because planFragmentLazy captures planIdChangeListener at that first call.
            val fragment = WisdomManageFragment()
            fragment.dataListener = getDataListener
            fragment.planIdChangeListener = planIdChangeListener
            return fragment
        }
    }
}
