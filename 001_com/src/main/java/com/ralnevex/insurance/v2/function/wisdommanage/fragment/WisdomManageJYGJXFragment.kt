/*
 * Shows a two-column grid of tool cards with up to two featured header tiles, opens each tool's
 * destination on tap, and can flip the card area over to an embedded activity list. The presenter
 * delivers lists to onListsChanged, and showData renders only once both the lists and an 800 ms
 * timer posted by onViewReady have arrived. After a render, a single coroutine slot, animJob,
 * drives a repeating sequence: the first header's tags cycle, the first header Lottie plays, then
 * the second, then each grid card's tags and animation in turn, and back to the header. onPause,
 * onDestroyView and callDestroy stop that sequence, and onResume restarts it once data are loaded.
 * The AI_WISDOM_MANAGE_HDZX and AI_WISDOM_MANAGE_XCH jump types flip the container to
 * ActivityListFragment, whose close listener flips it back.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BarrageStub
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerReferralRepository
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.ralnevex.insurance.customer.EventBusUtils
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.ralnevex.insurance.customer.ManagementToolEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ProcessListView
import com.ralnevex.insurance.customer.ScanParamEntity
import com.ralnevex.insurance.customer.TagViewHolder
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.ToastUtils
import com.shared.ToolCardAdapter
import com.ralnevex.insurance.customer.ToolListPresenter
import com.ralnevex.insurance.customer.WebNavigator
import com.shared.WenClickEvent
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.loadImage
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.function.aiinterview.activity.AICloudInterviewActivity
import com.ralnevex.insurance.function.attendance.activity.SignInActivitiesListActivity
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.AddMeetActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.learn.activity.InsuranceLearnActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.main.fragment.AIInsuranceAllToolsFragment
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicActivity
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotterknife.bindView

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ProcessListView so the presenter can push lists back, and View.OnClickListener for
 * the two header tiles.
 */
