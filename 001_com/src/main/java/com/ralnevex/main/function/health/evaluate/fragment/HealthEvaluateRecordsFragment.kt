/*
 * Shows health evaluation records as pages of a ViewPager2, with one tab per record carrying a
 * custom score view. The presenter loads records once the view is ready and returns them through
 * showRecords, which rebuilds the adapter, tab listener and TabLayoutMediator on every call.
 * Delete and reevaluate events store the id of the record on screen and reload, so the next
 * showRecords can go back to that record. A non-null value from OperateLinkHelper's live data
 * turns off loading and closes the card.
 */
package com.ralnevex.main.function.health.evaluate.fragment

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.customer.EvaluatePagerAdapter
import com.ralnevex.insurance.customer.HealthEvaluateDeleteRecordEvent
import com.ralnevex.insurance.customer.HealthEvaluatePresenter
import com.ralnevex.insurance.customer.HealthEvaluateRecordView
import com.ralnevex.insurance.customer.HealthEvaluateReevaluateEvent
import com.ralnevex.insurance.customer.OperateLinkHelper
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity
import com.ralnevex.main.function.health.evaluate.widget.HealthEvaluateRecordsScoreView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 评估记录的Fragment
 */
class HealthEvaluateRecordsFragment : BaseJaneCardFragmentV2<HealthEvaluatePresenter>(),
    HealthEvaluateRecordView {

    companion object {
        /**
         * The types are stored through the argument delegate, and createPresenter reads them from
         * there.
         */
        fun newInstance(types: List<String>): HealthEvaluateRecordsFragment {
            val fragment = HealthEvaluateRecordsFragment()
            fragment.mSupportTypes = types
            return fragment
        }
    }

    val mLoadingTarget by bindView<View>(R.id.loadingTarget)

    val mTabLayout by bindView<TabLayout>(R.id.tabLayout)

    val mViewPager by bindView<ViewPager2>(R.id.viewPager)

    var selectedId: String? = null

    var records: List<HealthEvaluateRecordEntity>? = null

    private var mTabListener: OnTabSelectedListener? = null

    private var mTabMediator: TabLayoutMediator? = null

    private var mSupportTypes by argumentOrNothing<List<String>>()

    init {
        // Null emissions are ignored, so only a real value hides loading and closes the card.
        OperateLinkHelper.liveData.observe(this) {
            it ?: return@observe
            // 1. 关闭loading
            onLoadingChanged(false)
            // 2. 关闭浮层
            close()
        }
    }

    /**
     * 布局资源id
     */
    override fun getCardHeight(): Int {
        return R.layout.fragment_health_evaluate_records
    }

    override fun styleOf(maker: BaseJaneCardFragmentV2.CardStyles): BaseJaneCardFragmentV2.CardStyle {
        return maker.bgStyles.bgLight
    }

    override fun createPresenter(): HealthEvaluatePresenter {
        return HealthEvaluatePresenter(
            mSupportTypes,
            this
        )
    }

    override fun getStateView(): View {
        return mLoadingTarget
    }

    override fun showRecords(list: List<HealthEvaluateRecordEntity>) {
        this.records = list
        val viewPager = mViewPager
        val tabLayout = mTabLayout
        // The previous mediator and listener are removed first. Otherwise a second call would
        // leave the old listener registered beside the new one, and both would change the text
        // size.
        mTabMediator?.detach()
        mTabMediator = null
        mTabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        mTabListener = null
        val adapter = EvaluatePagerAdapter(this, list)
        viewPager.adapter = adapter
        val listener = object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                // 选中的tab文字变大
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: Tab) {
                // 未选中的tab文字变小
                updateTabStyle(tab, false)
            }

            // Reselecting a tab leaves its style unchanged.
            override fun onTabReselected(tab: Tab) {
            }

        }
        mTabListener = listener
        tabLayout.addOnTabSelectedListener(listener)
        // 设置ViewPager和TabLayout的联动
        viewPager.isUserInputEnabled = false
        // Once attach runs, the mediator creates one tab per adapter page and titles it from the
        // adapter.
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTitleAt(position)
        }
        mTabMediator = mediator
        mediator.attach()
        // This is posted so it runs after the tabs from attach exist. Index i pairs tab i with
        // list[i].
        tabLayout.post {
            // 获取TabLayout中的所有标签
            val tabCount = tabLayout.tabCount
            // 遍历每个标签，设置自定义视图并去掉边距
            for (i in 0 until tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_health_evaluate_records)
                    val tv = tab.customView?.findViewById<HealthEvaluateRecordsScoreView>(R.id.scoreView)
                    tv?.setData(list[i])
                    val tabLayoutRoot = tab.customView?.parent
                    // The custom view's parent is the tab's own container. Its margins and padding
                    // are zeroed so the custom layout fills the tab.
                    if (tabLayoutRoot is LinearLayout) {
                        val params = tabLayoutRoot.layoutParams as LinearLayout.LayoutParams
                        params.setMargins(0, 0, 0, 0)
                        tabLayoutRoot.layoutParams = params
                        tabLayoutRoot.setPadding(0, 0, 0, 0)
                    }
                    // The listener only reacts to selection changes, so the starting size is set
                    // here for every tab.
                    updateTabStyle(tab, i == tabLayout.selectedTabPosition)
                }
            }
        }
        // This moves back to the remembered record without animation. If several records share the
        // id, the last match wins. The id is cleared so that later loads do not jump again.
        selectedId?.takeIf { it.isNotEmpty() }?.let {
            this.records?.forEachIndexed { index, record ->
                if (record.id == this.selectedId) {
                    viewPager.setCurrentItem(index, false)
                }
            }
            this.selectedId = null
        }
    }

    // 定义选中和未选中的文字大小
    private val mSelectedTextSize by lazy { resources.getDimension(dimen.x30) }
    private val mNormalTextSize by lazy { resources.getDimension(dimen.x24) }

    /**
     * The text size is given in pixels. If the custom view or its text1 child is missing, the
     * method returns without doing anything.
     */
    private fun updateTabStyle(tab: Tab, isSelected: Boolean) {
        val customView = tab.customView ?: return
        val textLeft = customView.findViewById<TextView>(android.R.id.text1) ?: return
        textLeft.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (isSelected) mSelectedTextSize else mNormalTextSize
        )
    }

    /**
     * If records is null or the current index has no record, selectedId becomes null and the
     * reload keeps no position.
     */
    fun updateSelectedId() {
        // 记录当前选中的id
        val index = mViewPager.currentItem
        val id = records?.getOrNull(index)?.id
        selectedId = id
        // 重新加载记录
        val pt = presenter
        pt?.loadRecords()
    }

    /**
     * Both subscribers run on the main thread and share one path: they remember the current
     * record, then reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: HealthEvaluateDeleteRecordEvent) {
        // 更新选中id
        updateSelectedId()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionEvent(event: HealthEvaluateReevaluateEvent) {
        // 更新选中id
        updateSelectedId()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onViewReady() {
        super.onViewReady()
        // This is the first load. Its results come back through showRecords.
        presenter?.loadRecords()
    }
}
