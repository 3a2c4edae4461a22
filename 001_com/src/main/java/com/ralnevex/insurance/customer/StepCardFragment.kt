/*
 * Shows a step-count card: a seven-day chart plus today's steps, calories and distance, with a
 * loading or failure panel and a spinning retry icon in place of the chart. The presenter drives
 * it by calling loadWeekly or reload and answering through the StepCountWeeklyView callbacks.
 * showWeeklySteps fills the chart, and live StepCounter events on the main thread refresh today's
 * figures. Text changes for calories and distance are followed by a posted re-centering pass,
 * which runs once the new widths are known.
 */
package com.ralnevex.insurance.customer

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.step.widget.StepCardChartView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.settings.activity.SettingActivity
import com.ralnevex.router.entity.StepCountWeeklyEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "计步")
class StepCardFragment : BaseJaneCardFragment<StepCountWeeklyPresenter>(), StepCountWeeklyView {

    private val mStatusRetry: ImageView by bindView(R.id.status_retry)
    private val mStatusContent: TextView by bindView(R.id.status_content)
    private val mStatusContainer: LinearLayout by bindView(R.id.status_container)
    private val mEnableView: RelativeLayout by bindView(R.id.enable_view)
    private val mGoSetting: TextView by bindView(R.id.goSetting)
    private val mDisableView: FrameLayout by bindView(R.id.disable_view)
    private val mChartStepView: StepCardChartView by bindView(R.id.chartStepView)
    private val mText1: TextView by bindView(android.R.id.text1)
    private val mLength: TextView by bindView(R.id.length)
    private val mText2: TextView by bindView(android.R.id.text2)
    private val mEnergy: TextView by bindView(R.id.energy)
    private val mStepCount: TextView by bindView(R.id.stepCount)
    private val mLoadingTarget: RelativeLayout by bindView(R.id.loadingTarget)
    private val mTvRunWay: TextView by bindView(R.id.tv_run_way)
    /**
     * Pixel offset read once from application resources, when the fragment is built. Both
     * centering methods use it, so changing it shifts both the calorie and the distance labels.
     */
    private val chartOffset = MainApplication.application.resources.getDimensionPixelOffset(
            DimensR.dimen.x70
    )

    override fun isEventBusEnabled() = true

    override fun createPresenter() = StepCountWeeklyPresenter(this)

