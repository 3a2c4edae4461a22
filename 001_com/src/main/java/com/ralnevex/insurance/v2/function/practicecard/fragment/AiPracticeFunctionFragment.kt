/*
 * Drives a practice-card entry bar with a search box whose hint rotates through recommended words,
 * a link to the user's own cards, an optional same-card search, and a badge counting new items.
 * When the view is ready it asks the presenter for search recommendations and practice cards. The
 * PhotoPickView overrides showImages and scrollToPosition receive the recommendation list and the
 * badge count. DataIdHolder events from EventBus either re-query the cards or hide the badge.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DataIdHolder
import com.ralnevex.insurance.customer.PhotoPickView
import com.ralnevex.insurance.customer.QueryDataEntity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardMyActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardSearchActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardSearchResultActivity
import com.ralnevex.insurance.v2.function.practicecard.mvp.AiPracticeFunctionPresenter
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import kotterknife.bindView
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiPracticeFunctionFragment : BaseFragment<AiPracticeFunctionPresenter>(), PhotoPickView {
    companion object {
        /**
         * The lambda is not called here; it runs on each same-card click, so it returns the query
         * current at that moment.
         */
        fun newInstance(callBack: () -> QueryDataEntity?): AiPracticeFunctionFragment {
            return AiPracticeFunctionFragment().apply { this.callBack = callBack }
        }
    }

    private var callBack: (() -> QueryDataEntity?)? = null
    /**
     * Holds the hint last written by the rotation loop, so the search screen opens with that word;
     * it stays null until rotation starts.
     */
    private var hintText: String? = null
    /**
     * Grows by one per loop pass and is used modulo the list size to pick the next hint.
     */
    private var hintIndex: Int = 0
    private val flSameCard: FrameLayout by bindView(R.id.fl_same_card)
    private val rlMe: ConstraintLayout by bindView(R.id.rl_me)
    private val llSearch: View by bindView(R.id.ll_search)
    private val alvSearchAction: AutoLayoutView by bindView(R.id.alv_search_action)
    private val vNewStatus: TextView by bindView(R.id.v_new_status)

    override fun isEventBusEnabled(): Boolean = true

    override fun getLayoutId4(): Int =
        R.layout.br_m_insurance_fragment_ai_practice_function

    override fun createPresenter(): AiPracticeFunctionPresenter = AiPracticeFunctionPresenter(this)

    override fun initViews() {
        super.initViews()

        llSearch?.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                AnalyticsTracker.trackEvent("SearchClick")
                activity?.let {
                    PracticeCardSearchActivity.start(it, presenter?.getSearchCards(), hintText)
                }
            }
        }

        rlMe?.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                context?.let {
                    PracticeCardMyActivity.start(it)
                }
            }
        }

        flSameCard?.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                AnalyticsTracker.trackEvent("SameCardClick")
                // The result screen opens only when both the context and the query returned by
                // callBack are non-null.
                context?.let { ctx ->
                    callBack?.invoke()?.let { query ->
                        PracticeCardSearchResultActivity.launch(ctx, this@AiPracticeFunctionFragment, query)
                    }
                }
            }
        }
        // Visibility is read from config once, when the views are set up.
        flSameCard?.isVisible = InsuranceConfigHelper.isShowLikeCard
    }

    override fun isChecked(): Boolean {
        // Returns false for any parent that is not an AiPracticeCardFragment.
        return (parentFragment as? AiPracticeCardFragment)?.isMultiSelect() == true
    }

    override fun scrollToPosition(position: Int) {
        vNewStatus?.isVisible = position > 0
        // For example, 150 shows "99+" and 5 shows "5"; with 0 or less the badge is hidden.
        vNewStatus?.text = if (position > 99) "99+" else position.toString()
    }

    override fun showImages(recommend: List<String>) {
        startHintRotation(recommend = recommend)
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter?.queryCardSearchRecommend()
        refreshData()
    }

    internal fun refreshData() {
        presenter?.queryPracticeCard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTipRead(event: DataIdHolder) {
        // Waits until the fragment is resumed, so an event that arrives while paused is handled on
        // resume.
        lifecycleScope.launchWhenResumed {
            // A non-null id re-queries the cards and asks for the new icon to be removed; a null
            // id only hides the badge.
            if (event.getDataId() != null) {
                presenter?.queryPracticeCard(isRemoveNewIcon = true)
            } else {
                vNewStatus?.isVisible = false
            }
        }
    }

    private fun startHintRotation(recommend: List<String>) {
        if (recommend.isNotEmpty()) {
            lifecycleScope.launchWhenResumed {
                while (true) {
                    // With ["a","b"], indexes 0, 1, 2 give "a", "b", "a".
                    hintText = recommend[hintIndex % recommend.size]
                    hintIndex++
                    if (hintText?.isNotEmpty() == true) {
                        // The text goes onto the switcher's next view, which showNext then brings
                        // into view.
                        alvSearchAction?.nextView?.findViewById<TextView>(R.id.tv_search_hint)?.setText(
                            hintText
                        )
                    } else {
                        alvSearchAction?.nextView?.findViewById<TextView>(R.id.tv_search_hint)?.setText(
                            getString(R.string.br_m_insurance_practice_card_search_hint)
                        )
                    }
                    // When isChecked is false, the next view's text is still updated but the
                    // switcher does not advance.
                    if (isChecked()) {
                        alvSearchAction?.showNext()
                    }
                    // 每5秒切换一次推荐词
                    delay(5000)
                    // A single recommendation is set once and the loop ends after the delay. With
                    // more, it repeats until the lifecycle scope is cancelled.
                    if (recommend.size <= 1) {
                        break
                    }
                }
            }
        }
    }
}
