/*
 * Shows a one-time multi-plans guide over an anchor view inside AiInsuranceRotateActivity as a
 * ViewTask. checkCondition requires a non-null anchor, the enabled flag, an unset preference flag,
 * an activity able to handle back, and a guide date within the configured interval. showView hands
 * off to showGuide, which builds the overlay on the anchor's message queue. The Lottie animation
 * in GuideComponent dismisses the overlay when it ends or is cancelled. On dismiss the overlay
 * runs endCallback, stores the preference flag so the guide won't show again, and calls the
 * container's dismiss callback.
 */
package com.ralnevex.insurance.v2.function.main.tasks

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.widget.guideview.BaseComponent
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.RotateGuideStore
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.getBoolean as getSpBoolean
import com.ralnevex.insurance.customer.putBoolean as putToSp

/**
 * 多方案引导弹窗任务，仅在 AiInsuranceRotateActivity 中展示
 */
class AiInsuranceRotateMultiPlansGuideTask(
    private val anchorView: View?,
    private val enabled: Boolean,
    private val endCallback: () -> Unit
) : ViewTask() {

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val activity = taskContainer as? AiInsuranceRotateActivity ?: return ViewTaskCheckResult.SKIP
        // Cheap checks run first; the date comparison below runs only if all of these pass.
        var canShow = anchorView != null && enabled &&
                !"sp_ai_rotate_multi_plans_guide_flag".getSpBoolean() &&
                activity.canHandleBack()

        if (canShow) {
            // The L suffix keeps the product Long. For example, with an interval of 3 days the
            // limit is 259,200,000 ms, and the task runs only if today's start is at most that far
            // past the stored guide date.
            canShow = DateFormatUtils.getTodayStartMillis() - RotateGuideStore.getGuideDate() <=
                    InsuranceConfigHelper.notUsedIntervalDay * 86400000L
        }

        return canShow.toCheckResult()
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val activity = taskContainer as? AiInsuranceRotateActivity ?: return
        showGuide(activity, viewDismissCallback)
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> =
        mutableListOf(AiInsuranceRotateActivity::class.java)

    override fun getPriority(): Int = 1480

    fun showGuide(activity: AiInsuranceRotateActivity, onEnd: () -> Unit) {
        anchorView?.post {
            // The activity is checked again because its state can change between checkCondition
            // and this posted block. onEnd is still called so the container doesn't wait for a
            // guide that never shows.
            if (!activity.canHandleBack()) return@post onEnd()

            // Declared before build so the component's lambda can capture it; the lambda reads it
            // only at dismiss time, after it has been assigned.
            var guide: GuideOverlay? = null

            guide = GuideBuilder()
                .setAnchorView(anchorView)
                .setColor(2)
                .setEnableBackground(false)
                .setOverlayVisible(false)
                .setCancelable(false)
                .setListener(object : GuideBuilder.OnGuideListener {
                    // The flag is written only on dismiss, so a guide that never shows leaves it
                    // unset and can be tried again.
                    override fun onDismiss() {
                        endCallback.invoke()
                        true.putToSp("sp_ai_rotate_multi_plans_guide_flag")
                        onEnd()
                    }

                    override fun onShown() {}
                    override val guideView: GuideOverlay? get() = null
                })
                .addComponent(GuideComponent(
                    endCallback = { guide?.dismiss() }
                ))
                .build()

            guide.show(activity)
        }
    }

    companion object

    class GuideComponent(
        val endCallback: () -> Unit
    ) : BaseComponent() {

        private val guideAnchor = Anchor.ANCHOR_BOTTOM
        private val guideFit = Fit.FIT_END
        /**
         * Both offsets are resolved once, when the component is constructed; the y offset is
         * negated.
         */
        private val xOffset =
            InsuranceApplication.application.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x40)
        private val yOffset =
            -InsuranceApplication.application.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x405)

        override fun getAnchor(): Anchor = guideAnchor
        override fun getFit(): Fit = guideFit
        override fun getXOffset(): Int = xOffset

        override fun getYOffset(): Int = yOffset

        override fun createView(inflater: LayoutInflater): View {
            val view = inflater.inflate(
                R.layout.br_m_insurance_view_rotate_multi_plans_guide,
                null
            )!!

            // End and cancel both call endCallback, which dismisses the overlay, so the guide
            // closes as soon as the animation stops either way.
            view.findViewById<LottieAnimationView>(R.id.lav_guide).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    endCallback.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    endCallback.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            return view
        }
    }
}