class WisdomManageJYGJXFragment : BaseFragment<ToolListPresenter>(), ProcessListView,
    View.OnClickListener {

    private var ivTitle1: ImageView? = null
    /**
     * Set only by the 800 ms timer posted in onViewReady; showData does nothing until this and
     * dataLoaded are both true.
     */
    private var refreshed: Boolean = false
    /**
     * The one coroutine driving the current step of the tag and animation sequence; every step
     * cancels the previous job before storing its own, so at most one tag cycle runs at a time.
     */
    private var animJob: Job? = null
    private var lavTitleArrow: LottieAnimationView? = null
    private var ivTagBgEnd1: ImageView? = null
    /**
     * The grid card's Lottie view playing in the sequence, kept so header starts and
     * stopAnimations can cancel it.
     */
    private var lavItemAnim: LottieAnimationView? = null
    private var lavAnim1: LottieAnimationView? = null
    private var headerLeft: View? = null
    private var headerRight: View? = null
    private var tagSwitcher1: AutoLayoutView? = null
    private var lavAnim2: LottieAnimationView? = null
    private var ivTitle2: ImageView? = null
    private var adapter: ToolCardAdapter? = null
    private var ivTagBg1: ImageView? = null
    /**
     * True once onListsChanged has stored the lists; pull-to-refresh clears it so showData waits
     * for the new lists and onResume does not restart the sequence on stale data.
     */
    private var dataLoaded: Boolean = false
    /**
     * Told false when the detail page opens and true when it is cleared; set only by newInstance.
     */
    private var closeIconListener: WisdomManageFragment.PlanStateCallback? = null
    /**
     * Inflated once in initHeaderViews and re-added to the adapter as its header on each render.
     */
    private var headerView: View? = null

    private val mCardContainer: View? by bindView(R.id.cl_card_rood)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val mFragmentContainer: FragmentContainerView? by bindView(R.id.fcv_container)
    private val mIvClose: ImageView? by bindView(R.id.iv_card_close)
    /**
     * Only the first two entries are read: index 0 feeds the left tile and its tags, index 1 the
     * right tile.
     */
    private val headerItems: ArrayList<ManagementToolEntity> = arrayListOf()
    /**
     * Item i here sits at adapter position headerLayoutCount + i, which showItemAnim relies on
     * when it looks up card views.
     */
    private val items: ArrayList<ManagementToolEntity> = arrayListOf()

    /**
     * Both sets load on the first flip and are shared by every later flip; flipCard retargets them
     * each time.
     */
    private val mShowCardFrontSet: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.br_m_insurance_hdlb_rotate_out) as AnimatorSet
    }
    private val mShowCardBackSet: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.br_m_insurance_hdlb_rotate_in) as AnimatorSet
    }

    /**
     * Starts true so the first render can start the sequence; onPause clears it so
     * startHeaderTagAnim declines to start.
     */
    private var resumed: Boolean = true
    /**
     * Runs the delayed first render on the main thread; onViewReady, callDestroy and onDestroyView
     * all remove its pending callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Passed to each ActivityListFragment created here and reattached in onAttachFragment; closing
     * the detail page flips back to the cards.
     */
    private val closeListener = object :  ActivityListFragment.CloseClickListener{
        override fun close() {
            flipCard(false)
        }
    }

    /** A detail page that the system recreates gets its back button's listener again. */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? ActivityListFragment)?.closeClickListener = closeListener
    }

    /**
     * Null lists and null entries are dropped, so a null or all-null response leaves both lists
     * empty and showData shows the empty state. Both lists are replaced, not appended, so a reload
     * drops earlier entries.
     */
    override fun onListsChanged(
        headerData: ArrayList<ManagementToolEntity?>?,
        data: ArrayList<ManagementToolEntity?>?
    ) {
        headerItems.clear()
        headerItems.addAll(headerData.orEmpty().filterNotNull())
        items.clear()
        items.addAll(data.orEmpty().filterNotNull())
        dataLoaded = true
        showData()
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_wisdom_manage_jygjx
    }

    override fun createPresenter(): ToolListPresenter {
        return ToolListPresenter(this)
    }

    override fun getStateView(): View? {
        return mRefreshLayout
    }

    override fun initViews() {
        super.initViews()
        initHeaderViews()
        initRecyclerAndRefresh()
        // Camera distance scales with screen density, e.g. density 3 gives 3 × 16000 = 48000; a
        // larger distance flattens the perspective of the rotation, and both faces share the value
        // so front and back turn with the same depth.
        val scale: Float = resources.displayMetrics.density * 16000
        mCardContainer?.cameraDistance = scale
        mFragmentContainer?.cameraDistance = scale

        // The header tiles live in headerView, so these listeners can only be set after
        // initHeaderViews has found them.
        headerLeft?.setOnClickListener(this)
        headerRight?.setOnClickListener(this)
    }

    private fun initHeaderViews() {
        // Inflated without a parent; it is attached later in showData as the adapter's header,
        // which is why its children are looked up here by id.
        headerView = LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_header_wisdom_manage_jygjx, null)
        headerLeft = headerView?.findViewById(R.id.v_header_left)
        lavAnim1 = headerView?.findViewById(R.id.lav_anim_1)
        ivTagBg1 = headerView?.findViewById(R.id.iv_tag_bg_1)
        ivTagBgEnd1 = headerView?.findViewById(R.id.iv_tag_bg_end_1)
        tagSwitcher1 = headerView?.findViewById(R.id.alv_tag_1)
        ivTitle1 = headerView?.findViewById(R.id.iv_title_1)
        headerRight = headerView?.findViewById(R.id.v_header_right)
        lavAnim2 = headerView?.findViewById(R.id.lav_anim_2)
        lavTitleArrow = headerView?.findViewById(R.id.lav_tittle_arrow)
        ivTitle2 = headerView?.findViewById(R.id.iv_title_2)
        // Chains the header stage: when the first Lottie ends it rewinds to frame 0 and starts the
        // second; when the second ends it rewinds and showItemAnim(0) walks the grid cards. Either
        // one starting cancels the running job and card animation so only one stage runs.
        lavAnim1?.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    lavAnim1?.progress = 0f
                    lavAnim2?.playAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    animJob?.cancel()
                    animJob = null
                    lavItemAnim?.cancelAnimation()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            }
        )
        lavAnim2?.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    lavAnim2?.progress = 0f
                    showItemAnim(0)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    animJob?.cancel()
                    animJob = null
                    lavItemAnim?.cancelAnimation()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            }
        )
    }


    /**
     * ClickGuard throttles repeated taps. The left tile maps to headerItems[0] and the right to
     * headerItems[1]; with too few entries the tap does nothing, e.g. with one entry the right
     * tile is inert, and showData also hides it then.
     */
    override fun onClick(v: View) {
        if (!ClickGuard.allowClick()) {
            return
        }
        if (v === headerLeft) {
            if (headerItems.isNotEmpty()) {
                val entity = headerItems.get(0)
                itemClick(entity, headerLeft)
            }
        } else if (v === headerRight) {
            if (headerItems != null && headerItems.size > 1) {
                val entity = headerItems.get(1)
                itemClick(entity, headerRight)
            }
        }
    }

    /**
     * Runs when the flip back to the cards ends: empties and hides the detail container, then
     * shows the close icon again and reports it enabled to the owner.
     */
    private fun showBackHeader() {
        mFragmentContainer?.removeAllViews()
        mFragmentContainer?.visibility = View.GONE
        mIvClose?.visibility = View.VISIBLE
        closeIconListener?.onEnabledChange(true)
    }

    /**
     * Fetches referral data behind a progress dialog and picks the page from the response: a
     * non-empty list opens the referral list, otherwise a present bubble entity opens the empty
     * page, otherwise a toast is shown. Errors dismiss the dialog and toast the returned message.
     */
    private fun loadMakeMoneyData() {
        // Captured before the request so both callbacks open pages on the same activity; with no
        // activity nothing is requested.
        var activity = activity ?: return
        showProgressDialog()
        CustomerReferralRepository.requesting = true
        CustomerReferralRepository.request(object : CustomerReferralRepository.Callback {
            override fun onSuccess(entity: CustomerReferralResponseEntity) {
                dismissLoading()
                val meetList = entity.customerMakeMoneyInfoList
                if (!meetList.isNullOrEmpty()) {
                    // 跳转到推荐有奖现场管理列表
                    CustomerReferralActivity.start(activity, entity)
                } else if (entity.recommendBubbleEntity != null) {
                    // 跳转到推荐有奖功能页面-无数据页
                    CustomerReferralEmptyActivity.start(activity, entity.recommendBubbleEntity)
                } else {
                    ToastHelper.show(this, "正在为您生成数据，请稍后再试")
                }
            }

            override fun onError(code: Int, message: String?) {
                dismissLoading()
                ToastHelper.show(this, message)
            }
        })
    }

    private fun initRecyclerAndRefresh() {
        // Starts empty; showData fills it with setNewData.
        adapter = ToolCardAdapter(ArrayList())
        // Grid clicks go through the same ClickGuard and itemClick as the header tiles; entries
        // that are not ManagementToolEntity are ignored.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.allowClick()) {
                val entity = adapter.getData()[position]
                if (entity is ManagementToolEntity) {
                    itemClick(entity, view)
                }
            }
        }
        mRecyclerView?.adapter = adapter
        // Two columns of staggered, vertically scrolling cards.
        mRecyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        mRefreshLayout?.setRefreshHeader(BezierCircleHeader(activity))
        mRefreshLayout?.setPrimaryColorsId(android.R.color.transparent)
        mRefreshLayout?.setEnableOverScrollDrag(true)

        // 下拉刷新
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}
            // Clearing dataLoaded makes showData skip until the presenter delivers new lists, and
            // the cancels stop the sequence so no step runs over cards being refilled. When
            // isAppActive reports false, only a no-network toast is shown and the lists stay as
            // they are.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (isAppActive(BrBaseModuleApplication.application)) {
                    dataLoaded = false
                    animJob?.cancel()
                    lavAnim1?.cancelAnimation()
                    lavAnim2?.cancelAnimation()
                    lavItemAnim?.cancelAnimation()
                    presenter?.loadList()
                } else {
                    ToastUtils.showNoNetwork()
                }
            }
        })
        // Refresh is disabled right after the listener is set, so a pull gesture does not reach
        // onRefresh while it stays disabled.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setEnableRefresh(false)
    }

    private fun flipCard(toBack: Boolean) {
        // The shared AnimatorSets are cancelled before they are retargeted. A flip started
        // mid-flip then begins from a single running pair. The old listener goes first, so a
        // cancelled close flip does not clear the detail page being shown now.
        mShowCardFrontSet.removeAllListeners()
        cancelCardAnimations()
        // toBack true turns the cards out and the detail page in; false swaps the pair, so
        // flipCard(false) turns the detail page out with the rotate-out set.
        val frontView = if (toBack) mCardContainer else mFragmentContainer
        val backView = if (toBack) mFragmentContainer else mCardContainer
        mShowCardFrontSet.setTarget(frontView)
        mShowCardBackSet.setTarget(backView)
        mShowCardFrontSet.removeAllListeners()
        mShowCardFrontSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // after flipping back to the cards, clear the detail page
                if (!toBack) {
                    showBackHeader()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Both sets start together so one face turns away while the other turns in.
        mShowCardFrontSet.start()
        mShowCardBackSet.start()
    }

    /**
     * Stops both halves of a flip; flipCard calls it before retargeting the sets.
     */
    private fun cancelCardAnimations() {
        mShowCardFrontSet.cancel()
        mShowCardBackSet.cancel()
    }

    /**
     * typeId goes straight to ActivityListFragment (itemClick passes 1 or 2). The container is
     * made visible before the flip so the back face has content to turn in, and the close icon is
     * hidden while the detail page is up. commitAllowingStateLoss lets the replace run even after
     * state is saved, at the cost of it not being kept in that saved state.
     */
    private fun showWisdomFragment(typeId: Int) {
        mFragmentContainer?.removeAllViews()
        mFragmentContainer?.visibility = View.VISIBLE;
        childFragmentManager.beginTransaction()
            .replace(R.id.fcv_container, ActivityListFragment.newInstance(typeId, closeListener))
            .commitAllowingStateLoss()
        mIvClose?.visibility = View.GONE
        closeIconListener?.onEnabledChange(false)
        flipCard(toBack = true)
    }


    /**
     * Dispatches on jumpType through an if–else chain; a type matching no branch opens nothing but
     * is still reported. After the branch, a ManagementoolButtonClick event is sent, with
     * module_name only when toolName is non-empty.
     */
    private fun itemClick(entity: ManagementToolEntity, view: View?) {
        val jumpType: Int = entity.jumpType
        if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.OPEN_H5.value) {
            // 跳转H5
            val url: String? = entity.url
            // A null or blank URL opens nothing, e.g. "  " trims to empty; the click is still
            // reported.
            if (url != null && url.trim().isNotEmpty()) {
                activity?.let { WebNavigator.openUrlIfLoggedIn(it, url) }
            }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.SCAN_SIGN.value) {
            // 扫码签到
            activity?.let { SignInActivitiesListActivity.start(it) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.COMMON_SCAN.value) {
            // 统一的扫一扫
            activity?.let {
                // The two lambdas show and dismiss the progress dialog around the scan flow, and
                // toolsType is passed as -10.
                InsuranceApplication.insuranceClient.startToolScan(
                    it,
                    ScanParamEntity(toolsType = -10),
                    { showProgressDialog() },
                    { dismissLoading() }
                )
            }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.MAKE_MONEY.value) {
            // 推荐有奖
            loadMakeMoneyData()
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.WEN.value) {
            // 问
            EventBusUtils.post(WenClickEvent());
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_STUDY.value) {
            activity?.let { InsuranceLearnActivity.start(it, 0, 0) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_REMIND.value) {
            activity?.let { GSMessageActivity.start(it) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.value) {
            activity?.let { CustomerManageActivity.start(it) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_SHARE.value) {
            activity?.let { InsuranceVisitActivity.start(it) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_INTERVIEW.value) {
            activity?.let { AICloudInterviewActivity.start(it, entity.actId ?: 0L, 2) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.CLOUD_ACTIVATE.value) {
            activity?.let { CloudActivationActivity.start(it) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_HOT_TOPIC.value) {
            activity?.let {
                // With no sharedToolId the bare return leaves itemClick itself, so no page opens
                // and no click event is sent.
                val toolId: Long = AIInsuranceAllToolsFragment.sharedToolId
                ?: return
                HotTopicActivity.start(it, toolId)
            }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_WISDOM_MANAGE_HDZX.value) {
            // 互动咨询-获客卡片
            showWisdomFragment(1)

        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_WISDOM_MANAGE_XCH.value) {
            // 续存户-获客卡片
            showWisdomFragment(2)

        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_ALL_TOOL.value) {
            (activity as? AiInsuranceRotateActivity)?.showToolsFragment(view)
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_ADD_MEET.value) {
            activity?.let { AddMeetActivity.start(it) }
        } else if (jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_MEETING.value) {
            // A null activity returns from itemClick here too, skipping the click report.
            AiMeetingActivity.start(activity ?: return, enterSource = 3)
        }
        // LinkedHashMap keeps insertion order; the map stays empty when toolName is null or empty.
        val hashMap: MutableMap<String, Any> = LinkedHashMap()
        val moduleName: CharSequence? = entity.toolName
        if (moduleName != null && moduleName.isNotEmpty()) {
            hashMap["module_name"] = moduleName
        }
        showMessageAt("ManagementoolButtonClick", hashMap)
    }


    /**
     * Called both when lists arrive and when the 800 ms timer fires, it renders only on whichever
     * comes second; e.g. lists at 300 ms wait for the timer, lists at 1200 ms render at once. Each
     * run removes the header first so it is never added twice.
     */
    private fun showData() {
        if (!dataLoaded || !refreshed) {
            return
        }
        dismissNetError()
        mRefreshLayout?.finishRefresh()
        adapter?.let {
            it.removeAllHeaderView()
        }

        if (headerItems.isEmpty() && items.isEmpty()) {
            showEmpty()
        } else {
            // The header is added only with at least one header entry; otherwise the grid shows
            // without it.
            if (headerItems.isNotEmpty()) {
                ImageLoaderUtils.loadImageAutoGif(headerItems[0].toolNameIcon, ivTitle1)
                lavAnim1?.setAnimationFromUrl(headerItems[0].androidAnimate)
                // Only the first tag decides whether the tag row shows; startHeaderTagAnim cycles
                // the rest later.
                val tag1: String? = headerItems[0].tagContentList?.firstOrNull()
                if (tag1 == null) {
                    tagSwitcher1?.visibility = View.GONE
                    ivTagBg1?.visibility = View.GONE
                    ivTagBgEnd1?.visibility = View.GONE
                } else {
                    tagSwitcher1?.visibility = View.VISIBLE
                    ivTagBg1?.visibility = View.VISIBLE
                    ivTagBgEnd1?.visibility = View.VISIBLE
                    ivTagBg1?.run { loadImage(headerItems[0].tagStartIcon, com.ralnevex.common.R.drawable.br_bg_transparent) }
                    ivTagBgEnd1?.run { loadImage(headerItems[0].tagEndIcon, com.ralnevex.common.R.drawable.br_bg_transparent) }
                    setTagText(tagSwitcher1, tag1)
                }

                when {
                    // The right tile and its arrow appear only with two or more header entries.
                    headerItems.size > 1 -> {
                        headerRight?.visibility = View.VISIBLE
                        lavTitleArrow?.visibility = View.VISIBLE
                        ImageLoaderUtils.loadImageAutoGif(headerItems[1].toolNameIcon, ivTitle2)
                        lavAnim2?.setAnimationFromUrl(headerItems[1].androidAnimate)
                    }
                    else -> {
                        headerRight?.visibility = View.GONE
                        lavTitleArrow?.visibility = View.GONE
                    }
                }

                adapter?.run {
                    addHeaderView(headerView)
                }
            }
            adapter?.setNewData(items)
            animJob?.cancel()
            animJob = null
            // The sequence starts one second after render and only while resumed; any earlier job
            // is cancelled first.
            animJob = lifecycleScope.launchWhenResumed {
                delay(1000L)
                startHeaderTagAnim()
            }
        }
    }

    /**
     * Writes the text into the switcher's next child and then shows it. A TagViewHolder is created
     * the first time a child is used and cached in its view tag, so later calls reuse it.
     */
    private fun setTagText(tagSwitcher: AutoLayoutView?, tag: String) {
        val view: View? = tagSwitcher?.getNextView()
        val tagViewHolder: TagViewHolder
        if (view?.tag == null) {
            tagViewHolder = TagViewHolder(view)
            view?.tag = tagViewHolder
        } else {
            tagViewHolder = view.tag as TagViewHolder
        }
        tagViewHolder.setTagContent(tag)
        tagSwitcher?.showNext()
    }


    /**
     * Declines when paused or with no header entry. Example: tags a, b, c show at 0, 1 and 2
     * seconds, and at 3 seconds the first header Lottie plays; a null or empty tag list plays it
     * at once.
     */
    private fun startHeaderTagAnim() {
        if (!resumed || headerItems.isEmpty()) {
            return
        }

        val tagList: List<String>? = headerItems[0].tagContentList
        // A mutable counter captured by the coroutine below.
        val startIndexRef: Ref.IntRef = Ref.IntRef()
        animJob?.cancel()
        animJob = null
        animJob = lifecycleScope.launchWhenResumed {
            // show the header tags one after another, then replay the first header animation
            val tags: List<String> = tagList.orEmpty()
            while (startIndexRef.element < tags.size) {
                setTagText(tagSwitcher1, tags[startIndexRef.element])
                startIndexRef.element++
                delay(1000L)
            }
            lavAnim1?.playAnimation()
        }
    }

    /**
     * Walks grid items from position: past the last item, or at an item whose uiType is 5, it
     * hands back to startHeaderTagAnim and the sequence repeats. Otherwise it finds the card's
     * Lottie and tag switcher at adapter position headerLayoutCount + position, e.g. item 0 is
     * position 1 while the header is present.
     */
    private fun showItemAnim(position: Int) {
        if (position >= items.size) {
            startHeaderTagAnim()
        } else {
            val item: ManagementToolEntity = items[position]
            if (item.uiType == 5) {
                startHeaderTagAnim()
            } else {
                // Without the RecyclerView the chain ends here and the sequence does not continue.
                val recyclerView: RecyclerView = mRecyclerView ?: return
                val tagList: List<String>? = item.tagContentList
                val view: View? = adapter?.getViewByPosition(recyclerView, (adapter?.headerLayoutCount ?: 0) + position, R.id.lav_anim)
                val tag: View? = adapter?.getViewByPosition(recyclerView, (adapter?.headerLayoutCount ?: 0) + position, R.id.alv_tag)

                // A card whose tag view is missing or not an AutoLayoutView is skipped by moving
                // on to the next position.
                if (tag is AutoLayoutView) {
                    val startIndexRef: Ref.IntRef = Ref.IntRef()
                    animJob?.cancel()
                    animJob = null
                    // Launched without waiting for the resumed state; onPause stops it through
                    // stopAnimations.
                    animJob = lifecycleScope.launch {
                        // show this card's tags one after another, then play its animation
                        val tags: List<String> = tagList.orEmpty()
                        while (startIndexRef.element < tags.size) {
                            setTagText(tag, tags[startIndexRef.element])
                            startIndexRef.element++
                            delay(1000L)
                        }
                        (view as? LottieAnimationView)?.playAnimation()
                    }
                    if (view is LottieAnimationView) {
                        lavItemAnim = view
                        // Card views can be reused by the adapter, so listeners from earlier
                        // passes are removed before adding the one that advances to position + 1;
                        // otherwise one end could advance the chain more than once.
                        view.removeAllAnimatorListeners()
                        view.addAnimatorListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    showItemAnim(position + 1)
                                }

                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                override fun onAnimationStart(animation: Animator) {

                                }
                            }
                        )
                    } else {
                        // With no Lottie to wait for, the chain moves on straight away.
                        showItemAnim(position + 1)
                    }
                } else {
                    showItemAnim(position + 1)
                }
            }
        }
    }

    /**
     * Opts this fragment in to EventBus delivery, which onMessageEvent relies on.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Without a connection only the network error view shows and refreshed is never set, so
     * nothing renders. With one, the load starts and earlier pending timers are dropped before the
     * 800 ms one is posted, so repeated calls leave a single timer.
     */
    override fun onViewReady() {
        super.onViewReady()
        if (NetworkUtils.isNetworkConnected(activity)) {
            presenter?.loadList(true);
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(Runnable {
                refreshed = true
                showData()
            }, 800)
        } else {
            showNetError()
        }
    }

    /**
     * Any BarrageStub post rebinds every card on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BarrageStub) {
        adapter?.notifyDataSetChanged()
    }


    override fun onRefresh2() {
        // Only ends the refresh indicator; nothing is reloaded.
        mRefreshLayout?.finishRefresh()
    }

    /** The home tears this card down: no render timer or animation step may run after it. */
    fun callDestroy() {
        // Same teardown as onDestroyView without the super call, so it can run while the view
        // still exists.
        handler.removeCallbacksAndMessages(null)
        stopAnimations()
    }

    /**
     * Cancels the sequence job and all three Lottie views; every call is null-checked, so it can
     * run before initViews or twice in a row.
     */
    private fun stopAnimations() {
        animJob?.cancel()
        animJob = null

        lavItemAnim?.cancelAnimation()
        lavAnim1?.cancelAnimation()
        lavAnim2?.cancelAnimation()
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        stopAnimations()
        super.onDestroyView()
    }

    override fun onPause() {
        // resumed is cleared so startHeaderTagAnim refuses to restart the sequence until onResume.
        resumed = false
        stopAnimations()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The sequence restarts from the header tags only once lists have been delivered; before
        // that, showData starts it.
        if (dataLoaded) {
            startHeaderTagAnim()
        }
    }

    /**
     * Exit transitions use the bottom-menu out animation and enter transitions the bottom-menu in
     * one, whatever transit and nextAnim say.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (!enter) {
            val animation: Animation = AnimationUtils.loadAnimation(context, com.ralnevex.common.R.anim.br_bottom_menu_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            return animation
        }
        val animation: Animation = AnimationUtils.loadAnimation(context, com.ralnevex.common.R.anim.br_bottom_menu_in)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        return animation
    }


    companion object {
        /**
         * The callback is kept in a field, not in arguments, so an instance the system recreates
         * through the empty constructor has none and the ?. calls skip it.
         */
        fun newInstance(closeIconStatusListener : WisdomManageFragment.PlanStateCallback): WisdomManageJYGJXFragment {
            var fragment = WisdomManageJYGJXFragment();
            fragment.closeIconListener = closeIconStatusListener
            return fragment
        }
    }

}
