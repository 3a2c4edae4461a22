/*
 * Shows an insurance tools page: a banner carousel fed by the presenter's `tools` and a
 * three-column grid fed by its `toolGroups`. `onViewReady` starts both queries, and each LiveData
 * observer calls `refreshViews`. That method waits until both values exist, then fills the banner
 * and rebuilds the grid through `buildToolList`. Groups whose type is not 1 form the user's common
 * section, mirrored in `selectedTools`. The adapter callbacks edit that selection (1 to 6
 * entries), open tools, toggle edit mode and save the selected ids. All page clicks are ignored
 * while `isRotateMode` is true.
 */
package com.ralnevex.insurance.v2.function.main.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BannerAdapter
import com.ralnevex.insurance.customer.BarrageStub
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.GridSpacingDecoration
import com.ralnevex.insurance.customer.GroupConfig
import com.ralnevex.insurance.customer.InsuranceToolAdapter
import com.ralnevex.insurance.customer.ItemActionView
import com.ralnevex.insurance.customer.ScalePageTransformer
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.UserToolTipEntity
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.main.entities.SectionToolEntity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.mvp.AiInsuranceAllToolsPresenter
import com.to.aboomy.pager2banner.Banner
import com.zhpan.indicator.IndicatorView
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Method
import kotlin.math.max

/**
 * AI保险全部功能页
 */
class AIInsuranceAllToolsFragment : BaseFragment<AiInsuranceAllToolsPresenter>(), ItemActionView {


