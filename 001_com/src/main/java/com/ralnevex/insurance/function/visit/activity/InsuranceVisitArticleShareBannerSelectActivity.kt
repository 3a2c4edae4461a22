/*
 * Shows share-banner categories as tabs above a pager and returns the picked banner to the caller.
 * initView connects the adapter, the pager and the tab layout, adds a listener that restyles tabs
 * as the selection moves, and then asks the presenter to load. Loaded categories arrive through
 * onResult, which fills the adapter, chooses the tab mode and, once the layout has run, gives each
 * tab a custom view and a style. getTabTextView caches each tab's text view in the tab's tag, and
 * setTabStyle and updateTabTitle both read it from there. finishWithResult stores the chosen
 * entity under "kr", the key SelectContract reads back.
 */
package com.ralnevex.insurance.function.visit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ChannelPagerAdapter2
import com.ralnevex.insurance.customer.ResultCallback3
import com.ralnevex.insurance.customer.ShareBannerEntity
import com.ralnevex.insurance.customer.ShareBannerTypeResponseEntity
import com.ralnevex.insurance.customer.ShareInfoPresenter
import com.ralnevex.insurance.customer.VisitShareBannerType
import com.ralnevex.insurance.customer.getSkinColor
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.viewpager.FixedViewPager
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

class InsuranceVisitArticleShareBannerSelectActivity : BaseActivity<ShareInfoPresenter>(),
    ResultCallback3 {

  private val mTabLayout by bindView<TabLayout>(R.id.tabLayout)
  private val mViewPager by bindView<FixedViewPager>(R.id.viewPager)

  private val mContainer by bindView<View>(R.id.container)

  private val adapter: ChannelPagerAdapter2 by lazy {
    ChannelPagerAdapter2(supportFragmentManager)
  }
  private var selectedTextSize = 0
  private var selectedTextColor = 0
  private var unselectedTextSize = 0

  private var unselectedTextColor = 0

  override fun getLayoutId2(): Int {
    return R.layout.br_m_insurance_activity_insurance_visit_article_share_banner_select
  }

  override fun initData(bundle: Bundle?) {
  }

  override fun createPresenter(): ShareInfoPresenter {
    return ShareInfoPresenter(this)
  }

  override fun initView() {
    titleBarView.setTitle(R.string.br_m_insurance_visit_article_share_banner_select_title)
    // Both sizes come from the same dimension and every style uses Typeface.NORMAL, so only the
    // colour marks the selected tab.
    selectedTextSize = resources.getDimensionPixelSize(dimen.x31)
    unselectedTextSize = resources.getDimensionPixelSize(dimen.x31)
    selectedTextColor = getSkinColor(R.color.br_m_insurance_colorPrimary)
    unselectedTextColor = Color.BLACK
    mViewPager.adapter = adapter
    mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    // This only ties the tabs to the pager; the custom views and styles are added later, in
    // onResult.
    mTabLayout.setupWithViewPager(mViewPager)
    mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab) {

      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        // Until onResult has given tabs their custom views, getTabTextView returns null and this
        // restyle does nothing.
        setTabStyle(tab, unselectedTextSize, unselectedTextColor, Typeface.NORMAL)

      }

      @SensorsDataInstrumented
      override fun onTabSelected(tab: TabLayout.Tab) {
        setTabStyle(tab, selectedTextSize, selectedTextColor, Typeface.NORMAL)
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
      }
    })
    presenter?.loadInitial()
  }

  override fun getContentView(): View {
    return mContainer
  }


  override fun onResult(result: ShareBannerTypeResponseEntity) {
    // A null types list leaves the adapter and the tabs as they were.
    val channels = result.types ?: return
    adapter.setChannels(channels)
    // Three channels, for example, share the width in fixed mode; four or more scroll.
    if (channels.size < 4) {
      mTabLayout.tabMode = TabLayout.MODE_FIXED
    } else {
      mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    // Posted, so it runs after this call returns, once the tabs for the new channels are in place.
    mTabLayout.post(Runnable {
      val tabCount = mTabLayout.tabCount
      for (index in 0 until tabCount) {
        // A missing tab ends the whole loop instead of skipping only that index.
        val tab = mTabLayout.getTabAt(index) ?: break
        tab.setCustomView(R.layout.br_m_insurance_view_tab_insurance_visit_article_banner_select)
        // No selection event fires for the tab that is already selected, so it gets its selected
        // style here.
        if (index == mTabLayout.selectedTabPosition) {
          setTabStyle(tab, selectedTextSize, selectedTextColor, Typeface.NORMAL)
        } else {
          setTabStyle(tab, unselectedTextSize, unselectedTextColor, Typeface.NORMAL)
        }
      }
    })
  }

  /**
   * Does nothing for a tab that has no custom view yet.
   */
  fun setTabStyle(tab: TabLayout.Tab, textSizePx: Int, color: Int, textStyle: Int) {
    val textView = getTabTextView(tab) ?: return
    textView.setTextColor(color)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
    textView.setTypeface(null, textStyle)
  }

  fun finishWithResult(entity: ShareBannerEntity) {
    val data = Intent()
    // This key has to match the one parseResult reads.
    data.putExtra("kr", entity)
    setResult(Activity.RESULT_OK, data)
    finish()
  }

  // Appends the count to the title of the tab whose channel has the given type
  fun updateTabTitle(count: Int, type: Int) {
    // If several channels share the type, the last match wins; if none match, the method returns
    // and changes nothing.
    var typeIndex: Int? = null
    var typeChannel: VisitShareBannerType? = null
    this.adapter.channels?.forEachIndexed { index, channel ->
      if (channel.type == type) {
        typeIndex = index
        typeChannel = channel
      }
    }
    typeIndex ?: return
    val tab = this.mTabLayout.getTabAt(typeIndex!!) ?: return
    val tabTextView = getTabTextView(tab) ?: return
    // For example, the name "Hot" with a count of 5 gives "Hot (5)".
    tabTextView.text = "${typeChannel?.name}" + " (${count}" + ")"
  }

  fun getTabTextView(tab: TabLayout.Tab): TextView? {
    // After the first lookup the text view is kept in the tab's tag, so later calls skip
    // findViewById.
    return if (tab.getTag() is TextView) {
      tab.getTag() as TextView
    } else if (tab.getCustomView() != null) {
      // The custom view layout must contain a TextView with the id android.R.id.text1; otherwise
      // this cast throws.
      val textView = tab.getCustomView()!!.findViewById<View>(android.R.id.text1) as TextView
      tab.setTag(textView)
      textView
    } else {
      null
    }
  }


  companion object {
    /**
     * Callers launch this contract with no input and get back the chosen banner, or null.
     */
    fun createContract(): ActivityResultContract<Unit?, ShareBannerEntity?> {
      return SelectContract()
    }

    class SelectContract : ActivityResultContract<Unit?, ShareBannerEntity?>() {
      override fun createIntent(context: Context, input: Unit?): Intent {
        return Intent(context, InsuranceVisitArticleShareBannerSelectActivity::class.java)
      }

      override fun parseResult(resultCode: Int, intent: Intent?): ShareBannerEntity? {
        // Any result code other than RESULT_OK, a cancel included, yields null.
        return if (resultCode != Activity.RESULT_OK) null else intent?.getParcelableExtra("kr")
      }
    }
  }
}
