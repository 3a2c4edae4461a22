/*
 * Shows a one-time chain of guide overlays on a CustomerReferralDetailsFragment and builds each
 * overlay in that chain. attachToFragment watches the fragment's lifecycle. On resume it reads the
 * fragment's current config, clears and stores the matching flag, then posts the first overlay
 * onto the config's topView. Each overlay's listener supplies the next overlay through its
 * guideView property. A normal config goes through showWxTooltip, buildArrowGuide,
 * buildBubbleGuide and buildGuidePopup, and a wx config goes through showNormalTooltip,
 * buildTooltipGuide and buildGuidePopup. Each flag is held both in a field and in SpHelper storage
 * under the same key.
 */
package com.ralnevex.insurance.function.makemoney.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ralnevex.insurance.function.makemoney.fragment.CustomerReferralDetailsFragment
import com.ralnevex.lib_dimens.R
import com.ralnevex.insurance.customer.BaseEntity4
import com.ralnevex.insurance.customer.CustomerReferralGuideComponent
import com.ralnevex.insurance.customer.CustomerReferralGuideNormalConfig
import com.ralnevex.insurance.customer.CustomerReferralGuideWxConfig
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.GuideBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.PhoneVisitComponent
import com.ralnevex.insurance.customer.PhoneVisitGuideComponent
import com.ralnevex.insurance.customer.ReferralGuideComponent
import com.ralnevex.insurance.customer.ReferralGuideStep1Component
import com.ralnevex.insurance.customer.ReferralGuideStepComponent
import com.ralnevex.insurance.customer.ReferralGuideStepComponent2
import com.ralnevex.insurance.customer.ReferralGuideStepComponent3
import com.ralnevex.insurance.customer.ReferralGuideStepComponent4
import com.ralnevex.insurance.customer.ReferralGuideStepComponent5
import com.common.ReferralNormalTooltipComponent
import com.ralnevex.insurance.customer.ReferralWxGuideComponent
import com.common.ReferralWxTooltipComponent
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.pairOf

/**
 * 用户转介绍相关指引
 */
object CustomerReferralGuideHelper {

    /**
     * Both flags are read from storage once, when this object is first initialized, and default to
     * true when no value was stored, so a fresh install shows both guides.
     */
    private var showNormalGuide = SpHelper.getDefault().getBoolean("key_can_show_normal_guide", true)
    private var showWxGuide = SpHelper.getDefault().getBoolean("key_can_show_wx_guide", true)

    /**
     * Updates the field and the stored value together, so the choice holds for this process and
     * for later launches.
     */
    fun setShowNormalGuide(show: Boolean) {
        this.showNormalGuide = show
        SpHelper.getDefault().putBoolean("key_can_show_normal_guide", show)
    }

    fun setShowWxGuide(show: Boolean) {
        showWxGuide = show
        SpHelper.getDefault().putBoolean("key_can_show_wx_guide", show)
    }

    /**
     * Removes only the stored keys. The in-memory fields keep their values until this object is
     * initialized again, when both default back to true.
     */
    fun clearGuideFlags() {
        SpHelper.getDefault().remove("key_can_show_wx_guide")
        SpHelper.getDefault().remove("key_can_show_normal_guide")
    }

