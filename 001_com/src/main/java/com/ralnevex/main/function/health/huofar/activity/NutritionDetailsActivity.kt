/*
 * Shows a nutrition detail screen. The presenter loads one entry by the id and type passed in the
 * launching Intent, and showNutritionDetail fills the title and a two-span grid adapter, which
 * decides each item's span width and horizontal spacing. A scroll listener turns accumulated
 * vertical scroll into a 0..1 fraction of threshold. That fraction fades the title bar background,
 * divider and title and switches the status bar setting. After data is set, updateTargetVisibility
 * runs once layout is done and turns the fade off through targetShown when the list can scroll
 * less than threshold.
 */
package com.ralnevex.main.function.health.huofar.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity
import com.ralnevex.insurance.customer.NutritionDetailListener
import com.ralnevex.insurance.customer.NutritionDetailPresenter
import com.ralnevex.insurance.customer.NutritionDetailsAdapter
import com.ralnevex.insurance.customer.StatusBarUtils as StatusBarUtil
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import kotterknife.bindView

class NutritionDetailsActivity : BaseActivity<NutritionDetailPresenter>(), NutritionDetailListener {
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mTarget by bindView<RelativeLayout>(R.id.target)
    private val mDivider by bindView<View>(R.id.divider)
    private val mTitleBg by bindView<View>(R.id.title_bg)
    private val mIvSelfBack by bindView<View>(R.id.iv_self_back)
    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    /**
     * Null until initView creates it, so the span lookup and item decoration reach it through safe
     * calls.
     */
    private var adapter: NutritionDetailsAdapter? = null
    private lateinit var mGridLayoutManager: GridLayoutManager
    // 是否允许标题栏随滚动渐变
    private var targetShown = true

    override fun initView() {
        mIvSelfBack.setOnClickListener {
            finish()
        }
        mGridLayoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions taken before the adapter exists get both spans of the two-span
                    // grid, which makes them a full-width row.
                    return adapter?.spanSizeAt(position) ?: 2
                }
            }
        }
        mRecyclerView.layoutManager = mGridLayoutManager

        adapter = NutritionDetailsAdapter(
            mActivity = this,
            padding = resources.getDimensionPixelSize(dimen.x40),
        )
        mRecyclerView.adapter = adapter
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The cast holds because the decoration is only attached to this grid-managed
                // list; spanIndex is 0 for the left column and 1 for the right.
                val lp = view.layoutParams as GridLayoutManager.LayoutParams
                val span = lp.spanIndex
                val pos = lp.viewAdapterPosition
                adapter?.applyHorizontalSpacing(outRect, pos, span)
            }
        })

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // totalScrollY is the running sum of dy seen by this listener, not a value read back
            // from the RecyclerView.
            private var totalScrollY = 0
            private var lastFraction = 0f

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 如果 target 没显示，就不让渐变工作
                val fraction = if (!targetShown) {
                    0f
                } else {
                    totalScrollY += dy
                    // Example: if threshold were 600 px, 150 px scrolled down gives 0.25, and 600
                    // px or more gives 1; while targetShown is false the sum stops growing.
                    if (totalScrollY < threshold) {
                        totalScrollY.toFloat() / threshold.toFloat()
                    } else {
                        1f
                    }
                }

                // Only changes are applied, so the status bar and alpha calls run when the
                // fraction moves, not on every scroll event.
                if (fraction != lastFraction) {
                    lastFraction = fraction
                    updateTitleAlpha(fraction)
                }
            }
        })
    }

    /**
     * 最后一项只露出一部分、且剩余可滚动高度小于阈值时，关闭标题渐变
     */
    fun updateTargetVisibility() {
        // Despite the names, these are the last visible and last fully visible positions; they
        // differ when the final item is cut off at the bottom.
        val firstVisible = mGridLayoutManager.findLastVisibleItemPosition()
        val firstCompletelyVisible = mGridLayoutManager.findLastCompletelyVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || firstCompletelyVisible == RecyclerView.NO_POSITION) return

        val itemCount = mGridLayoutManager.itemCount
        if (firstVisible == itemCount - 1 && firstVisible != firstCompletelyVisible) {
            val bottomRealPosition = mRecyclerView.height
            var needDisplayExactHeight = 0
            var rowHeight = 0
            // Heights are summed row by row: a spanIndex of 0 starts a new row and closes the
            // previous one, and the last open row is added after the loop.
            for (i in 0..firstVisible) {
                val view = mGridLayoutManager.findViewByPosition(i)!!
                var itemHeight = view.height
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    itemHeight += it.bottomMargin
                    itemHeight += it.topMargin
                }
                // Items sharing a grid row count once, by the tallest of them.
                if ((view.layoutParams as GridLayoutManager.LayoutParams).spanIndex == 0) {
                    needDisplayExactHeight += rowHeight
                    rowHeight = itemHeight
                } else {
                    rowHeight = maxOf(rowHeight, itemHeight)
                }
            }
            needDisplayExactHeight += rowHeight
            // This is the remaining scroll distance. Example: 2000 px of content in an 1800 px
            // list leaves 200, and if threshold is larger than that the fade stops for good, since
            // nothing sets targetShown back to true.
            val needScrollExactHeight = needDisplayExactHeight - bottomRealPosition
            if (needScrollExactHeight in 1..<threshold) {
                targetShown = false
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // Defaults of -1 and 1 apply when the extras are missing; the keys match those written by
        // start.
        val detailId = intent.getLongExtra("key_id", -1L)
        val type = intent.getIntExtra("key_type", 1)
        presenter?.loadNutritionDetail(type, detailId)
    }

    override fun showNutritionDetail(result: NutritionDetailEntity) {
        mTvTitle.text = result.name
        adapter?.setData(result)

        // Posted so the check runs after the new items are laid out and their view heights are
        // known.
        mRecyclerView.post {
            updateTargetVisibility()
        }
    }

    override fun dismissNetError() {
        super.dismissNetError()
        // Puts the title bar back in its unscrolled state, fully transparent, once the error view
        // goes away.
        updateTitleAlpha(0f)
    }

    fun updateTitleAlpha(fraction: Float) {
        // The status bar flag flips at half the fade, while the title text does not fade at all
        // and appears only past 0.95.
        if (fraction > 0.5) {
            StatusBarUtil.setStatusBar(
                this,
                android.R.color.transparent,
                true,
            )
        } else {
            StatusBarUtil.setStatusBar(
                this,
                android.R.color.transparent,
                false,
            )
        }
        mTitleBg.alpha = fraction
        mDivider.alpha = fraction
        mTvTitle.alpha = if (fraction > 0.95) 1f else 0f
    }

    override fun getLayoutId2() = R.layout.activity_nutrition_details

    override fun createPresenter() = NutritionDetailPresenter(this)

    override fun getContentView(): View {
        return mTarget
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    companion object {
        /**
         * Read once, in pixels, from the application's resources when the companion is first used;
         * it bounds both the fade distance and the check in updateTargetVisibility.
         */
        private val threshold = MainApplication.application.resources.getDimensionPixelOffset(dimen.x300)

        fun start(context: Context?, type: Int, detailId: Long) {
            // The launch is refused with a toast when the app is not active, and a null context
            // also starts nothing.
            if (!BrBaseModuleApplication.application.isAppActive()) {
                ToastUtils.showAppInactive()
                return
            }
            context?.let {
                val put = Intent(it, NutritionDetailsActivity::class.java)
                    .putExtra("key_id", detailId)
                    .putExtra("key_type", type)
                it.startActivity(put)
            }
        }

        fun getThreshold(): Int {
            return threshold
        }
    }
}
