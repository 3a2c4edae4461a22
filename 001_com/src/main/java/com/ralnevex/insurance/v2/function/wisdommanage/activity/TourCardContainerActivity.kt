/*
 * Hosts a slide panel whose content is a TourCardFragment built from plan-card tabs. It is
 * launched either with a card id, in which case the presenter is asked to load the data and
 * showFoods puts up the fragment, or with a JSON list of plan items that initData turns into tabs
 * itself. setRecyclerView supplies the list that the panel checks to decide whether a touch lands
 * on that list and whether the list can still scroll. Within this file the activity finishes only
 * from the panel's onOpenFinished callback.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.activity

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CommentPresenter2
import com.ralnevex.insurance.customer.FoodView
import com.ralnevex.insurance.customer.PlanCardTab
import com.ralnevex.insurance.customer.PlanItem2
import com.ralnevex.insurance.customer.PlanRequestParam
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.SuperviseTab
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.fromJson
import com.ralnevex.insurance.customer.toJson2
import com.ralnevex.insurance.v2.function.practicecard.fragment.TourCardFragment
import com.ralnevex.lib_dimens.R.dimen
import kotterknife.bindView

/**
 * 底层容器，可上滑/下滑。
 * 若传入 k_pi_id 则高亮对应险种的 tab。
 */
class TourCardContainerActivity : BaseActivity<CommentPresenter2>(), FoodView {


    companion object {
        /**
         * Plan items travel as JSON under k_p_items, and the source type goes under k_s_t, a
         * different key from the k_st used by startWithCardId, so each path in initData reads only
         * its own extras.
         */
        fun startWithPlanItems(
            context: Context,
            planItems: List<PlanItem2>,
            planItemId: Long? = -1,
            sourceType: Int = 1,
        ) {
            val intent = Intent(context, TourCardContainerActivity::class.java)
            intent.putExtra("k_p_items", planItems.toJson2())
            intent.putExtra("k_pi_id", planItemId)
            intent.putExtra("k_s_t", sourceType)
            context.startActivity(intent)
        }

        /**
         * Takes priority in initData: when k_cid and k_st are both present and not -1, any
         * plan-item extras are ignored.
         */
        fun startWithCardId(
            context: Context,
            cardId: Long,
            sourceType: Int,
            buttonList: ArrayList<SuperviseTab>?,
        ) {
            val intent = Intent(context, TourCardContainerActivity::class.java)
            intent.putExtra("k_cid", cardId)
            intent.putExtra("k_st", sourceType)
            // A null list is simply not put, and initData then reads null for k_btl.
            if (buttonList != null) intent.putParcelableArrayListExtra("k_btl", buttonList)
            context.startActivity(intent)
        }
    }

    val mFlContainer: FragmentContainerView? by bindView(R.id.fcv_container)

    override fun getContentView(): View? {
        return mFlContainer
    }

    override fun createPresenter(): CommentPresenter2 {
        return CommentPresenter2(this)
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_tourcard_container
    }

    val mVTop: View? by bindView(R.id.v_top)

    private val mSlidePanel: SlidePanel? by bindView(R.id.slide_panel)

    val mIvClose: ImageView? by bindView(R.id.iv_close)