    /**
     * 监听[fragment]的生命周期，在 onResume 时展示对应的转介绍指引（每种只展示一次）
     */
    fun attachToFragment(fragment: CustomerReferralDetailsFragment) {
        // When both guides have already been shown, no observer is added at all.
        if (!showNormalGuide && !showWxGuide) return

        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && (showWxGuide || showNormalGuide)) {
                // A null config means the fragment has nothing to guide right now. The flags stay
                // set, so a later resume can still show the guide.
                val config = fragment.currentGuide() ?: return@LifecycleEventObserver

                // Only the guide that matches the config type runs. A normal config whose normal
                // flag is already false does nothing, even when the wx flag is still true.
                if (config is CustomerReferralGuideNormalConfig && showNormalGuide) {
                    // The flag is cleared before the overlay is queued, so a second resume, for
                    // example after returning from another screen, cannot show the same guide
                    // again.
                    setShowNormalGuide(false)
                    // The normal config is passed to postWxTooltip, which leads to the arrow,
                    // bubble and popup steps. The wx config below goes to postNormalTooltip.
                    postWxTooltip(fragment, config)
                } else if (config is CustomerReferralGuideWxConfig && showWxGuide) {
                    setShowWxGuide(false)
                    postNormalTooltip(fragment, config)
                }
            }
        })
    }

    /**
     * First step for a wx config. It anchors on topView and adds a step component that is given
     * topCopyView.
     */
    private fun showNormalTooltip(config: CustomerReferralGuideWxConfig, fragment: CustomerReferralDetailsFragment) {
        GuideBuilder()
            .setAnchorView(config.topView)
            .setColor(200)
            .setBackgroundTint(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x22))
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {}

                override fun onDismiss() {}

                // This is a getter, so every read builds a new overlay from the same config
                // instead of reusing one instance.
                override val guideView: GuideOverlay
                    get() = buildTooltipGuide(fragment, config)
            })
            .addComponent(ReferralNormalTooltipComponent())
            .addComponent(ReferralGuideComponent())
            .addComponent(ReferralGuideStepComponent5(config.topCopyView))
            .build()
            .show(fragment.activity)
    }

    /**
     * First step for a normal config. It anchors on topView and hands off to buildArrowGuide
     * through guideView.
     */
    private fun showWxTooltip(config: CustomerReferralGuideNormalConfig, fragment: CustomerReferralDetailsFragment) {
        GuideBuilder()
            .setAnchorView(config.topView)
            .setColor(200)
            .setBackgroundTint(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x22))
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {}

                override fun onDismiss() {}

                override val guideView: GuideOverlay
                    get() = buildArrowGuide(fragment, config)
            })
            .addComponent(ReferralGuideStep1Component())
            .build()
            .show(fragment.activity)
    }

    /**
     * Second step for a wx config. It anchors on wordsView and adds an extra component only when
     * the config has a copyView.
     */
    fun buildTooltipGuide(fragment: CustomerReferralDetailsFragment, config: CustomerReferralGuideWxConfig): GuideOverlay {
        GuideBuilder()
            .setAnchorView(config.wordsView)
            .setColor(200)
            .setBackgroundTint(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x22))
            .setAlpha(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x10))
            .setMarginBottom(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x10))
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {}

                override fun onDismiss() {}

                override val guideView: GuideOverlay
                    get() = buildGuidePopup(config)
            })
            .addComponent(ReferralWxTooltipComponent())
            .apply {
                if (config.copyView != null) {
                    addComponent(ReferralWxGuideComponent())
                }
            }
            .build()
            .let { return it }
    }

    /**
     * Second step for a normal config. It anchors on wordsView, stacks three components, and
     * supplies buildBubbleGuide as the next overlay.
     */
    fun buildArrowGuide(fragment: CustomerReferralDetailsFragment, config: CustomerReferralGuideNormalConfig): GuideOverlay {
        return GuideBuilder()
            .setAnchorView(config.wordsView)
            .setColor(200)
            .setBackgroundTint(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x22))
            .setAlpha(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x10))
            .setMarginBottom(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x10))
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {}

                override fun onDismiss() {}

                override val guideView: GuideOverlay
                    get() = buildBubbleGuide(fragment, config)
            })
            .addComponent(CustomerReferralGuideComponent())
            .addComponent(ReferralGuideStepComponent())
            .addComponent(ReferralGuideStepComponent2())
            .build()
            .also { return it }
    }

    /**
     * Third step for a normal config. It anchors on phoneVisitView, which is also passed to both
     * components, and then leads to the shared popup.
     */
    fun buildBubbleGuide(fragment: CustomerReferralDetailsFragment, config: CustomerReferralGuideNormalConfig): GuideOverlay {
        return GuideBuilder()
            .setAnchorView(config.phoneVisitView)
            .setColor(200)
            .setOffsetY(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x10))
            .setBackgroundTint(fragment.context!!.resources.getDimensionPixelSize(R.dimen.x22))
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {}

                override fun onDismiss() {}

                override val guideView: GuideOverlay
                    get() = buildGuidePopup(config)
            })
            .addComponent(PhoneVisitComponent(config.phoneVisitView))
            .addComponent(PhoneVisitGuideComponent(config.phoneVisitView))
            .build()
    }

    /**
     * 指引的最后一步，关闭时上报埋点
     */
    fun buildGuidePopup(entity: BaseEntity4): GuideOverlay {
        // Both config types share this popup. The when has no else branch, so as an expression it
        // compiles only if these two types cover every BaseEntity4.
        return GuideBuilder()
            .setAnchorView(when (entity) {
                is CustomerReferralGuideNormalConfig -> entity.centerView
                is CustomerReferralGuideWxConfig -> entity.centerView
            })
            .setColor(200)
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                }

                // Records event 100334 when the popup is dismissed. The type is 1 for a normal
                // config and 2 for a wx config, so a normal-config guide sends type 1.
                override fun onDismiss() {
                    EventTracker.trackEventMap(
                        100334,
                        JsonUtil.toMap(
                            "type" pairOf when (entity) {
                                is CustomerReferralGuideNormalConfig -> 1
                                is CustomerReferralGuideWxConfig -> 2
                            }
                        )
                    )
                }
            })
            .addComponent(ReferralGuideStepComponent4())
            .addComponent(ReferralGuideStepComponent3())
            .build()
    }

    private fun postNormalTooltip(fragment: CustomerReferralDetailsFragment, config: CustomerReferralGuideWxConfig) {
        // post queues the work on topView's message queue. The tooltip is then built after the
        // current resume callback returns, not inside it.
        config.topView.post { showNormalTooltip(config, fragment) }
    }

    private fun postWxTooltip(fragment: CustomerReferralDetailsFragment, config: CustomerReferralGuideNormalConfig) {
        config.topView.post { showWxTooltip(config, fragment) }
    }

}