    // 第一次显示消息的时候，加toast提示用户
    var titleShown = false
    override fun onViewReady() {
        super.onViewReady()
        // On devices where the vendor check passes, the step service is refreshed unless the
        // installed health app is too old, in which case an upgrade toast is shown instead.
        if (ServiceUtils.isHuaweiDevice()) {
            if (!StepCounterHelper.isHealthAppInstalled()) {
                StepCounterHelper.refreshStepService()
            } else if (!StepCounterHelper.isHealthAppVersionSupported()) {
                ToastUtil.show(getString(R.string.br_tips_huawei_health_need_upgrade))
            } else {
                StepCounterHelper.refreshStepService()
            }
        }
        // The weekly load also runs from onStart through reload, so a first display triggers both.
        presenter?.loadWeekly()
        showTitleRes(R.string.step_title)
        mGoSetting.setOnClickListener {
            checkStepCounter()
        }
        mStatusRetry.setOnClickListener {
            presenter?.loadWeekly()
        }
        mTvRunWay.setOnClickListener {
            EventTracker.trackCode(100100)
            startFragment(StepTrailFragment())
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_step_card

    override fun getStateView(): RelativeLayout {
        return mLoadingTarget
    }

    /**
     * Loading shows the enabled view and hides the disabled view; any other call does the reverse.
     * The toast appears only on the first loading call, tracked by titleShown.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            showMessageRes(R.string.today_step_status)
            if (!titleShown) {
                titleShown = true
                showToastRes(R.string.today_step_status)
            }
        }
        mDisableView.visibility = if (isLoading) View.GONE else View.VISIBLE
        mEnableView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun checkStepCounter() {
        // Returns at once when ClickGuard refuses the click.
        if (!ClickGuard.allowClick()) return
        // With the health-app source, tapping the button just retries the load; otherwise it opens
        // the settings screen, and only while the fragment is attached to an activity.
        if (StepCounterHelper.useHuaweiHealth()) {
            presenter?.loadWeekly()
        } else {
            activity?.let {
                SettingActivity.start21(it)
            }
        }
    }

    /**
     * Spins the retry icon towards 360 degrees over one second and restarts endlessly until
     * cancelled.
     */
    private val rotationAnimator = ValueAnimator.ofFloat(360f).also {
        it.duration = 1000L
        it.repeatMode = ValueAnimator.RESTART
        it.repeatCount = ValueAnimator.INFINITE
        it.interpolator = FastOutSlowInInterpolator()
        it.addUpdateListener { animation ->
            mStatusRetry.rotation = animation.animatedValue as Float
        }
        it.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
                // Lets a cancelled spin finish its turn instead of freezing the icon at a partial
                // angle.
                mStatusRetry.animate().rotation(360f).setInterpolator(FastOutSlowInInterpolator()).start()
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }

    /**
     * The error and loading flags and the message arguments are not used here; only the fixed
     * strings and the spinner state change.
     */
    override fun showNetError(isNetError: Boolean, errorMsg: String?, isAnimation: Boolean) {
        mChartStepView.visibility = View.GONE
        mStatusContainer.visibility = View.VISIBLE
        rotationAnimator.cancel()
        mStatusContent.text = getString(R.string.step_loading_fail)
    }

    override fun showLoading(isNetError: Boolean, loadingMsg: String?, isAnimation: Boolean) {
        mChartStepView.visibility = View.GONE
        mStatusContainer.visibility = View.VISIBLE
        rotationAnimator.start()
        mStatusContent.text = getString(R.string.step_loading)
    }

    override fun dismissNetError() {
        mChartStepView.visibility = View.VISIBLE
        mStatusContainer.visibility = View.GONE
    }

    override fun showWeeklySteps(todaySteps: Int, steps: List<StepCountWeeklyEntity>) {
        // 最多取七天，索引 6 的位置是今天
        val weeklyData = ArrayList<StepCountWeeklyEntity>()
        // Normalises the list to seven entries where possible. Six entries get a fresh entity
        // appended as today. More than seven keep the first seven. Any other count is used as is.
        if (steps.isNotEmpty()) {
            if (steps.size == 6) {
                weeklyData.addAll(steps)
                weeklyData.add(StepCountWeeklyEntity())
            } else if (steps.size > 7) {
                weeklyData.addAll(steps.take(7))
            } else {
                weeklyData.addAll(steps)
            }
            // Index 6 takes todaySteps when that is larger than its stored value, e.g. stored 3000
            // and todaySteps 4200 gives 4200. Every entry is capped at 36000, so 40000 becomes
            // 36000. With fewer than seven entries, index 6 is never reached and todaySteps does
            // not enter the chart.
            for (index in 0 until weeklyData.size) {
                val value = weeklyData[index].steps
                if (index == 6 && todaySteps > value) {
                    weeklyData[index].steps = todaySteps
                }
                if (weeklyData[index].steps > 36000) {
                    weeklyData[index].steps = 36000
                }
                if (index == 6) {
                    //最后一个位置是今天，已经处理过
                    break
                }
            }

        } else {
            // With no history, the chart gets seven undated entries: zeros, with todaySteps at
            // index 6.
            for (index in 0 until 7) {
                val stepCount = StepCountWeeklyEntity()
                stepCount.date = null
                if (index == 6) {
                    stepCount.steps = todaySteps
                } else {
                    stepCount.steps = 0
                }
                weeklyData.add(stepCount)
            }
        }
        mChartStepView.setMData(weeklyData)

        updateStepValues(todaySteps)
    }

    fun updateStepValues(steps: Int) {
        mStepCount.text = steps.toString()
        val calorie = StepConverter.getCalorieByStep(steps.toLong())
        setCalorieText(calorie)
        val distance = StepConverter.getDistanceByStep(steps.toLong())
        setDistanceText(distance)
    }

    fun setDistanceText(distance: String) {
        mLength.text = distance
        // Posting defers centering until after layout, when mLength has its new measured width.
        mLength.post {
            // 设置完成，修改布局位置
            centerLengthView()
        }
    }

    fun setCalorieText(calorie: String) {
        mEnergy.text = calorie
        mEnergy.post {
            // 设置完成，修改布局位置
            centerEnergyView()
        }
    }

    /**
     * For example, text2 width 200, chartOffset 30 and energy width 100 give translationX = -(100
     * + 30 - 50) = -80.
     */
    private fun centerEnergyView() {
        // 以 text2 的中心为基准，向左偏移 chartOffset
        mEnergy.translationX = -(mText2.width / 2f + chartOffset - mEnergy.width / 2f)
    }

    /**
     * This is the mirror of centerEnergyView with a positive sign, so the same widths would give
     * +80.
     */
    private fun centerLengthView() {
        // 以 text1 的中心为基准，向右偏移 chartOffset
        mLength.translationX = (mText1.width / 2f + chartOffset - mLength.width / 2f)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStepCountEvent(event: StepCounter) {
        // Updates the text figures and the chart's today value from the live count, without
        // reloading the week.
        val count = event.curStepCount
        updateStepValues(count)
        mChartStepView.setStepCount(count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: PhysiqueTestPlaceholder) {
        // Any PhysiqueTestPlaceholder event reloads the weekly data.
        presenter?.loadWeekly()
    }

    override fun onStart() {
        super.onStart()
        presenter?.reload()
    }

    override fun isAnimateOnTransition() = true

    override fun onDestroyView() {
        // Cancelling the animator fires onAnimationCancel, which starts a view rotation. The next
        // line cancels that rotation too, so nothing keeps animating the released view.
        rotationAnimator.cancel()
        mStatusRetry.animate().cancel()
        super.onDestroyView()
    }
}
