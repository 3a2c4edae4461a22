/*
 * Shows the today's-catering card: it binds the layout views, then sets up click handlers that
 * open the info, habitus and custom setting fragments. It also sets up two grid lists for
 * recommended foods and dishes. When the view is ready it shows loading, optionally removes a
 * stored message and its notification in the background, and starts the presenter. The view
 * callbacks showTodayCatering and showDishes then fill the views. showTodayCatering stores the
 * response in cateringData, which the habitus and custom click handlers read later to decide
 * whether to open their settings as first-time setup.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.dao.MessageEntityDao
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BackgroundExecutor
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerContactStub
import com.ralnevex.insurance.customer.FoodEntity2 as DishEntity
import com.ralnevex.insurance.customer.EventHelper
import com.ralnevex.insurance.customer.LuckyFoodPresenter
import com.ralnevex.insurance.customer.LuckyFoodTagAdapter
import com.ralnevex.insurance.customer.ParcelableRecord
import com.ralnevex.insurance.customer.FoodAdapter as RecommendAdapter
import com.ralnevex.insurance.customer.ShareOption
import com.ralnevex.insurance.customer.TodayCateringFoodAdapter
import com.ralnevex.insurance.customer.ToolCache
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.NutritionDetailsActivity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity
import com.ralnevex.main.function.health.huofar.widget.TodayCateringRatingView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.ralnevex.insurance.customer.CateringView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "今日营养配餐")
class TodayCateringCardFragment : BaseJaneCardFragment<LuckyFoodPresenter>(), CateringView {

    val mContainer: NestedScrollView by bindView(R.id.container)

    val mIvLuckyFood: ImageView by bindView(R.id.iv_lucky_food)

    val mDotInfo: View by bindView(R.id.dot_info)

    val mTvCateringInfo: TextView by bindView(R.id.tv_catering_info)

    val mLlInfo: LinearLayout by bindView(R.id.ll_info)

    val mDotHabitus: View by bindView(R.id.dot_habitus)

    val mLlHabitus: LinearLayout by bindView(R.id.ll_habitus)

    val mLlHabitusNo: LinearLayout by bindView(R.id.ll_habitus_no)

    val mDotCustom: View by bindView(R.id.dot_custom)

    val mLlCustom: LinearLayout by bindView(R.id.ll_custom)

    val mTitleLuckyFood: TextView by bindView(R.id.title_lucky_food)

    val mRatingLuckyFood: TodayCateringRatingView by bindView(R.id.rating_lucky_food)

    val mFlowLuckyFood: TagFlowLayout by bindView(R.id.flow_lucky_food)

    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    val mRecyclerViewFood: RecyclerView by bindView(R.id.recycler_view_food)


    /**
     * 数据缓存
     */
    private var cateringData: TodayCateringResponseEntity? = null

    /**
     * Tapping a recommended food opens its nutrition details; items with a null id do nothing,
     * because navigateNutritionDetail ignores null.
     */
    private val recommendAdapter = RecommendAdapter {
        navigateNutritionDetail(it.id)
    }

    /**
     * Starts empty; showDishes replaces its contents each time dishes arrive.
     */
    private val foodAdapter = TodayCateringFoodAdapter(mutableListOf()) {
        navigateNutritionDetail(it.id)
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_today_catering

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.today_catering_title)
        showMessageRes(R.string.today_catering_desc)
        showToastRes(R.string.today_catering_desc)
        mLlInfo.setOnClickListener {
            startFragment(TodayCateringInfoSettingCardFragment.newInstance(), false)
        }
        // The habitus row and the no-habitus row always get opposite visibility. The no-habitus
        // row shows when the cache is null, flag is 2, or the name is null or empty. For example,
        // flag 2 with name "x" still shows the no-habitus row.
        val habitus = ToolCache.getCached()
        mLlHabitusNo.visibility = if (habitus == null || habitus.flag == 2 || habitus.name.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mLlHabitusNo.setOnClickListener {
            // ClickGuard can reject rapid repeat taps, so a double tap opens only one dialog or
            // fragment.
            if (!ClickGuard.allowClick()) return@setOnClickListener
            showNoHabitusDialog()
        }
        mLlHabitus.visibility = if (habitus == null || habitus.flag == 2 || habitus.name.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mLlHabitus.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            // This is true only after catering data has loaded with habitusInfoStatus 0; while
            // cateringData is still null it is false.
            val first = cateringData?.habitusInfoStatus == 0
            startFragment(TodayCateringHabitusSettingFragment.newInstance(first), false)
        }
        mLlCustom.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            val first = cateringData?.customInfoStatus == 0
            startFragment(TodayCateringCustomSettingFragment.newInstance(first), false)
        }

        // A two-column grid. Nested scrolling is off so the outer NestedScrollView scrolls the
        // list together with the rest of the card.
        mRecyclerView.apply {
            layoutManager = GridLayoutManager(
                this@TodayCateringCardFragment.context,
                2
            )
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = recommendAdapter
        }

        mRecyclerViewFood.apply {
            layoutManager = GridLayoutManager(
                this@TodayCateringCardFragment.context,
                2
            )
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = foodAdapter
        }
    }

    /**
     * Restores the title and message whenever the card is selected again; the toast from initViews
     * is not repeated.
     */
    override fun selectFragment(isFirstShow: Boolean) {
        super.selectFragment(isFirstShow)
        showTitleRes(R.string.today_catering_title)
        showMessageRes(R.string.today_catering_desc)
    }

    override fun getStateView(): View {
        return mContainer
    }

    override fun createPresenter(): LuckyFoodPresenter {
        return LuckyFoodPresenter(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        showLoading()
        // These arguments come from createArguments. getLong falls back to 0, so messageDate is
        // null only when there are no arguments at all; a bundle without the time key cancels
        // notification id 0.
        val messageUUID = arguments?.getString(TodayCateringCardFragment.KEY_MESSAGE_UUID)
        val messageDate = arguments?.getLong(TodayCateringCardFragment.KEY_MESSAGE_DATE, 0)
        if (!messageUUID.isNullOrEmpty() && messageDate != null) {
            cancelNoticeAsync(messageUUID, messageDate)
        }
        presenter?.start()
    }

    private fun cancelNoticeAsync(messageUUID: String, messageDate: Long) {
        // The database lookup and delete run on a background executor rather than the main thread.
        BackgroundExecutor.getInstance().execute {
            val queryBuilder = AnswerDatabase.getInstance()
                .queryFirst(ParcelableRecord::class.java, "where " + MessageEntityDao.Properties.Uuid.columnName + " =? ", messageUUID)
            if (queryBuilder != null) {
                queryBuilder.setEnabled(false)
                AnswerDatabase.getInstance().delete(queryBuilder)
            }
            val manager = NotificationManagerCompat.from(MainApplication.getApplication())
            // The notification id is messageDate converted with toInt, which keeps only its low 32
            // bits.
            manager.cancel(messageDate.toInt())
            // After cancelling, it posts a ShareOption event carrying the uuid and then a
            // CustomerContactStub event.
            EventHelper.postEvent(ShareOption(null, messageUUID))
            EventHelper.post(CustomerContactStub())
        }
    }

    override fun showTodayCatering(data: TodayCateringResponseEntity) {
        // Caches the response so the habitus and custom click handlers can read their status
        // fields later. Each status of 0 shows the matching dot.
        cateringData = data
        // 1. 基础信息
        mDotInfo.visibility = if (data.baseInfoStatus == 0) View.VISIBLE else View.GONE
        mTvCateringInfo.text = getString(R.string.today_catering_info_title)
        // 2. 体质信息
        mDotHabitus.visibility = if (data.habitusInfoStatus == 0) View.VISIBLE else View.GONE
        // 3. 自定义信息
        mDotCustom.visibility = if (data.customInfoStatus == 0) View.VISIBLE else View.GONE
        // With no lucky food it returns here, so the lucky food views and the recommended list
        // keep whatever they showed before.
        val luckyFood = data.luckyFood ?: return
        mTitleLuckyFood.text = luckyFood.name
        // A missing star count is shown as a rating of 0.
        mRatingLuckyFood.setRating(luckyFood.star ?: 0)
        AvatarLoader.loadCircleWithPlaceholder(
            luckyFood.img,
            CommonR.mipmap.br_icon_def_xt_249_249,
            CommonR.mipmap.br_icon_def_xt_249_249,
            mIvLuckyFood
        )
        // The listener captures this call's luckyFood, replacing the listener set by any earlier
        // call.
        mIvLuckyFood.setOnClickListener {
            navigateNutritionDetail(luckyFood.id)
        }
        // A null tag list gives an empty tag adapter instead of failing.
        val tagAdapter = LuckyFoodTagAdapter(luckyFood.tagNameList ?: emptyList())
        mFlowLuckyFood.adapter = tagAdapter

        // 推荐菜品，最多 4 个
        data.recommendFoodList?.let {
            // Only the first four items are shown: a list of 6 shows items 0 to 3, and shorter
            // lists show in full. A null list leaves the previous items in place.
            recommendAdapter.setData(it.take(4))
        }
    }

    override fun showDishes(foods: MutableList<DishEntity>) {
        // Clearing before adding replaces the previous dishes instead of appending to them.
        foodAdapter.data.clear()
        foodAdapter.addData(foods)
    }

    private fun showNoHabitusDialog() {
        val dialog = AppDialog.Builder(activity)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.GONE)
            .setMessageText(getString(R.string.today_catering_habitus_no_tip))
            .setCancelText(getString(CommonR.string.br_cancel))
            .setOkText(getString(R.string.today_catering_habitus_go_test))
            .setCancelClickListener {
            }
            .setOkClickListener {
                // The OK button opens physique selection with the argument 100; the cancel
                // listener above has an empty body.
                startFragment(SelectPhysiqueCardFragment.newInstance(100))
            }
            .create()
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun navigateNutritionDetail(foodId: Long?) {
        // 使用 NutritionDetailsActivity 进行跳转，传递食物ID
        val activity = activity
        // A null id is ignored, so callers can pass the food id straight through.
        if (foodId != null) {
            NutritionDetailsActivity.start(activity, 1, foodId)
        }
    }

    companion object {
        /**
         * These keys are shared by createArguments, which writes them, and onViewReady, which
         * reads them.
         */
        private const val KEY_MESSAGE_UUID = "message_uuid"
        private const val KEY_MESSAGE_DATE = "message_time"

        fun newInstance(): TodayCateringCardFragment {
            return TodayCateringCardFragment()
        }

        /**
         * A null bundle leaves the fragment without arguments, so onViewReady skips cancelling any
         * message.
         */
        fun newInstance(bundle: Bundle?): TodayCateringCardFragment {
            return newInstance().apply {
                arguments = bundle
            }
        }

        fun createArguments(messageUUID: String, messageDate: Long): Bundle {
            return bundleOf(KEY_MESSAGE_UUID to messageUUID, KEY_MESSAGE_DATE to messageDate)
        }

        fun prefetch() {

        }
    }
}
