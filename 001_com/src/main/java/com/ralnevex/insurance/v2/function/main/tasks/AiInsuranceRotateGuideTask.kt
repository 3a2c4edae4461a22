/*
 * Shows a three-step guide over AiInsuranceRotateActivity once per preference flag, and only after
 * the tools fragment is removed. checkCondition gates the task. showView stores the dismiss
 * callback and posts the first overlay. Each overlay's listener builds the next one through its
 * guideView getter: step one is anchored on the container, step two on the third view, and step
 * three on the second view. Only the last overlay's onDismiss records completion and calls
 * finishTask, which releases the stored callback.
 */
package com.ralnevex.insurance.v2.function.main.tasks

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.RotateGuideStore
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.getBoolean
import com.ralnevex.insurance.customer.putBoolean
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

/**
 * The three views are nullable here. showView unwraps them with !!, so it depends on
 * checkCondition having already rejected any null view.
 */
class AiInsuranceRotateGuideTask(
    private val containerView: View?,
    private val firstFocusView: View?,
    private val secFocusView: View?,
) : ViewTask() {

    companion object {
        /**
         * This preference key is read in checkCondition and written as true when step three is
         * dismissed, so once it is set the guide's condition can no longer pass.
         */
        private const val SP_AI_ROTATE_GUIDE_FLAG = "sp_ai_rotate_guide_flag"
    }

    override fun getPriority(): Int {
        return 1502
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // A container of any other type gives SKIP rather than a failed boolean check.
        val activity = taskContainer as? AiInsuranceRotateActivity ?: run {
            return ViewTaskCheckResult.SKIP
        }
        // Because && short-circuits, the activity's back and fragment checks run only when all
        // views are present and the flag is unset.
        val result = containerView != null &&
                firstFocusView != null &&
                secFocusView != null &&
                !SP_AI_ROTATE_GUIDE_FLAG.getBoolean() &&
                activity.canHandleBack() &&
                activity.isToolsFragmentRemoved()
        return result.toCheckResult()
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // With a foreign container nothing is shown, but the callback is still invoked so the
        // caller gets its dismissal signal.
        val activity = taskContainer as? AiInsuranceRotateActivity ?: run {
            viewDismissCallback()
            return
        }
        dismissCallback = viewDismissCallback
        // If showView is reached without a passing check and a view is null, the !! throws here.
        postShowGuide(activity, Triple(containerView!!, firstFocusView!!, secFocusView!!))
    }

    /**
     * Holds the caller's callback from showView until the guide ends; it is null while no guide is
     * pending or after it has fired.
     */
    private var dismissCallback: (() -> Unit)? = null

    private fun finishTask() {
        // Clearing before invoking makes finishTask fire at most once per stored callback; a
        // repeated call finds null and does nothing.
        val callback = dismissCallback
        dismissCallback = null
        callback?.invoke()
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(AiInsuranceRotateActivity::class.java)
    }

    private fun postShowGuide(
        activity: AiInsuranceRotateActivity,
        views: Triple<View, View, View>,
    ) {
        val triple = views
        // View.post runs showGuide on a later main-thread message, after work already queued for
        // the view hierarchy, such as layout.
        triple.second.post {
            showGuide(activity, triple)
        }
    }

    /**
     * 第一步引导，锚定在容器视图上
     */
    private fun showGuide(
        activity: AiInsuranceRotateActivity,
        views: Triple<View, View, View>,
    ) {

        // Conditions can change between the check and the posted run. Bailing out through
        // finishTask still releases the callback.
        if (!activity.canHandleBack()) {
            finishTask()
            return
        }
        // The variable is declared before the builder so the Next-button lambda can capture it and
        // dismiss this same overlay. It is assigned by build() before the overlay is shown.
        var quideView: GuideOverlay? = null

        quideView = GuideBuilder()
            .setAnchorView(views.first)
            .setColor(204)
            .setEnableBackground(false)
            .setAnimationStyle(BaseComponent.startAnimation)
            .setOverlayVisible(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                }

                override val guideView: GuideOverlay? get() {
                    // Each read of this getter builds a fresh step-two overlay that reuses the
                    // same activity and views.
                    return buildGuide2(activity, views)
                }

            })
            .addComponent(Step1aComponent())
            .addComponent(Step1bComponent(views.third) {
                // The Next button is the only way out of step one, because the overlay is not
                // cancelable.
                quideView?.dismiss()
            })
            .build()
        // Only step one is shown directly; steps two and three exist only through the listeners'
        // guideView getters.
        quideView.show(activity)

    }

    /**
     * 第二步引导
     */
    private fun buildGuide2(
        activity: AiInsuranceRotateActivity,
        views: Triple<View, View, View>,
    ): GuideOverlay {
        var quideView: GuideOverlay? = null
        // Unlike the other steps, step two also allows touch dismissal, besides its Next button.
        quideView = GuideBuilder()
            .setAnchorView(views.third)
            .setColor(204)
            .setDismissOnTouch(true)
            .setOverlayVisible(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                }

                override val guideView: GuideOverlay? get() {
                    return buildGuide3(activity, views)
                }

            })
            .addComponent(
                Step2Component(views.third)
            )
            .addComponent(
                Step1bComponent(views.third) {
                    quideView?.dismiss()
                }
            )
            .build()
        // Returning the builder result directly lets the step-one getter hand this overlay on.
        return quideView

    }

    /**
     * 最后一步引导，关闭时记录引导已展示
     */
    private fun buildGuide3(
        activity: AiInsuranceRotateActivity,
        views: Triple<View, View, View>,
    ): GuideOverlay? {
        var quideView: GuideOverlay? = null
        // This overlay does not dismiss on touch and is not cancelable, so its Next button is the
        // only way to end it.
        quideView = GuideBuilder()
            .setAnchorView(views.second)
            .setColor(204)
            .setDismissOnTouch(false)
            .setOverlayVisible(false)
            .setCancelable(false)
            .setEnableBackground(false)
            .setBackgroundTint(
                activity.resources.getDimensionPixelOffset(dimen.x4)
            )
            .setAnimationStyle(BaseComponent.endAnimation)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    // The flag and date are recorded before showSuperviseIfNeeded and finishTask,
                    // so code triggered by the callback already sees the guide as shown.
                    true.putBoolean(SP_AI_ROTATE_GUIDE_FLAG)
                    RotateGuideStore.markGuideDate()
                    activity.showSuperviseIfNeeded()
                    finishTask()
                }

                override val guideView: GuideOverlay? get() {
                    // Returning null ends the chain after step three.
                    return null
                }

            })
            .addComponent(
                Step3aComponent(views.second)
            )
            .addComponent(
                Step3bComponent(views.third) {
                    quideView?.dismiss()
                }
            )
            .build()
        return quideView
    }

    /**
     * Placed below its anchor and aligned to the start edge, with no offset.
     */
    class Step1aComponent : BaseComponent() {
        override fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit = Fit.FIT_START
        override fun getXOffset(): Int = 0
        override fun getYOffset(): Int = 0

        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_guide_step1a,
                null,
            )
        }
    }

    class Step1bComponent(
        val target: View, val clickCallback: (View) -> Unit,
    ) : BaseComponent() {
        override fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit = Fit.FIT_CENTER
        /**
         * The offset is the negated pixel size of x364; for example, 364 px there gives -364.
         */
        override fun getYOffset(): Int =
            -target.context.resources.getDimensionPixelOffset(dimen.x364)
        override fun getXOffset(): Int = 0

        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_guide_step1b,
                null,
            ).apply {
                this.findViewById<View>(R.id.next)
                    .setOnClickListener { view ->
                        if (ClickGuard.isClickAllowed()) {
                            clickCallback(view)
                        }
                    }
            }
        }
    }

    class Step2Component(
        val target: View,
    ) : BaseComponent() {
        override fun getAnchor(): Anchor = Anchor.ANCHOR_TOP
        override fun getFit(): Fit = Fit.FIT_CENTER
        /**
         * Two dimensions are added, so values of 200 px and 220 px give a 420 px offset from the
         * top anchor.
         */
        override fun getYOffset(): Int =
            target.context.resources.getDimensionPixelOffset(dimen.x400) +
                    target.context.resources.getDimensionPixelOffset(dimen.x443)
        override fun getXOffset(): Int = 0

        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_guide_step2,
                null,
            )
        }
    }

    class Step3aComponent(
        target: View,
    ) : BaseComponent() {
        override fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM
        /**
         * Step three's text is aligned to the end edge below the second view.
         */
        override fun getFit(): Fit = Fit.FIT_END
        override fun getXOffset(): Int = 0
        override fun getYOffset(): Int = 0

        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_guide_step3a,
                null,
            )
        }
    }

    class Step3bComponent(
        val target: View,
        val clickCallback: (View) -> Unit,
    ) : BaseComponent() {
        override fun getAnchor(): Anchor = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit = Fit.FIT_CENTER
        /**
         * As in Step1bComponent, the offset is negated, here using dimension x514.
         */
        override fun getYOffset(): Int = -target.context.resources.getDimensionPixelOffset(dimen.x514)
        override fun getXOffset(): Int = 0

        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_guide_step3b,
                null,
            ).apply {
                this.findViewById<View>(R.id.next)
                    .setOnClickListener { view ->
                        if (ClickGuard.isClickAllowed()) {
                            clickCallback(view)
                        }
                    }
            }
        }
    }
}
