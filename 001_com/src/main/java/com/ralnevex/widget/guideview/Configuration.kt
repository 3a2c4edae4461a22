package com.ralnevex.widget.guideview

import android.view.View

/**
 * The settings of one guide mask (GuideBuilder fills them, GuideOverlay reads them): the target to
 * highlight, the dimming, the highlight's corner and padding, and how the mask is shown and closed.
 */
class Configuration {
    /** The view to highlight; when null, the view with targetViewId is looked up. */
    var targetView: View? = null
    var targetViewId: Int = -1

    /** The dim colour (a colour resource) and its alpha, 0..255. */
    var fullingColorId: Int = android.R.color.black
    var fullingAlpha: Int = 255

    /** The highlight's corner radius and padding around the target, in pixels. */
    var corner: Int = 0
    var padding: Int = 0
    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var paddingBottom: Int = 0
    var graphStyle: Int = MaskView.ROUND_RECT

    /** True: the dim also covers the target (no hole is cut). */
    var overlayTarget: Boolean = false
    /** True: touches are not taken by the mask. */
    var outsideTouchable: Boolean = false
    /** True: a tap on the mask or Back closes it. */
    var autoDismiss: Boolean = true
    var drawRoundDash: Boolean = false

    /** The builder's flags that the mask does not act on itself. */
    var cancelable: Boolean = true
    var dismissOnTouch: Boolean = true
    var enableBackground: Boolean = true

    /** One of BaseComponent.ANIM_*: every style but ANIM_NONE fades the mask in and out. */
    var animationStyle: Int = BaseComponent.ANIM_NONE

    val enterAnimationId: Int
        get() = if (animationStyle == BaseComponent.ANIM_NONE) -1 else android.R.anim.fade_in

    val exitAnimationId: Int
        get() = if (animationStyle == BaseComponent.ANIM_NONE) -1 else android.R.anim.fade_out

    fun showFocusAnim(): Boolean = false

    fun focusDuration(): Int = 0
}
