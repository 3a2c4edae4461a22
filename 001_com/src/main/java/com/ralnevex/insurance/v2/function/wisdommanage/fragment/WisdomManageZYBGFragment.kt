/*
 * Shows a card with a horizontal list of selectable plan items, up to three ranked people, and
 * either one or two talk recommendations or a single scrollable text block. onViewReady asks the
 * presenter to load. The presenter answers through onFailed, which fills the list and checks its
 * first item, or through onUpdated, which carries one item's details. Both paths end in
 * setDataToUi. Tapping an item checks it and asks the presenter for that item's details. The
 * adapter and selectedPlanItem are shared by the click handlers and the callbacks. setDataToUi
 * collects view sizes through View.post and then decides in a coroutine whether the second
 * recommendation fits in the card.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.ralnevex.insurance.customer.BaseFragment
import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CourseUpdateCallback
import com.ralnevex.insurance.customer.IndicatorAdapter
import com.ralnevex.insurance.customer.PlanItem2
import com.ralnevex.insurance.customer.PlanStarEntity
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.customer.loadRounded
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicActivity
import com.ralnevex.insurance.v2.function.wisdommanage.activity.TourCardContainerActivity
import com.ralnevex.insurance.v2.function.wisdommanage.mvp.WisdomManageZYBGPresenter
import kotterknife.bindView
import kotterknife.bindViews
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 智能经营-展业宝典
 */
class WisdomManageZYBGFragment : BaseFragment<WisdomManageZYBGPresenter>(), CourseUpdateCallback {

    companion object {

        fun newInstance() = WisdomManageZYBGFragment()
    }

    private val mRvStarIndicator by bindView<RecyclerView>(R.id.rv_star_indicator)
    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    private val mTvDesc by bindView<TextView>(R.id.tv_desc)
    private val mIvOpenTourStar by bindView<ImageView>(R.id.iv_open_tour_star)
    /**
     * Three image slots and, below, three name slots, filled by index from rankInfoList. Rank
     * entries past the third are not shown.
     */
    private val mIvArr by bindViews<ImageView>(R.id.iv_first, R.id.iv_second, R.id.iv_third)
    private val mTvArr by bindViews<TextView>(R.id.tv_first_name, R.id.tv_second_name, R.id.tv_third_name)
    private val mClRank by bindView<ConstraintLayout>(R.id.cl_rank)

    private val mTvHotTitle by bindView<TextView>(R.id.tv_hot_title)
    private val mTvHotContent by bindView<TextView>(R.id.tv_hot_content)
    private val mTvHotDiscuss by bindView<TextView>(R.id.tv_hot_discuss)
    private val mIvDiscuss by bindView<ImageView>(R.id.iv_discuss)

    private val mTvHotTitle2 by bindView<TextView>(R.id.tv_hot_title_2)
    private val mTvHotContent2Line1 by bindView<TextView>(R.id.tv_hot_content_2_line_1)
    private val mTvHotContent2Line2 by bindView<TextView>(R.id.tv_hot_content_2_line_2)
    private val mTvHotDiscuss2 by bindView<TextView>(R.id.tv_hot_discuss_2)
    private val mIvDiscuss2 by bindView<ImageView>(R.id.iv_discuss_2)

    private val mTvBottom by bindView<TextView>(R.id.tv_bottom_btn)
    private val mClTopicContainer by bindView<ConstraintLayout>(R.id.cl_topic)
    private val mClTopicFirst by bindView<ConstraintLayout>(R.id.cl_topic_first)
    private val mLlCard by bindView<RelativeLayout>(R.id.ll_card)
    private val mCenterContentContainer by bindView<ConstraintLayout>(R.id.centerContentContainer)
    private val mCenterTitle by bindView<TextView>(R.id.centerTitle)
    private val mCenterContentScrollView by bindView<ScrollView>(R.id.centerContentScrollView)
    private val mCenterContent by bindView<TextView>(R.id.centerContent)

    /**
     * 座驾适配器
     */
    private var adapter: IndicatorAdapter? = null

    /**
     * 当前选中座驾
     */
    private var selectedPlanItem: PlanItem2? = null

