/*
 * Shows a swipeable row of plan cards in a ViewPager2 with left and right arrows, built from a
 * PlanCardTab passed as JSON in the fragment arguments. onViewReady parses the tab, appends the
 * empty placeholder card when more pages exist, and binds the adapter to the live card list. The
 * page callback asks the presenter for more once the user nears the end, and showPlanCards splices
 * the returned cards into that same list. The placeholder's desc is kept across recreation through
 * the saved state bundle.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardDetail
import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity
import com.ralnevex.insurance.v2.function.tourcard.fragment.TourCardContentContainerFragment
import com.google.gson.Gson
import kotterknife.bindView
import kotlin.math.max

class TourCardPagerFragment : BaseFragment<TourCardPresenter>(), PlanCardListView {
    var planCardTab: PlanCardTab? = null
        private set

    private val mViewPager2 by bindView<ViewPager2>(R.id.vp_items)
    private val mIvArrowLeft by bindView<ImageView>(R.id.iv_arrow_left)
    private val mIvArrowRight by bindView<ImageView>(R.id.iv_arrow_right)

    private var adapter: TourCardPagerAdapter2? = null
    private var currentPosition = 0
    private var cardList: ArrayList<PlanCardEntity>? = null

    private var startIndex: Int? = null
    private var planCard = PlanCardEntity.empty()
    /**
     * Highest position selected so far; it starts at 1 and only grows.
     */
    private var currentPage = 1

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mIvArrowLeft?.visibility = if (position > 0) View.VISIBLE else View.GONE
            // The right arrow hides on the last item, e.g. with 5 cards at position 4, since 4 >=
            // 5 - 1.
            mIvArrowRight?.visibility = if (position >= (cardList?.size ?: 0) - 1)
                View.GONE else View.VISIBLE

            currentPosition = position
            currentPage = max(currentPage, position)

            // With 10 cards, reaching position 7 gives 10 - 7 = 3, which is within the threshold,
            // so the presenter is asked to refresh.
            if (cardList?.run { size - currentPage <= 3 } == true) {
                presenter?.refreshIfReady()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("k_h_uuid", planCard.desc)
    }

    override fun initViews() {
        super.initViews()
        mViewPager2?.apply {
            offscreenPageLimit = 1
            setPageTransformer(ScalePageTransformer())
            registerOnPageChangeCallback(pageChangeListener)
            // Padding the inner RecyclerView with clipToPadding off lets neighbouring cards show
            // at the sides.
            val rv = getChildAt(0) as RecyclerView
            val x35 = R.dimen.x35
            rv.setPadding(
                this@TourCardPagerFragment.context!!.resources.getDimension(x35).toInt(),
                0,
                this@TourCardPagerFragment.context!!.resources.getDimension(x35).toInt(),
                0
            )
            rv.clipToPadding = false
        }

        mIvArrowLeft?.setOnClickListener {
            mViewPager2?.run {
                currentItem = (mViewPager2?.currentItem ?: 0) - 1
            }
        }
        mIvArrowRight?.setOnClickListener {
            mViewPager2?.run {
                currentItem = (mViewPager2?.currentItem ?: 0) + 1
            }
        }
    }

    override fun createPresenter() = TourCardPresenter(this)

    override fun hideLoading() {
        // Looks up the child fragment tagged "f" plus the placeholder's hash code and, if it is a
        // content container, switches it to the network error state.
        childFragmentManager.findFragmentByTag("f${planCard.hashCode().toLong()}")?.let {
            (it as? TourCardContentContainerFragment)?.run {
                showNetErrorStatus()
            }
        }
    }

    override fun showPlanCards(cardInfoList: ArrayList<PlanCardEntity>, isFirstPage: Boolean) {
        val theSecondLast = (cardList?.size ?: 0) - 2
        // A trailing incoming card of type 100 is dropped only while the second-last index is past
        // the furthest position reached.
        if (theSecondLast > currentPage) {
            cardInfoList.last().cardType?.takeIf { it == 100 }?.let {
                cardInfoList.removeAt(cardInfoList.lastIndex)
            }
        }

        val size = cardList?.size ?: 0
        // On later pages the current last item is the placeholder, so it is removed first.
        if (!isFirstPage) {
            //去掉老的loading bar
            cardList?.removeAt(size - 1)
            adapter?.notifyDataSetChanged()
        }


        if (cardInfoList.isNotEmpty()) {
            // size was taken before the removal, so on later pages size - 1 equals the new length
            // and the cards are appended; on the first page, e.g. 4 items, they go in at index 3,
            // ahead of the last item.
            cardList?.addAll(size - 1, cardInfoList)
            adapter?.notifyDataSetChanged()
        }
    }

    fun requestCards() {
        presenter?.onStart()
    }

    override fun onViewReady() {
        super.onViewReady()
        startIndex = arguments?.getInt("k_st") ?: null
        savedInstanceState?.run {
            planCard.desc = getString("k_h_uuid")
        }

        // Parsing runs only while no tab is held, so the placeholder is appended at most once per
        // instance.
        if (planCardTab == null) {
            planCardTab = arguments?.getString("k_p_c_t")?.let {
                // An empty or "{}" argument, or a parse failure, leaves the tab null, so no list
                // or adapter is set up.
                if (it.isEmpty() || it == "{}") {
                    return@let null
                }

                try {
                    Gson().fromJson(it, PlanCardTab::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            if (planCardTab?.cardEntities == null) {
                planCardTab?.cardEntities = ArrayList()
            }

            if (planCardTab?.haveNextPage == true) {
                planCardTab?.cardEntities?.add(planCard)
            }
        }

        presenter?.updateCardState(planCardTab)

        // The adapter receives this same list, so later splices in showPlanCards change what it
        // displays.
        cardList = planCardTab?.cardEntities
        cardList?.let { list ->
            if (list.size == 1 && list.last().cardType == 1001) {
                presenter?.loadData()
            }

            mViewPager2?.let {
                adapter = TourCardPagerAdapter2(childFragmentManager, list, lifecycle)
                it.adapter = adapter
            }
        }
    }

    /**
     * Returns null for an out-of-range position or before the list exists.
     */
    fun getCardDetail(pos: Int) = cardList?.getOrNull(pos)?.let {
        PlanCardDetail.fromEntity(it)
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_tour_card_item

    companion object {
        fun newInstance(planCardTab: PlanCardTab, startIndex: Int): TourCardPagerFragment {
            val fragment = TourCardPagerFragment()
            // These keys must match the ones read in onViewReady.
            fragment.arguments = bundleOf("k_p_c_t" to planCardTab.toJson2(), "k_st" to startIndex)
            return fragment
        }
    }
}
