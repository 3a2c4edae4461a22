/*
 * Shows a chained, multi-step highlight guide on the rotate activity when the guide has not been
 * recorded for longer than a configured number of days. checkCondition requires four things: the
 * four views, a stored flag, the activity's back-handling state and the day gap. showView keeps
 * the dismiss callback and starts showGuide. Each step's listener supplies the next step's overlay
 * through guideView: step one anchors on the second view, step two on the third view, and step
 * three, only when isShowPlanChangeView is true, on the first view. Whichever step ends the chain
 * records the guide date and invokes the stored callback.
 */
package com.ralnevex.insurance.v2.function.main.tasks

import android.view.LayoutInflater
import android.view.View
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.RotateGuideStore
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.guideview.BaseComponent

/**
 * 排转长期不用引导
 */
class AiInsuranceRotateLongTimeNotUsedGuideTask(
    private val containerView: View?,
    private val firstFocusView: View?,
    private val secFocusView: View?,
    private val thirdFocusView: View?,
    private val isShowPlanChangeView: Boolean,
) : ViewTask() {

    companion object {}

    override fun getTargetActivities(): List<Class<out TaskContainer>>
        = listOf(AiInsuranceRotateActivity::class.java)

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // Any container other than AiInsuranceRotateActivity skips the task instead of failing it,
        // since every later step needs that activity type.
        val activity = taskContainer as? AiInsuranceRotateActivity ?: return ViewTaskCheckResult.SKIP
        // The gap is measured in milliseconds from the start of today and must be strictly greater
        // than the interval. With notUsedIntervalDay = 7 the threshold is 7 × 86,400,000 =
        // 604,800,000 ms, so a guide date exactly 604,800,000 ms before today's start does not yet
        // pass.
        return toCheckResult(containerView != null && firstFocusView != null && secFocusView != null && thirdFocusView != null
                && SpUtils.getBoolean("sp_ai_rotate_guide_flag", false)
                && activity.canHandleBack()
                // 判断排转长期不用天数
                && DateFormatUtils.getTodayStartMillis()
            - RotateGuideStore.getGuideDate()
            > InsuranceConfigHelper.notUsedIntervalDay * (24 * 60 * 60 * 1000L))
    }

    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        val activity = taskContainer as? AiInsuranceRotateActivity ?: return
        // Stored before any guide is built, because every exit from the chain reads this field,
        // including the early return in showGuide.
        dismissCallback = viewDismissCallback
        // The non-null assertions rely on checkCondition having required all four views to be
        // non-null.
        showGuide(activity, containerView!!, Triple(firstFocusView!!, secFocusView!!, thirdFocusView!!))
    }

    override fun getPriority(): Int = 1490

    /**
     * Set only by showView. It is read by showGuide's early exit and by the onDismiss of whichever
     * step finishes the chain.
     */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Third and last step, reached only through showGuide2 when isShowPlanChangeView is true.
     * Unlike the other steps it also sets dismiss-on-touch off, so only its button closes it.
     */
    private fun showGuide3(
        activity: AiInsuranceRotateActivity,
        containerView: View,
        tripleView: Triple<View, View, View>
    ): GuideOverlay? {
        // Declared before assignment so the button lambda below can capture it. The lambda reads
        // guide at click time, after build() has assigned it.
        var guide: GuideOverlay? = null
        guide = GuideBuilder()
            // 锚点控件，引导显示的位置将依据此 View 决定
            .setAnchorView(tripleView.first)
            .setColor(0xCC)
            .setDismissOnTouch(false)
            .setOverlayVisible(false)
            .setCancelable(false)
            .setEnableBackground(false)
            .setBackgroundTint(activity.resources.getDimensionPixelOffset(dimen.x8))
            .setAnimationStyle(BaseComponent.ANIM_FADE)
            .setListener(object : GuideBuilder.OnGuideListener {
                override val guideView: GuideOverlay? get() {
                    return null
                }

                override fun onShown() {
                }

                // As the final step, dismissal records the guide date through RotateGuideStore,
                // the same store checkCondition reads, and then hands control back through the
                // stored callback.
                override fun onDismiss() {
                    RotateGuideStore.markGuideDate()
                    dismissCallback?.invoke()
                }

            })
            .addComponent(GuideStep3aComponent())
            .addComponent(GuideStep3bComponent(containerView) { guide?.dismiss() })
            .build()
        return guide
    }

    /**
     * First step, anchored on the second view. Its only job at the end is to expose the second
     * step; it never marks the date itself.
     */
    private fun showGuide(
        activity: AiInsuranceRotateActivity,
        containerView: View,
        tripleView: Triple<View, View, View>
    ) {
        // Posting defers the build until the second view's queued work has run. canHandleBack is
        // checked again because this runs later than checkCondition. If it now fails, the stored
        // callback is still invoked, with no guide shown.
        tripleView.second.post {
            if (!activity.canHandleBack()) {
                dismissCallback?.invoke()
                return@post
            }
            var guide: GuideOverlay? = null
            guide = GuideBuilder()
                .setAnchorView(tripleView.second)
                .setColor(0xCC)
                .setEnableBackground(false)
                .setBackgroundTint(activity.resources.getDimensionPixelOffset(dimen.x8))
                .setAnimationStyle(BaseComponent.ANIM_FADE)
                .setOverlayVisible(false)
                .setCancelable(false)
                .setListener(object : GuideBuilder.OnGuideListener {
                    // The second step is built anew each time this getter is read. onDismiss below
                    // is empty because completion is left to the later steps.
                    override val guideView: GuideOverlay? get() {
                        return showGuide2(
                            activity,
                            containerView,
                            tripleView
                        )
                    }

                    override fun onShown() {
                    }

                    override fun onDismiss() {
                    }

                })
                .addComponent(GuideStep1aComponent())
                .addComponent(
                    GuideStep1bComponent(containerView) { guide?.dismiss() }
                )
                .build()
            guide?.show(activity)
        }
    }

    /**
     * Second step, anchored on the third view, with a smaller tint dimension (x4) than the other
     * steps (x8).
     */
    private fun showGuide2(
        activity: AiInsuranceRotateActivity,
        containerView: View,
        tripleGuide: Triple<View, View, View>
    ): GuideOverlay? {
        var guide: GuideOverlay? = null
        guide = GuideBuilder()
            // 锚点控件，引导显示的位置将依据此 View 决定
            .setAnchorView(tripleGuide.third)
            .setColor(0xCC)
            .setEnableBackground(false)
            .setBackgroundTint(activity.resources.getDimensionPixelOffset(dimen.x4))
            .setAnimationStyle(BaseComponent.ANIM_FADE)
            .setOverlayVisible(false)
            .setCancelable(false)
            .setListener(object : GuideBuilder.OnGuideListener {
                // Returning null when no plan-change step is wanted leaves this overlay as the
                // last in the chain.
                override val guideView: GuideOverlay? get() {
                    if (isShowPlanChangeView) {
                        return showGuide3(activity, containerView, tripleGuide)
                    }
                    return null
                }

                override fun onShown() {
                }

                // Ends the chain only when there is no third step. Otherwise showGuide3's
                // onDismiss marks the date and calls back, so the callback is not fired from both
                // steps.
                override fun onDismiss() {
                    if (!isShowPlanChangeView) {
                        RotateGuideStore.markGuideDate()
                        dismissCallback?.invoke()
                    }
                }

            })
            .addComponent(GuideStep2Component())
            .addComponent(
                if (isShowPlanChangeView)
                    GuideStep1bComponent(containerView) { guide?.dismiss() }
                else
                    GuideStep3bComponent(containerView) { guide?.dismiss() }
            )
            .build()
        return guide
    }

    /**
     * Static text component for step one, placed at the bottom anchor, fitted to the end, with no
     * offset.
     */
    class GuideStep1aComponent : BaseComponent() {
        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_long_time_not_used_guide_step1a,
                null
            )
        }

        override fun getAnchor(): Anchor
            = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit
            = Fit.FIT_END
        override fun getXOffset(): Int
            = 0
        override fun getYOffset(): Int
            = 0
    }

    /**
     * Button component whose targetView is the container view passed in, not the step's anchor.
     * Its "next" button forwards to clickCallback, which the steps use to dismiss the current
     * overlay.
     */
    class GuideStep1bComponent(
        override val targetView: View,
        private val clickCallback: (View) -> Unit
    ) : BaseComponent() {
        override fun getAnchor(): Anchor
            = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit
            = Fit.FIT_CENTER
        override fun getXOffset(): Int
            = 0
        /**
         * Shifts the component upward by the x364 dimension in pixels, read from the target view's
         * resources.
         */
        override fun getYOffset(): Int =
            -targetView.context.resources.getDimensionPixelOffset(dimen.x364)

        override fun createView(inflater: LayoutInflater): View {
            val inflate: View =
                inflater.inflate(
                    R.layout.br_m_insurance_view_rotate_long_time_not_used_guide_step1b,
                    null
                )
            // Clicks reach clickCallback only when ClickGuard.allowClick() returns true.
            inflate.findViewById<View>(R.id.next)
                .setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        clickCallback(it)
                    }
                }
            return inflate
        }
    }

    /**
     * Text component for step two, with the same placement as step one's text.
     */
    class GuideStep2Component : BaseComponent() {
        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_long_time_not_used_guide_step2,
                null
            )
        }

        override fun getAnchor(): Anchor
            = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit
            = Fit.FIT_END
        override fun getXOffset(): Int
            = 0
        override fun getYOffset(): Int
            = 0
    }

    /**
     * Text component for step three, with the same placement as the other text components.
     */
    class GuideStep3aComponent : BaseComponent() {
        override fun createView(inflater: LayoutInflater): View {
            return inflater.inflate(
                R.layout.br_m_insurance_view_rotate_long_time_not_used_guide_step3a,
                null
            )
        }

        override fun getAnchor(): Anchor
            = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit
            = Fit.FIT_END
        override fun getXOffset(): Int
            = 0
        override fun getYOffset(): Int
            = 0
    }

    /**
     * Same as GuideStep1bComponent except for the layout it inflates. It serves as the closing
     * button of step three, or of step two when there is no step three.
     */
    class GuideStep3bComponent(
        override val targetView: View,
        private val clickCallback: (View) -> Unit
    ) : BaseComponent() {
        override fun getAnchor(): Anchor
            = Anchor.ANCHOR_BOTTOM
        override fun getFit(): Fit
            = Fit.FIT_CENTER
        override fun getXOffset(): Int
            = 0
        override fun getYOffset(): Int =
            -targetView.context.resources.getDimensionPixelOffset(dimen.x364)

        override fun createView(inflater: LayoutInflater): View {
            val inflate: View =
                inflater.inflate(
                    R.layout.br_m_insurance_view_rotate_long_time_not_used_guide_step3b,
                    null
                )
            inflate.findViewById<View>(R.id.next)
                .setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        clickCallback(it)
                    }
                }
            return inflate
        }
    }
}
