/*
 * Shows the card items of a ShareBannerItem as horizontally swiped pages in a ViewPager2, with
 * neighbouring cards visible and scaled at the sides. The item is handed over through a static
 * field that start sets, not through Intent extras. initView reads that field once, clears it and
 * keeps the item in currentData, which getPage returns for any page number.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.common.RecyclerViewUtils
import com.ralnevex.insurance.customer.ScalePageTransformer
import com.ralnevex.insurance.customer.ShareBannerItem
import com.ralnevex.insurance.customer.TourCardPagerAdapter
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.VisitRecordSource
import com.ralnevex.lib_dimens.R.dimen
import kotterknife.bindView

/**
 * 卡片列表页：多卡片 ViewPager2 横滑。
 */
class WisdomManageXZHXXCardListActivity : BaseActivity<DialogViewModel>(), VisitRecordSource {

    val mViewPager: ViewPager2? by bindView(R.id.viewPager)
    val mClose: View? by bindView(R.id.iv_close)

    /**
     * Set once in initView and returned by getPage.
     */
    private var currentData: ShareBannerItem? = null

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = false

    override fun getPage(page: Int) = currentData

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_dialog_wisdom_manage_xzhxx_card_list

    override fun check2(): Boolean = false

    override fun hasNextPage(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView() {
        // Null when start was passed null, or when the process was recreated and the static field
        // was lost. The screen then shows a toast and closes.
        val data = pendingData
        if (data == null) {
            ToastUtil2.show(this, "数据异常，请重试")
            finish()
            return
        }
        // Cleared right away so the item is no longer held in the static field once this screen
        // owns it.
        pendingData = null
        currentData = data

        mViewPager?.let { vp ->
            vp.layoutParams.height =
                resources.getDimensionPixelOffset(dimen.x720) + resources.getDimensionPixelOffset(
                    dimen.x100
                )
            // Reassigning the same params object makes the view apply the changed height.
            vp.layoutParams = vp.layoutParams
        }
        // Keeps up to three pages on each side of the current one built, so the visible neighbours
        // are ready.
        mViewPager?.offscreenPageLimit = 3
        // Child 0 of a ViewPager2 is its internal RecyclerView, which both this call and the
        // padding below work on.
        RecyclerViewUtils.setOverScrollMode(mViewPager?.getChildAt(0) as RecyclerView, 1)
        mViewPager?.let {
            (it.getChildAt(0) as RecyclerView).apply {
                // Horizontal padding with clipToPadding off lets adjacent pages draw inside the
                // padding strips on both sides.
                val padding = resources.getDimensionPixelOffset(dimen.x40)
                setPadding(padding, 0, padding, 0)
                clipToPadding = false
            }
        }
        // Pages are spaced by the x18 margin, and the scale transformer runs after the margin one
        // for the same page positions.
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(
            MarginPageTransformer(
                resources.getDimension(dimen.x18).toInt()
            )
        )
        compositePageTransformer.addTransformer(ScalePageTransformer())
        mViewPager?.setPageTransformer(compositePageTransformer)
        mViewPager?.let { vp ->
            val cardItems = data.cardItems ?: return@let
            vp.adapter = TourCardPagerAdapter(this, cardItems)
        }
        mClose?.setOnClickListener {
            // The activity finishes only when ClickGuard.allowClick returns true for this tap.
            if (ClickGuard.allowClick()) {
                finish()
            }
        }
    }

    companion object {
        /**
         * Shared by all instances. A second start before initView runs overwrites the first item.
         */
        private var pendingData: ShareBannerItem? = null

        fun start(context: Context, data: ShareBannerItem?) {
            pendingData = data
            context.startActivity(Intent(context, WisdomManageXZHXXCardListActivity::class.java))
        }
    }
}
