package com.ralnevex.main.function.health.huofar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.FoodListener
import com.ralnevex.insurance.customer.HabitusCache
import com.ralnevex.insurance.customer.HealthRecommendEntity
import com.ralnevex.insurance.customer.PhysiqueFoodAdapter
import com.ralnevex.insurance.customer.ShareCustomerPresenter
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.NutritionDetailsActivity
import com.ralnevex.main.function.health.huofar.entity.FoodEntity
import com.ralnevex.main.function.health.huofar.entity.HabitusFoodsEntity
import com.ralnevex.main.function.health.huofar.widget.DoctorCourseView
import com.ralnevex.main.function.health.huofar.widget.HealthTipsView
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * The physique details card (type 27): the user's habitus with its keywords, the foods that suit
 * or do not suit it, and the health recommendations for it. Tapping a keyword asks about it, and
 * the answer card that follows gets a back button (consumePendingNavigation).
 */
@SensorsDataFragmentTitle(title = "体质详情")
class PhysiqueDetailsCardFragment : BaseJaneCardFragment<ShareCustomerPresenter>(), FoodListener {

    private val mTvHabitusName by bindView<TextView>(R.id.tv_habitus_name)
    private val mLlKeywords by bindView<LinearLayout>(R.id.ll_keywords)
    private val mRvFoods by bindView<RecyclerView>(R.id.rv_foods)
    private val mContainerHealth by bindView<LinearLayout>(R.id.ll_health_container)

    private var foodAdapter: PhysiqueFoodAdapter? = null

    /** Set when a keyword was asked about from this card, until the next card has read it. */
    private var pendingNavigation = false

    companion object {
        fun newInstance(bundle: Bundle? = null): PhysiqueDetailsCardFragment {
            return PhysiqueDetailsCardFragment().apply { arguments = bundle }
        }

        /** The extras of the card opened on its own (CardContainerActivity type 27): none. */
        fun getArgs(): Bundle = Bundle()
    }

    /** Whether the card that follows was asked for from this card; reading it clears it. */
    fun consumePendingNavigation(): Boolean {
        val pending = pendingNavigation
        pendingNavigation = false
        return pending
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_physique_details_card

    override fun createPresenter(): ShareCustomerPresenter = ShareCustomerPresenter(this)

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.physique_details_title)
        val habitus = HabitusCache.getHabitus()
        mTvHabitusName.text = habitus?.name
        mLlKeywords.removeAllViews()
        habitus?.keywords?.forEach { keyword ->
            val tag = LayoutInflater.from(context).inflate(R.layout.item_physique_keyword, mLlKeywords, false) as TextView
            tag.text = keyword
            tag.setOnClickListener {
                pendingNavigation = true
                (activity as? MainActivity)?.onQuestionAskedContent(keyword)
            }
            mLlKeywords.addView(tag)
        }
        foodAdapter = PhysiqueFoodAdapter(resources.getDimensionPixelOffset(DimensR.dimen.x20))
        foodAdapter?.setOnFoodClickListener(object : PhysiqueFoodAdapter.OnFoodClickListener {
            override fun onFoodClick(entity: FoodEntity) {
                entity.id?.let { NutritionDetailsActivity.start(activity, 1, it) }
            }
        })
        mRvFoods.layoutManager = GridLayoutManager(context, 4)
        mRvFoods.adapter = foodAdapter
        presenter?.loadFirstPage()
        presenter?.loadHabitusFoods()
        presenter?.loadShareCustomer()
    }

    override fun onFoodsLoaded(foodEntity: HabitusFoodsEntity?) {
        // The suitable foods first, then the ones to avoid; the general list when neither is given.
        val foods = foodEntity?.suitFoodList.orEmpty() + foodEntity?.avoidFoodList.orEmpty()
        foodAdapter?.setData(if (foods.isEmpty()) foodEntity?.foodList.orEmpty() else foods)
    }

    override fun onFoodSelected(recommendEntity: HealthRecommendEntity?) {
        val context = context ?: return
        val entity = recommendEntity ?: return
        mContainerHealth.removeAllViews()
        if (entity.videoList.isNotEmpty()) {
            mContainerHealth.addView(DoctorCourseView(context, entity.videoList))
        }
        if (entity.infoList.isNotEmpty()) {
            mContainerHealth.addView(HealthTipsView(context, entity.infoList))
        }
    }
}