    /**
     * Every view is an optional kotterknife binding, so a layout lacking any id yields null and
     * every use below is null-safe.
     */
    private val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)

    private val mBack: View? by bindOptionalView(R.id.back)
    private val mBannerContainer: View? by bindOptionalView(R.id.bannerContainer)

    private val mBanner: Banner? by bindOptionalView(R.id.banner)

    private val mIndicatorView: IndicatorView? by bindOptionalView(R.id.indicator_view)

    private val mContainer: ViewGroup? by bindOptionalView(R.id.container)
    private val mRoot: View? by bindOptionalView(R.id.root)
    private val mSwitchVersion: View? by bindOptionalView(R.id.switchVersion)


    private var toolAdapter: InsuranceToolAdapter? = null

    /**
     * Filled only by `newInstance` with the start view's centre in window coordinates; stays unset
     * when no start view is given.
     */
    private var mStartX: Int by argumentOrNothing()
    private var mStartY: Int by argumentOrNothing()
    private var bannerAdapter: BannerAdapter? = null
    /**
     * Reflective handle to `Banner.toRealPosition`, looked up once by `getRealPosition` and reused
     * afterwards.
     */
    private var toRealPositionMethod: Method? = null

    companion object {
        var sharedToolId: Long? = null

        /** True while the wisdom-manage container is being dragged. */
        var isOnScroll: Boolean = false

        /** 为 true 时忽略页面内的点击操作 */
        var forceOpen: Boolean = false

        /**
         * @param startView 用于计算起始中心坐标的 View
         */
        fun newInstance(startView: View?): AIInsuranceAllToolsFragment {
            return AIInsuranceAllToolsFragment().apply {
                startView?.let { view ->
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    // Centre of the start view, e.g. a view at x=100 with width 60 gives mStartX =
                    // 100 + 30 = 130.
                    mStartX = location[0] + view.width / 2
                    mStartY = location[1] + view.height / 2
                }
            }
        }
    }

    /**
     * Flat list backing the grid, holding header entries and tool entries in display order;
     * `selectedTools` holds the common-section entries, which are the same objects also present
     * here. Both are cleared and rebuilt by `buildToolList`.
     */
    private val allTools = mutableListOf<SectionToolEntity>()
    private val selectedTools = mutableListOf<SectionToolEntity>()

    override fun onResume() {
        super.onResume()
        // Asks for tool-tip updates only once the grid has been built, so a resume before the
        // first data arrives sends no extra query.
        if (allTools.isNotEmpty())
            presenter?.queryUserToolUpdate()
    }

    override fun initViews() {
        // 消费根布局的点击事件
        mRoot?.setOnClickListener {}
        mBack?.setOnClickListener {
            if (ClickGuard.isValidClick()) {
                activity?.onBackPressed()
            }
        }

        mSwitchVersion?.apply {
            visibility = if (VersionSwitchHelper.multiInsurance) View.VISIBLE else View.GONE
            setOnClickListener {
                // Switching version is also blocked during rotate mode.
                if (ClickGuard.isValidClick() && !isRotateMode()) {
                    showMessageAt("SwitchVersion", mapOf("button_name" to "切换版本"))
                    this@AIInsuranceAllToolsFragment.context?.let {
                        VersionSwitchHelper.requireLogin(it, 1)
                    }
                }
            }
        }
        mBanner?.apply {
            // Turning off clipping on the banner and its inner ViewPager2 lets neighbouring pages,
            // spaced by the page margin and scaled by the transformer, draw outside the current
            // page's bounds.
            clipChildren = false
            viewPager2.clipChildren = false
            mIndicatorView?.apply {
                setSlideMode(4)
                setSliderColor(Color.WHITE, Color.parseColor("#0555FF"))
                setIndicatorStyle(4)
                val dp10 = context.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x10)
                val dp40 = context.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x40)
                setSliderWidth(dp10, dp40)
                setSliderHeight(dp10)
                setSliderGap(dp10)
            }.also {
                bannerAdapter = BannerAdapter(mutableListOf()) {
                    // A banner tap opens its url only outside rotate mode, with a non-empty url
                    // and an attached context.
                    if (isRotateMode()) return@BannerAdapter
                    if (it.url.isNullOrEmpty()) return@BannerAdapter
                    UrlRouter.openUrlIfLoggedIn(context ?: return@BannerAdapter, it.url ?: return@BannerAdapter)
                }
                setAdapter(bannerAdapter, 1)
            }
            setPageMargin(0, context.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x20).toInt())
            addPageTransformer(ScalePageTransformer())
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // ViewPager2 reports the Banner's internal page index, which can differ from
                    // the data index; `getRealPosition` maps it so the indicator follows the data.
                    mIndicatorView?.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mIndicatorView?.onPageSelected(getRealPosition(position))
                }
            })
        }

        // Whichever LiveData arrives first makes `refreshViews` return early because the other is
        // still null; the second one builds the page, and later updates rebuild it.
        presenter?.tools?.observe(this) {
            refreshViews()
        }
        presenter?.toolGroups?.observe(this) {
            refreshViews()
        }
    }

    /**
     * Calls Banner's private `toRealPosition` through reflection. It returns the raw position when
     * the banner is missing or the result is not an Int, and clamps negative results to 0 (e.g. -1
     * becomes 0).
     */
    private fun getRealPosition(position: Int): Int {
        val banner = mBanner ?: return position
        if (toRealPositionMethod == null) {
            toRealPositionMethod = Banner::class.java.getDeclaredMethod(
                "toRealPosition",
                Int::class.java
            )
            toRealPositionMethod?.isAccessible = true
        }
        val realPosition = toRealPositionMethod?.invoke(banner, position) as? Int
        return max(realPosition ?: position, 0)
    }

    override fun onViewReady() {
        // Both queries run in parallel; their results meet in `refreshViews`.
        showLoading()
        presenter?.queryToolGroups()
        presenter?.queryUserTool()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemAction(pos: Int, toolTipEntity: UserToolTipEntity) {
        allTools.forEach {
            it.t?.newIcon = null
            val jumpTypeIsImg = it.t?.takeIf { t ->
                t.jumpType != null && t.jumpType == 6
            } != null
            if (!jumpTypeIsImg)
                return@forEach
            if (pos > 0 && it.t != null) {
                it.t?.newIcon = toolTipEntity.defaultIconNew
            }
        }
        toolTipEntity.dataList?.forEach { tipData ->
            allTools.forEach {
                if (it.t?.id == tipData.tipId) {
                    it.t?.newIcon = if (!tipData.iconNew.isNullOrEmpty()) tipData.iconNew else toolTipEntity.defaultIconNew
                }
            }
        }
        toolAdapter?.notifyDataSetChanged()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BarrageStub) {
        toolAdapter?.notifyDataSetChanged()
    }


    private fun buildToolList(list: List<GroupConfig>) {
        allTools.clear()
        selectedTools.clear()
        list.forEach {
            val groupType = it.type
            val groupName = it.name
            // A group whose type is not 1 is the common section. Its header is marked
            // `isCommonTitle`, and each tool is flagged expanded and its entry added to both
            // lists.
            if (groupType != 1) {
                if (groupName != null) {
                    allTools.add(SectionToolEntity(true, groupName).apply {
                        isCommonTitle = true
                    })
                }
                it.toolInfoList?.forEach { t ->
                    t.expanded = true
                    allTools.add(SectionToolEntity(t).also { item ->
                        selectedTools.add(item)
                    })
                }
                return@forEach
            }
            // Type 1 groups get a header joining name and subName, e.g. "Claims" and "Auto" give
            // "Claims·Auto". There is no header when the name is null.
            var headName = groupName
            if (headName != null) {
                if (!it.subName.isNullOrEmpty())
                    headName += "·" + it.subName
                allTools.add(SectionToolEntity(true, headName))
            }
            it.toolInfoList?.forEach { t ->
                allTools.add(SectionToolEntity(t))
            }
        }
        // Checks every entry whose id appears in `selectedTools`, which covers the selected
        // entries themselves and the same tool listed in other groups.
        allTools.forEach {  tool ->
            tool.t?.checked = false
            selectedTools.forEach {
                if (tool.t?.id == it.t?.id)
                    tool.t?.checked = true
            }
        }
        toolAdapter = InsuranceToolAdapter(allTools, itemClickCallback = { item, position, isSelected ->
            if (isRotateMode()) return@InsuranceToolAdapter
            if (isSelected) {
                // With `isSelected`, an expanded entry (from the common section) is removed,
                // keeping at least one. A non-expanded entry is added only if still unchecked and
                // fewer than 6 are selected.
                if (item.t?.expanded == true) {
                    // 取消选择：已选 > 1 个才允许取消
                    if (selectedTools.size > 1) {
                        selectedTools.remove(item)
                        allTools.remove(item)
                        // The clicked entry has already left `allTools`, so this finds the same
                        // tool in another group and unchecks it, letting it be picked again.
                        allTools.firstOrNull { it.t != null && it.t?.id == item.t?.id }?.t?.checked = false
                        toolAdapter?.notifyDataSetChanged()
                    } else {
                        ToastUtils.show(R.string.br_m_insurance_common_tool_least)
                    }
                } else {
                    // 最多6个，超出提示
                    if (item.t?.checked == false) {
                        if (selectedTools.size < 6) {
                            item.t?.checked = true
                            // Marks the grid entry checked, then appends a copy flagged expanded
                            // to `selectedTools` and hands that copy to the adapter.
                            selectedTools.add(item.copy().apply { t?.expanded = true })
                            toolAdapter?.insertToolBeforeNextHeader(selectedTools.last())
                        } else {
                            ToastUtils.show(R.string.br_m_insurance_common_tool_most)
                        }
                    }
                }
            } else {
                // 普通点击：跳转或提示未开通
                if (item.t!!.useFlag != false) {
                    GsInsuranceFunctionsJumpHelper.jumpTo(
                        this@AIInsuranceAllToolsFragment,
                        item.t!!.jumpType,
                        item.t!!.url,
                        item.t!!.actId
                    )
                    // Logs a poster entry only for OPEN_H5 tools whose content equals "海报".
                    if (item.t!!.jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.OPEN_H5.type && item.t!!.content == "海报") {
                        showMessageAt("EnterPost", mapOf("enter_source" to "AI保险全部功能"))
                    }
                } else {
                    ToastUtil2.showToast(
                        this@AIInsuranceAllToolsFragment,
                        if (!item.t!!.unUseTips.isNullOrEmpty()) item.t!!.unUseTips else "您未开通服务权限"
                    )
                }
            }
        }, editCallback = {
            if (isRotateMode()) return@InsuranceToolAdapter
            mRecyclerView?.let { toolAdapter?.toggleEditMode(it) }
        }, doneCallback = {
            if (isRotateMode()) return@InsuranceToolAdapter
            val saveList = toolAdapter?.data
                ?.filter {
                    // Saves, in adapter order, the ids of non-header entries flagged expanded,
                    // i.e. the common section; a missing id is sent as -1.
                    !it.isHeader && it.t!!.expanded == true
                }?.map {
                    it.t?.id ?: -1L
                }
            if (saveList != null) {
                presenter?.saveSelectedTools(saveList)
            }
        })
        mRecyclerView?.apply {
            // The adapter is replaced on each rebuild, but the spacing decoration is added only
            // once so spacing does not accumulate.
            layoutManager = GridLayoutManager(hostContext, 3, GridLayoutManager.VERTICAL, false)
            if (itemDecorationCount == 0) addItemDecoration(GridSpacingDecoration())
            adapter = toolAdapter
        }
    }

    fun refreshViews() {
        // Both values are required; with either one still null nothing is refreshed.
        val tools = presenter?.tools?.value ?: return
        val groups = presenter?.toolGroups?.value ?: return

        dismissNetError()

        // An empty tool list hides the banner. Otherwise the indicator's page count comes from the
        // adapter, falling back to the list size.
        if (tools.isEmpty())
            mBannerContainer?.visibility = View.GONE
        else {
            mBannerContainer?.visibility = View.VISIBLE
            bannerAdapter?.setList(tools)
            mIndicatorView?.setPageSize(bannerAdapter?.itemCount ?: tools.size)
            mIndicatorView?.notifyDataChanged()
        }

        presenter?.toolGroups?.value?.let { buildToolList(it) }
    }

    override fun onCancelAction() {
        // Uses the same toggle as the edit callback, so it flips edit mode rather than forcing it
        // off.
        mRecyclerView?.let { toolAdapter?.toggleEditMode(it) }
    }


    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_insurance_all_tools
    }

    override fun createPresenter(): AiInsuranceAllToolsPresenter {
        return AiInsuranceAllToolsPresenter(this)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getStateView(): View? {
        // The base fragment receives the container as the view used for its state display.
        return mContainer
    }

    /** 为 true 时忽略页面内的点击操作 */
    private fun isRotateMode(): Boolean {
        // True while an `AiInsuranceRotateActivity` host is running its reveal animation, or
        // whenever `forceOpen` is set. For any other host, only `forceOpen` counts.
        return (activity as? AiInsuranceRotateActivity)?.isRevealAnimating() == true || forceOpen
    }

}
