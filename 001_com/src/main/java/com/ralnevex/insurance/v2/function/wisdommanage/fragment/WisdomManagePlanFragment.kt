package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralnevex.insurance.customer.AIUserInfo
import com.ralnevex.insurance.customer.PlanInfoEntity
import com.ralnevex.insurance.customer.StarConferenceDataEntity
import com.ralnevex.insurance.customer.StarConferenceLocationDataEntity
import com.ralnevex.insurance.v2.function.wisdommanage.widget.WisdomManagePlanUIView

/**
 * The plan card of the wisdom-manage home (fcv_container_plan): holds a [WisdomManagePlanUIView]
 * and hands it the plan, user and star-conference data; the selected plan's id goes to
 * planIdListener, the bubble's animation link to [BubbleListener].
 */
class WisdomManagePlanFragment : Fragment() {

    interface BubbleListener {
        /** A non-empty text is the link of the bubble animation to play. */
        fun onBubbleShown(text: String?)

        fun stop()
    }

    private var planIdListener: ((Long) -> Unit)? = null
    private var bubbleListener: BubbleListener? = null
    private var planView: WisdomManagePlanUIView? = null
    private var userInfo: AIUserInfo? = null
    private var planEntity: PlanInfoEntity? = null
    private var starData: StarConferenceDataEntity? = null
    private var planEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WisdomManagePlanUIView(inflater.context)
        planView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data bound before the view existed is shown now.
        showPlan()
        setPlanEnabled(planEnabled)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        planView = null
    }

    /** xtHeight is the measured height of the middle figure the card sits above. */
    fun bindPlanData(userInfo: AIUserInfo, planEntity: PlanInfoEntity, starData: StarConferenceDataEntity?, xtHeight: Int) {
        this.userInfo = userInfo
        this.planEntity = planEntity
        this.starData = starData
        showPlan()
        val planList = planEntity.planList
        (planList?.firstOrNull { it.selected == true } ?: planList?.firstOrNull())?.planId?.let {
            planIdListener?.invoke(it)
        }
        bubbleListener?.onBubbleShown(starData?.bubbleData?.animationUrl)
    }

    private fun showPlan() {
        val entity = planEntity ?: return
        planView?.updatePlan(entity.planData, userInfo, entity.blessInfo, starData, hasMultiplePlans())
    }

    /** Shows the held plan again (the home page coming back). */
    fun syncSelectedPlans() = showPlan()

    /** The bubble of the plan card goes away. */
    fun hideBubbleAnimatedFor() {
        bubbleListener?.stop()
    }

    /** The star conference's location categories; the chosen one has chooseStatus 1. */
    internal val categoryList: List<StarConferenceLocationDataEntity>
        get() = starData?.locationDataList.orEmpty()

    /** Conference data loaded for a newly chosen location. */
    internal fun showStarConference(entity: StarConferenceDataEntity) {
        starData = entity
        showPlan()
    }

    /** A plan loaded again with its records (BubblePresenter.loadRecords). */
    internal fun showPlanInfo(entity: PlanInfoEntity) {
        planEntity = entity
        showPlan()
    }

    fun hasMultiplePlans(): Boolean = (planEntity?.planList?.size ?: 0) > 1

    /** Selects the second plan of the list (the multi-plan guide's action). */
    fun selectSecondPlan() {
        val planList = planEntity?.planList ?: return
        if (planList.size < 2) return
        planList.forEachIndexed { index, plan -> plan.selected = index == 1 }
        planList[1].planId?.let { planIdListener?.invoke(it) }
    }

    /** A page turned away folds the expanded goal list back. */
    fun onPageVisibilityChanged(visible: Boolean) {
        if (!visible) {
            planView?.collapseList()
        }
    }

    fun setPlanEnabled(enabled: Boolean) {
        planEnabled = enabled
        planView?.isEnabled = enabled
    }

    fun getPlanChangeView(): View? = planView?.getPlanChangeView()

    fun getPlanNameView(): View? = planView?.getPlanNameView()

    fun getGuideTargetView(): View? = planView?.getGuideTargetView()

    companion object {
        /** bubbleClick takes a tapped bubble's scene; this host shows no bubble view of its own. */
        fun newInstance(
            planIdListener: ((Long) -> Unit)?,
            bubbleListener: BubbleListener,
            bubbleClick: (String?) -> Unit
        ): WisdomManagePlanFragment {
            val fragment = WisdomManagePlanFragment()
            fragment.planIdListener = planIdListener
            fragment.bubbleListener = bubbleListener
            return fragment
        }
    }
}
