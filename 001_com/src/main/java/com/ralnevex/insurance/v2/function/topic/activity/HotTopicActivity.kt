/*
 * Shows a plan's hot-topic items as pages of a scrollable tab strip, opened through start() with
 * the plan id, item id and item type passed as extras. initView reads those extras into planId,
 * planItemId and planItemType and wires the pager, tabs and tab-selection listener. initData then
 * asks the presenter to load the plan by planId. The loaded items arrive in onItemsLoaded, which
 * fills the adapter, decides whether tabs are shown, and preselects and styles them. Tab styling
 * always goes through updateTabStyle, which finds each tab's text view via getTabTextView.
 */
package com.ralnevex.insurance.v2.function.topic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.viewpager.FixedViewPager
import com.google.android.material.tabs.TabLayout
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CustomerDetailPresenter
import com.ralnevex.insurance.customer.HotTopicPagerAdapter
import com.ralnevex.insurance.customer.ItemListListener
import com.ralnevex.insurance.customer.PlanItem
import com.ralnevex.insurance.customer.ToastUtils
import kotterknife.bindView

class HotTopicActivity : BaseActivity<CustomerDetailPresenter>() , ItemListListener{

    companion object {

        const val KEY_PLAN_ID = "key_plan_id"
        const val KEY_PLAN_ITEM_ID = "key_plan_item_id"
        const val KEY_PLAN_ITEM_TYPE = "key_plan_item_type"
        /**
         * Opens the screen only when ContextCompatHelper reports the app active, otherwise shows a
         * toast instead. The item id and type default to 0, which initView also reads back when an
         * extra is missing.
         */
        fun start(context: Context,planId : Long, planItemId : Long = 0,planItemType : Int = 0) {
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
                context.startActivity(
                    Intent(context, HotTopicActivity::class.java).apply {
                        putExtra(KEY_PLAN_ID, planId)
                        putExtra(KEY_PLAN_ITEM_ID, planItemId)
                        putExtra(KEY_PLAN_ITEM_TYPE, planItemType)
                    }
                )
            } else {
                ToastUtils.showInactiveToast()
            }
        }
    }
    private val mLoading: View by bindView(R.id.ll_loading)
    private val mTabLayout: TabLayout? by bindView(R.id.tabLayout)
    private val mViewPager: FixedViewPager? by bindView(R.id.viewPager)

    var planId : Long = 0
    var planItemId : Long = 0
    var planItemType : Int = 0
    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_hot_topic
    override fun getContentView(): View = mLoading
    override fun createPresenter(): CustomerDetailPresenter =
        CustomerDetailPresenter(this)
    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadCustomerDetail(planId)
    }
    /**
     * An empty list shows the empty state, one item hides the tab strip, and two or more items
     * show the tabs and preselect one.
     */
    override fun onItemsLoaded(data: ArrayList<PlanItem>) {
        adapter.setData(data)
        if (data.isEmpty()) {
            showEmpty()
        } else {
            val sizeData = data.size
            if (sizeData == 1) {
                mTabLayout?.visibility = View.GONE
            } else {
                mTabLayout?.visibility = View.VISIBLE
                // Posted so the work runs after the pager adapter has produced its tabs. For
                // example, item types [3, 5, 5] with planItemType 5 give hotPosition 1. If no type
                // matches, hotPosition stays -1 and the current selection is kept.
                mTabLayout?.post {
                    // Position of the first item whose type matches the requested one
                    var hotPosition = -1
                    data.forEachIndexed { index, planItem ->
                        if (hotPosition == -1 && planItem.planItemType == planItemType) {
                            hotPosition = index
                        }
                    }
                    val size = mTabLayout?.tabCount ?: 0
                    for (i in 0 until size) {
                        val tab = mTabLayout?.getTabAt(i)
                        if (i == hotPosition && tab != null) {
                            tab.select()
                        }
                        // select() can fire the listener before this tab has a custom view, in
                        // which case updateTabStyle does nothing for it. That is why every tab is
                        // styled explicitly right after its view is set.
                        tab?.setCustomView(R.layout.br_m_insurance_view_tab_hot_topic)
                        if (tab != null) {
                            if (i == mTabLayout?.selectedTabPosition) {
                                updateTabStyle(tab, tabSelectedTextSize,tabSelectedColor,Typeface.BOLD)
                            }else{
                                updateTabStyle(tab, tabNormalTextSize,tabNormalColor,Typeface.NORMAL)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * These are resolved once on first use. The two sizes are already in pixels, which
     * updateTabStyle relies on.
     */
    val tabSelectedTextSize by lazy {
        resources.getDimensionPixelSize(DimensR.dimen.x32)
    }

    val tabNormalTextSize by lazy {
        resources.getDimensionPixelSize(DimensR.dimen.x28)
    }

    val tabSelectedColor by lazy {
        ContextCompat.getColor(this, CommonR.color.br_color_0072ff)
    }

    val tabNormalColor by lazy {
        ContextCompat.getColor(this, CommonR.color.br_color_323232)
    }

    // The tab's text view is looked up once and then kept in the tab's tag
    fun getTabTextView(tab: TabLayout.Tab): TextView? {
        // A TextView in the tag is reused. Otherwise, if the tab has a custom view, its
        // android.R.id.text1 child is stored in the tag. A tab with no custom view yields null.
        return when (val tagObject = tab.tag) {
            is TextView -> tagObject
            else -> tab.customView?.let { customView ->
                (customView.findViewById<View>(android.R.id.text1) as TextView).also { tab.tag = it }
            }
        }
    }

    /**
     * Lazy, so it captures planItemType only when first used in initView. The extras must
     * therefore be read before this is first accessed.
     */
    private val adapter by lazy {
        HotTopicPagerAdapter(supportFragmentManager, planItemType)
    }
    override fun initView() {

        titleBarView.setTitle(R.string.br_m_insurance_hot_topic_title)
        // planId and planItemId are read when the action is clicked, so they hold the extras by
        // then. ClickGuard decides whether a repeated click is ignored.
        titleBarView.setActionTextRes(R.string.br_m_insurance_hot_topic_my_comments) {
            if (ClickGuard.allowClick()) {
                MyAnswerTopicActivity.start(this, planId, planItemId)
            }
        }
        // These must come before the adapter is first used below, because the adapter takes
        // planItemType at creation.
        planId = intent.getLongExtra(KEY_PLAN_ID, 0)
        planItemId = intent.getLongExtra(KEY_PLAN_ITEM_ID, 0)
        planItemType = intent.getIntExtra(KEY_PLAN_ITEM_TYPE, 0)

        mViewPager?.adapter = adapter
        mTabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        mTabLayout?.setupWithViewPager(mViewPager)

        // Restyles tabs whenever the selection changes. Reselecting an already selected tab needs
        // no change.
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, tabSelectedTextSize,tabSelectedColor,Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, tabNormalTextSize,tabNormalColor,Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
    /**
     * Returns quietly when the tab has no text view yet. Sizes are applied in raw pixels, and
     * passing a null typeface keeps the default family while setting bold or normal.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, @Px px: Int,@ColorInt color: Int, typefaceStyle: Int) {
        val textView = getTabTextView(tab) ?: return
        textView.setTextColor(color)

        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            px.toFloat()
        )
        textView.setTypeface(null, typefaceStyle)
    }
}