    override fun createPresenter(): WisdomManageZYBGPresenter {
        return WisdomManageZYBGPresenter(this)
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_wisdom_manage_zybg
    }

    fun getViewForAnimation(): View? {
        return mLlCard
    }

    /**
     * show only starts loading. hide goes through dismissNetError, which makes visible again the
     * views that initViews hides.
     */
    override fun show(isSwitch: Boolean) {
        showLoading()
    }

    override fun hide(isSwitch: Boolean) {
        dismissNetError()
    }

    override fun dismissNetError() {
        super.dismissNetError()
        mIvOpenTourStar?.visibility = View.VISIBLE
        mRvStarIndicator?.visibility = View.VISIBLE
        mLlCard?.visibility = View.VISIBLE
    }

    /**
     * Only the card is hidden here. The indicator and the open button keep whatever visibility
     * they already had.
     */
    override fun showNetError(showNetError: Boolean, retryMsg: String?, enableNetError: Boolean) {
        super.showNetError(showNetError, retryMsg, enableNetError)

        mLlCard?.visibility = View.GONE
    }

    override fun initViews() {
        super.initViews()

        // Hidden until dismissNetError runs, so nothing half-filled shows before the first result.
        mIvOpenTourStar?.visibility = View.GONE
        mRvStarIndicator?.visibility = View.GONE
        mLlCard?.visibility = View.GONE

        mRvStarIndicator?.let {
            // The cast needs the RecyclerView to already have a LinearLayoutManager from its
            // layout, or it throws ClassCastException. The adapter starts empty and gets its data
            // later in onFailed.
            adapter = IndicatorAdapter(it.layoutManager as LinearLayoutManager, mutableListOf()) { view ->
                onItemClick(view)
            }
            it.adapter = adapter
        }

        // Does nothing unless there is a host context, adapter data and a selected item id. The
        // full list and the selected id are passed on, and the tracking event is sent only after
        // the activity is started.
        mTvBottom?.setOnClickListener {
            val hostContext = hostContext ?: return@setOnClickListener
            val list = adapter?.data ?: return@setOnClickListener
            selectedPlanItem?.planItemId?.let { planItemId ->
                TourCardContainerActivity.startWithPlanItems(hostContext, list, planItemId)
                val properties = mutableMapOf<String, Any>()
                val name = selectedPlanItem?.planItemName
                // Each property is added only when it is non-empty, so the event can go out with
                // an empty map.
                if (!name.isNullOrEmpty()) {
                    properties["arrangement_type"] = name
                }
                if (mTvBottom?.text.toString().trim().isNotEmpty()) {
                    properties["button_name"] = mTvBottom?.text.toString()
                }
                showMessageAt("ManagementStar_Action", properties)
            }
        }

        // 跳转热词
        mClTopicContainer?.setOnClickListener {
            // The body runs only when ClickGuard.allowClick() returns true. The same gate is used
            // for the star link below.
            if (ClickGuard.allowClick()) {
                selectedPlanItem?.let {
                    val activity = activity ?: return@let
                    val planId = it.planId
                    val planItemId = it.planItemId
                    val planItemType = it.planItemType
                    // If any of the three ids is null, the tap does nothing.
                    if (planId != null && planItemId != null && planItemType != null) {
                        HotTopicActivity.start(activity, planId, planItemId, planItemType)
                    }
                }
            }
        }

        mIvOpenTourStar?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                WebNavigator.openUrlIfLoggedIn(hostContext, InsuranceConfigHelper.agentStarUrl)
            }
        }
    }

    private fun onItemClick(view: View) {
        // The adapter supplies the PlanItem2 through the view's tag. A view without one is
        // ignored.
        val item = (view.tag as? PlanItem2) ?: return
        if (item == selectedPlanItem) {
            return
        }
        // While the presenter reports a switch in progress, taps are dropped, so no second request
        // starts before the first returns.
        if (presenter?.isSwitching == true) {
            return
        }
        // The check marks and selectedPlanItem change before the request is sent. If planId or
        // planItemId is null, the new item stays checked but no details are requested.
        view.post {
            selectedPlanItem?.setChecked(false)
            item.setChecked(true)
            adapter?.notifyDataSetChanged()

            selectedPlanItem = item

            // 重新获取详细数据
            val planId = item.planId ?: return@post
            val planItemId = item.planItemId ?: return@post
            presenter?.switchPlanItemInfo(planId, planItemId, item)
        }
    }

    /**
     * 选中座驾信息获取成功
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onUpdated(planStar: PlanStarEntity, planItemInfo: PlanItem2) {
        // The object returned by the presenter replaces the tapped one. Later taps are compared
        // against this object.
        selectedPlanItem = planItemInfo
        setDataToUi(planStar, planItemInfo)
    }

    /**
     * 座驾列表返回，默认选中第一个
     */
    override fun onFailed(planStar: PlanStarEntity) {
        // The first item is marked checked before setList, so the adapter draws it selected from
        // the start.
        planStar.items?.let {
            if (it.isNotEmpty()) {
                it[0].setChecked(true)
            }
        }

        // If items is null, the method returns here and the list and UI stay as they were. An
        // empty list still goes on, with selectedPlanItem null.
        adapter?.setList(planStar.items ?: return)
        selectedPlanItem = planStar.items?.firstOrNull()

        setDataToUi(planStar, selectedPlanItem)
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter?.loadData()
    }

    /**
     * 获取字符宽度
     */
    private fun measureCharWidth(text: TextView?, char: Char): Int {
        // Overwrites the text of the view passed in. measure(0, 0) uses UNSPECIFIED specs, so the
        // result is the natural width of that one character, padding included.
        text?.text = char.toString()
        text?.measure(0, 0)
        return text?.measuredWidth ?: 0
    }

    /**
     * 设置信息展示ui
     */
    @SuppressLint("SetTextI18n")
    private fun setDataToUi(planStar: PlanStarEntity, planItem: PlanItem2?) {
        // Resets every name slot to the placeholder text, the smaller size and grey before filling
        // in rank names. A null hostContext returns from setDataToUi as a whole, not only from
        // this loop step.
        mTvArr?.forEach {
            it.text = getString(R.string.br_m_insurance_no_person_on_rank)
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x25)
            )
            val hostContext = hostContext ?: return
            it.setTextColor(
                ContextCompat.getColor(
                    hostContext,
                    com.ralnevex.common.R.color.br_color_969696
                )
            )
        }

        // An empty BitmapDrawable clears images left from the previous item before new ones load.
        mIvArr?.forEach {
            it.setImageDrawable(BitmapDrawable())
        }

        // Each index is checked against the slot count. For example, five rank entries fill slots
        // 0 to 2 and skip 3 and 4.
        planStar.rankInfoList?.forEachIndexed { index, rankInfo ->
            if (index < (mIvArr?.size ?: 0)) {
                mIvArr?.get(index)?.let { iv ->
                    val radius = iv.context.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x3).toInt()
                    hostContext?.let {
                        iv.loadRounded(
                            rankInfo.img,
                            radius,
                            ContextCompat.getColor(it, com.ralnevex.common.R.color.br_color_ffc75c)
                        )
                    }
                }
            }
            if (index < (mTvArr?.size ?: 0)) {
                mTvArr?.get(index)?.let { tv ->
                    tv.text = rankInfo.name
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        tv.context.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x29)
                    )
                    hostContext?.let {
                        tv.setTextColor(
                            ContextCompat.getColor(
                                it,
                                com.ralnevex.common.R.color.br_color_323232
                            )
                        )
                    }
                }
            }
        }
        mTvBottom?.text = planStar.button

        mTvTitle?.text = planItem?.planItemRankDesc
        // The prompt shows when fewer than three people are ranked, for example with two entries.
        // The item name goes into the string resource.
        if ((planStar.rankInfoList?.size ?: 0) < 3) {
            mTvDesc?.visibility = View.VISIBLE
            mTvDesc?.text = getString(R.string.br_m_insurance_complete_one_on_rank, planItem?.planItemName)
        } else {
            mTvDesc?.visibility = View.GONE
        }

        // Sizes are taken later, in runnables posted to the views. Read right away, these
        // variables are still 0. The later posted runnable and the coroutine below read them after
        // they are set.
        var cardHeight = 0
        mLlCard?.post {
            cardHeight = mLlCard?.measuredHeight ?: 0
        }

        var rankHeight = 0
        mClRank?.post {
            rankHeight = mClRank?.measuredHeight ?: 0
        }

        //隐藏了话术
        if (planStar.hideTalk == true) {

            mClTopicContainer?.visibility = View.GONE
            mCenterContentContainer?.visibility = View.VISIBLE

            var tvBottomHeight = 0
            mTvBottom?.post {
                tvBottomHeight = mTvBottom?.measuredHeight ?: 0
            }

            // Posted after the card, rank and bottom runnables, so it runs after them on the main
            // thread. Example: card 1200, rank 300, bottom 100 gives 800, minus the x126 offset,
            // which becomes the scroll view's height.
            mCenterContentScrollView?.post {
                val scrollHeight = cardHeight - rankHeight - tvBottomHeight
                val ctx = context ?: return@post
                val scrollHeight2 = scrollHeight - ctx.resources.getDimensionPixelOffset(R.dimen.x126)
                mCenterContentScrollView?.let { scrollView ->
                    val layoutParams = scrollView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = scrollHeight2
                    scrollView.layoutParams = layoutParams
                }
            }
            // With no hideTalkData, the center title and content keep their earlier text.
            val talkData = planStar.hideTalkData ?: return
            mCenterTitle?.text = talkData.title
            mCenterContent?.text = talkData.buildSpannedContent()

        } else {

            mClTopicContainer?.visibility = View.VISIBLE
            mCenterContentContainer?.visibility = View.GONE
            val talkRecommend = planStar.talkRecommend
            val talkAnswerRecommendList = talkRecommend?.talkAnswerRecommendList
            // Only the first recommendation is shown here. The second one is handled in the
            // coroutine once sizes are known.
            if (talkAnswerRecommendList.isNullOrEmpty().not()) {

                val talkAnswerRecommendEntity = talkAnswerRecommendList!![0]
                mTvHotTitle?.text = "# " + talkAnswerRecommendEntity.title
                mTvHotContent?.text = talkAnswerRecommendEntity.answer
                val remarks = talkAnswerRecommendEntity.remarks
                if (remarks.isNullOrEmpty()) {
                    mTvHotDiscuss?.visibility = View.GONE
                    mIvDiscuss?.visibility = View.GONE
                } else {
                    mTvHotDiscuss?.visibility = View.VISIBLE
                    mIvDiscuss?.visibility = View.VISIBLE
                    mTvHotDiscuss?.text = remarks
                }


            }

            var firstTopicHeight = 0
            mClTopicFirst?.post {
                firstTopicHeight = mClTopicFirst?.measuredHeight ?: 0
            }

            var hotContentWidth = 0
            mTvHotContent?.post {
                hotContentWidth = mTvHotContent?.measuredWidth ?: 0
            }


            // Fixed pixel offsets from the dimension resources, subtracted from the card height in
            // the fit check below.
            val buttonHeight = InsuranceApplication.application.resources.getDimensionPixelOffset(
                com.ralnevex.lib_dimens.R.dimen.x145,
            )
            val spaceHeight = InsuranceApplication.application.resources.getDimensionPixelOffset(
                com.ralnevex.lib_dimens.R.dimen.x85,
            )
            val lineSpaceHeight = InsuranceApplication.application.resources.getDimensionPixelOffset(
                com.ralnevex.lib_dimens.R.dimen.x8,
            )
            val remarksSpaceHeight = InsuranceApplication.application.resources.getDimensionPixelOffset(
                com.ralnevex.lib_dimens.R.dimen.x10,
            )

            // Runs on the main thread in lifecycleScope and checks every 50 ms until all four
            // sizes are non-zero. If any of them stays 0, the loop keeps going until the scope is
            // cancelled.
            lifecycleScope.launch {
                // 等待卡片、排行榜、首条话题及内容宽度测量完成
                while (true) {
                    if (cardHeight == 0 || rankHeight == 0 || firstTopicHeight == 0 || hotContentWidth == 0) {
                        delay(50)
                        continue
                    }
                    break
                }

                // Elvis binds tighter than <=, so this reads (size ?: 0) <= 1. A null list, or one
                // with zero or one entry, hides all the second-entry views.
                if (talkAnswerRecommendList?.size ?: 0 <= 1) {
                    mTvHotTitle2?.visibility = View.GONE
                    mTvHotContent2Line1?.visibility = View.GONE
                    mTvHotContent2Line2?.visibility = View.GONE
                    mTvHotDiscuss2?.visibility = View.GONE
                    mIvDiscuss2?.visibility = View.GONE
                    return@launch
                }
                val talkAnswerRecommendEntity = talkAnswerRecommendList!![1]

                // Kept hidden while measuring. They become visible only if the fit check below
                // passes.
                mTvHotTitle2?.visibility = View.GONE
                mTvHotContent2Line1?.visibility = View.GONE
                mTvHotContent2Line2?.visibility = View.GONE


                mTvHotTitle2?.text = "# " + talkAnswerRecommendEntity.title
                // The natural one-line height of the title is also used as the height of one
                // content line.
                mTvHotTitle2?.measure(0, 0)

                var firstLen = 0
                val firstStringBuilder = StringBuilder()
                val secondStringBuilder = StringBuilder()
                // Splits greedily by running width. Once the total passes hotContentWidth, every
                // later character goes to line two, even a narrow one. Example: width 300 and 40
                // px characters put 7 characters (280) on line one and the rest on line two.
                talkAnswerRecommendEntity.answer?.forEach {
                    firstLen += measureCharWidth(mTvHotContent2Line1, it)
                    if (firstLen <= hotContentWidth) {
                        firstStringBuilder.append(it)
                    } else {
                        secondStringBuilder.append(it)
                    }
                }


                mTvHotContent2Line1?.text = firstStringBuilder.toString()
                mTvHotContent2Line1?.measure(0, 0)

                val titleToDiscussDiff = mTvHotTitle2?.measuredHeight ?: 0
                val firstContentHeight = mTvHotContent2Line1?.measuredHeight ?: 0
                var contentHeight = firstContentHeight
                if (secondStringBuilder.isNotEmpty()) {
                    mTvHotContent2Line2?.text = secondStringBuilder.toString()
                    // Two lines count as twice the title height plus the line spacing. With one
                    // line, the measured height of line one is used.
                    contentHeight = titleToDiscussDiff * 2 + lineSpaceHeight
                }

                val remarks = talkAnswerRecommendEntity.remarks
                var discussHeight = 0
                var discussSpace = 0
                mTvHotDiscuss2?.visibility = View.GONE
                mIvDiscuss2?.visibility = View.GONE

                // Remarks add their measured height plus a fixed gap. Without remarks, both stay 0
                // and the discuss views stay hidden.
                if (remarks.isNullOrEmpty().not()) {
                    mTvHotDiscuss2?.text = remarks
                    mTvHotDiscuss2?.measure(0, 0)
                    discussSpace = remarksSpaceHeight
                    discussHeight = mTvHotDiscuss2?.measuredHeight ?: 0
                }

                // Example with pixel values: 1200 − 300 − 250 − 100 − 60 − 40 − 40 − 0 − 0 = 410,
                // which is above 0, so the second entry is shown. A result of 0 or less leaves it
                // hidden.
                val remainHeight =
                    cardHeight - rankHeight - firstTopicHeight - buttonHeight - spaceHeight - titleToDiscussDiff - contentHeight - discussHeight - discussSpace
                if (remainHeight > 0) {
                    mTvHotTitle2?.visibility = View.VISIBLE
                    mTvHotContent2Line1?.visibility = View.VISIBLE
                    mTvHotContent2Line2?.visibility = View.VISIBLE
                    // discussSpace is set only when remarks are non-empty, so it tells whether to
                    // show the discuss text and icon.
                    val toVisible = if (discussSpace > 0) View.VISIBLE else View.GONE
                    mTvHotDiscuss2?.visibility = toVisible
                    mIvDiscuss2?.visibility = toVisible
                }
            }
        }
    }
}