    override fun initView() {
        // Deferred with post so the collapse runs after initView returns, once the panel is
        // attached.
        mSlidePanel?.post { mSlidePanel?.collapse() }
        mSlidePanel?.setCallback(object : SlidePanel.PanelCallback {
            // The screen closes here, so the expand calls on the top area and close icon below
            // lead to finish only through this callback.
            override fun onOpenFinished() {
                finish()
            }

            override fun onOpen() {}
            override fun onClose() {}
            override fun onSlide(topOffset: Int, maxSlideOffset: Int, minSlideOffset: Int) {}
            override fun onDragUp() {}
            override fun onCloseStarted() {}
            override fun onCloseFinished() {}
        })
        mSlidePanel?.setMainBottomTargetListener(object : SlidePanel.MainBottomTargetListener {
            override fun isTouchInside(ev: MotionEvent): Boolean {
                // Raw coordinates are relative to the screen, so the list bounds are taken from
                // getLocationOnScreen rather than from its position in the parent.
                val x: Float = ev.getRawX()
                val y: Float = ev.getRawY()
                val location = IntArray(2)
                recyclerView?.getLocationOnScreen(location)

                // With no list set, location stays at 0,0 and the size is 0, so the rect is empty
                // and contains returns false: no touch counts as inside.
                val width = recyclerView?.width ?: 0
                val height = recyclerView?.height ?: 0
                val rect = RectF(
                    location[0].toFloat(),
                    location[1].toFloat(),
                    (location[0] + width).toFloat(),
                    (location[1] + height).toFloat()
                )

                return rect.contains(x, y)
            }

            override fun canScrollVertically(direction: Int): Boolean {
                // With no list set, it is treated as unable to scroll in either direction.
                return recyclerView?.canScrollVertically(direction) ?: false
            }
        })
        // The two dimensions are added as floats and truncated once, then subtracted: a 2000 px
        // screen with 700.5 and 314.5 px gives 2000 - 1015 = 985.
        mVTop?.setMinimumHeight(
            ScreenUtils.getScreenHeight(this)
                    - (resources.getDimension(dimen.x700) + resources.getDimension(dimen.x314))
                .toInt()
        )
        mVTop?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSlidePanel?.expand()
            }
        })
        mIvClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSlidePanel?.expand()
            }
        })
    }

    override fun showFoods(planCardTabs: List<PlanCardTab>) {
        // Uses replace, so a repeated call swaps in a fresh fragment. commitAllowingStateLoss
        // avoids the exception a plain commit throws when this runs after the state has been
        // saved. The fragment's source type is always 1 here.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fcv_container, TourCardFragment.newInstance(
                    planCardTabs.toJson2(), 1
                )
            )
            .commitAllowingStateLoss()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val cardId: Long = getIntent().getLongExtra("k_cid", -1)
        val sourceType: Int = getIntent().getIntExtra("k_st", -1)
        val buttonList: java.util.ArrayList<SuperviseTab>? =
            getIntent().getParcelableArrayListExtra("k_btl")

        // Both values must differ from -1. A card id without a source type falls through to the
        // plan-item path.
        if (cardId != -1L && sourceType != -1) {
            presenter?.loadComments(cardId, sourceType, buttonList)
            return
        }

        val rawJson: String? = getIntent().getStringExtra("k_p_items")
        // A missing extra, or JSON that parses to an empty list, returns early without showing any
        // fragment.
        val planItems: MutableList<PlanItem2>? = if (rawJson != null)
            fromJson<MutableList<PlanItem2>>(rawJson, object :
                TypeToken<ArrayList<PlanItem2>>() {}.type)
        else
            null
        if (planItems.isNullOrEmpty()) return

        // Defaults to -1 when the extra is absent.
        val highlightPlanItemId: Long = getIntent().getLongExtra("k_pi_id", -1)
        val sourceType2: Int = getIntent().getIntExtra("k_s_t", 1)

        if (planItems != null) {
            val cardPlanTabs: MutableList<PlanCardTab> =
                ArrayList<PlanCardTab>(planItems.size)
            for (planItem in planItems) {
                // Each item becomes one tab with requestType 1. isSelect is true only for an item
                // whose non-null planItemId equals k_pi_id. For example, items 5, 7 and 9 with
                // k_pi_id 7 select only the second tab.
                cardPlanTabs.add(
                    PlanCardTab(
                        planRequestParam = PlanRequestParam(
                            planItem.planId, planItem.planItemId, requestType = 1,
                            sourceType = sourceType2, catType = planItem.catType, extData = planItem.extData
                        ),
                        tabName = planItem.planItemName,
                        isSelect = planItem.planItemId != null && planItem.planItemId == highlightPlanItemId
                    )
                )
            }
            showFoods(cardPlanTabs)
        }
    }

    // 列表区域，用于判断触摸是否落在其中以及能否继续纵向滚动
    private var recyclerView: RecyclerView? = null

    /**
     * Until this is called, the touch and scroll checks in initView treat the list as absent.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    override fun getStatusBarColor(): Int
        = android.R.color.transparent
}
