/*
 * Draws a dimming mask over an activity with a highlighted target view, extra highlight areas and
 * component views. It also removes the mask on a back key press or a touch. Callers set the
 * listener, the components and the highlight areas, then call show. show attaches the mask, plays
 * any enter animation and notifies onShown. dismiss plays any exit animation, removes the mask and
 * notifies onDismiss. It then shows the overlay that the listener returned from guideView in the
 * same parent, and finally clears the state. The Configuration holds all the looks and behaviour
 * flags.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.ralnevex.widget.guideview.BaseComponent
import com.ralnevex.widget.guideview.Configuration
import com.ralnevex.widget.guideview.GuideViewUtils
import com.ralnevex.widget.guideview.HighlightArea
import com.ralnevex.widget.guideview.MaskView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GuideOverlay(private val configuration: Configuration) : View.OnKeyListener,
    View.OnTouchListener {


    private var listener: GuideBuilder.OnGuideListener? = null
    /**
     * Y of the last ACTION_DOWN, or -1 before any press; used only to measure swipe distance on
     * ACTION_UP.
     */
    private var downY = -1f

    /**
     * Null means no mask is attached; attachMask returns early while it is set, so repeated calls
     * build only one mask.
     */
    private var maskView: MaskView? = null
    /**
     * Taken from the listener at the end of show; dismiss shows it in the same parent once this
     * mask is gone.
     */
    private var nextOverlay: GuideOverlay? = null
    /**
     * Each area gets applyOffset with the parent's window position when the mask is built.
     */
    private var highlightAreas: List<HighlightArea>? = null
    private var components: Array<BaseComponent>? = null
    fun setCallback(callback: GuideBuilder.GuideCallback?) {

    }

    fun setListener(listener: GuideBuilder.OnGuideListener?) {
        this.listener = listener
    }

    fun setComponents(components: Array<BaseComponent>?) {
        this.components = components
    }

    fun setHighlightAreas(highlightAreas: List<HighlightArea>?) {
        this.highlightAreas = highlightAreas
    }

    /**
     * Consumes only the release of the back key when autoDismiss is on; any other key returns
     * false and passes on.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        var result = false
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.action == KeyEvent.ACTION_UP)
            && configuration.autoDismiss) {
            dismiss()
            result = true
        }
        return result
    }

    /**
     * Installed only when outsideTouchable is false, and always returns true, so the mask swallows
     * every touch. With autoDismiss, any ACTION_UP dismisses, whatever the swipe direction.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> downY = motionEvent.y

            MotionEvent.ACTION_UP -> {
                // The swipe direction is computed but not acted on.
                val top = downY - motionEvent.y > DisplayUtil.spToPx(view.context, 30f)

                if (!top) {
                    val down = motionEvent.y - downY > DisplayUtil.spToPx(view.context, 30f)
                }

                if (configuration.autoDismiss) {
                    dismiss()
                }
            }
        }
        return true
    }


    /**
     * Does nothing for a missing, finishing or destroyed activity, or when a mask already exists.
     * With no rootView it falls back to the window's decor view. The mask is added only when
     * configuration.targetView is set, and it starts GONE until show reveals it.
     */
    fun attachMask(activity: Activity?, rootView: ViewGroup?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed || maskView != null) {
            return
        }
        var root = rootView
        if (rootView == null) {
            root = activity.window.decorView as ViewGroup
        }

        // root is non-null here because it is either rootView or the decor view.
        maskView = createMaskView(activity, root!!)
        if (maskView?.parent == null && configuration.targetView != null) {
            root.addView(maskView)
            maskView!!.visibility = View.GONE
        }
    }


    /**
     * Remove the mask View from the current window.
     * and let OnGuideListener to invoke onDismiss().
     *
     * @see GuideBuilder.OnGuideListener.onDismiss
     */

    fun dismiss() {
        // Returns quietly when no mask was attached or it was already detached.
        val view = maskView ?: return
        val parent = view.parent as? ViewGroup ?: return
        // An id of -1 means no exit animation, so removal happens at once in the else branch.
        if (configuration.exitAnimationId != -1) {
            val animation = AnimationUtils.loadAnimation(view.context,
                configuration.exitAnimationId)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Removal waits for the animation end so the exit animation plays on an
                    // attached view.
                    parent.removeView(maskView)
                    listener?.onDismiss()
                    if (nextOverlay != null) {
                        val activity = (maskView?.context as? Activity) ?: return
                        nextOverlay!!.show(activity, parent)
                    }
                    // Runs last, so the next overlay is started while maskView still gives the
                    // activity.
                    clearState()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            maskView!!.startAnimation(animation)
        } else {
            parent.removeView(maskView)
            listener?.onDismiss()
            if (nextOverlay != null) {
                val activity = (maskView?.context as? Activity) ?: return
                nextOverlay!!.show(activity, parent)
            }
            clearState()
        }
    }

    /**
     * clear Fields state
     *
     * @see .show
     *
     * @see .dismiss
     */
    private fun clearState() {
        // Drops the mask, components and listener; highlightAreas and nextOverlay are kept.
        components = null
        listener = null
        // Detaches the component views that createMaskView added as children.
        maskView?.removeAllViews()
        maskView = null
    }

    /**
     * add the mask View to the current window.
     * and let OnGuideLisintener to invoke onShown()
     *
     * @param activity the current context object
     * @param parentView the parent view to attaches to
     *
     * @see GuideBuilder.OnGuideListener.onShown
     */

    fun show(activity: Activity?, parentView: ViewGroup? = null) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // If a mask is already attached, attachMask does nothing and the existing mask is shown
        // again.
        attachMask(activity, parentView)
        val view = maskView ?: return
        view.visibility = View.VISIBLE
        val enterId = configuration.enterAnimationId
        // With an enter animation, onShown fires at its end; with -1 it fires right away.
        if (enterId != -1) {
            val animation = AnimationUtils.loadAnimation(activity, enterId)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    listener?.onShown()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            view.startAnimation(animation)
        } else {
            listener?.onShown()
        }
        // Read after onShown in the no-animation case, so dismiss chains to whatever the listener
        // returns by then.
        nextOverlay = listener?.guideView

    }

    /**
     * create mask view by arguments
     *
     * @param activity the current context
     * @param parentView the parent view to attaches to
     *
     * @see .attachMask
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createMaskView(activity: Activity, parentView: ViewGroup): MaskView {
        val maskView = MaskView(activity).apply {
            setFullingColor(ContextCompat.getColor(activity,
                configuration.fullingColorId))
            setFullingAlpha(configuration.fullingAlpha)
            setShowFocusAnim(configuration.showFocusAnim())
            setFocusDuration(configuration.focusDuration())
            setOnKeyListener(this@GuideOverlay)
            // With outsideTouchable, this overlay's touch listener is not installed, so touches
            // never dismiss it. The click listener only hands the view to the analytics tracker.
            if (configuration.outsideTouchable) {
                isClickable = false
                setOnClickListener { view -> SensorsDataAutoTrackHelper.trackViewOnClick(view) }
            } else {
                setOnTouchListener(this@GuideOverlay)

            }
            setHighTargetCorner(configuration.corner)
            setPadding(configuration.padding)
            setPaddingLeft(configuration.paddingLeft)
            setPaddingTop(configuration.paddingTop)
            setPaddingRight(configuration.paddingRight)
            setPaddingBottom(configuration.paddingBottom)
            setHighTargetGraphStyle(configuration.graphStyle)
            setOverlayTarget(configuration.overlayTarget)
            setDrawRoundDash(configuration.drawRoundDash)
        }

        // The parent's window position is passed as an offset to the target rect, the highlight
        // areas and each component view.
        val position = IntArray(2)
        parentView.getLocationInWindow(position)
        val offsetX = position[0]
        val offsetY = position[1]

        // An explicit targetView wins over looking up targetViewId. A null target leaves the mask
        // without a target rect.
        val target = if (configuration.targetView != null) {
            configuration.targetView!!
        } else {
            activity.findViewById<View>(configuration.targetViewId)
        }

        if (target != null) {
            maskView.setTargetRect(GuideViewUtils.getViewAbsRect(target, offsetX, offsetY))
        }
        if (highlightAreas != null) {
            for (area in highlightAreas!!) {
                area.applyOffset(offsetX, offsetY)
            }
        }
        maskView.setHighlightAreas(highlightAreas)
        // Null components add no child views.
        val comps = components ?: emptyArray<BaseComponent>()
        for (c in comps) {
            val child = GuideViewUtils.componentToView(activity.layoutInflater, c, offsetX, offsetY)
            maskView.addView(child)
        }


        return maskView

    }

    companion object
}
