/*
 * Collects settings for a guide overlay in a shared Configuration, a list of components and a list
 * of highlight areas, then passes them all to a new GuideOverlay in build(). Every setter returns
 * the builder so calls can be chained. Most setters first call checkBuildStatus, which throws
 * BuildException once built is set, so all configuration must happen before build().
 */
package com.ralnevex.insurance.customer

import android.view.View
import com.ralnevex.widget.guideview.BaseComponent
import com.ralnevex.widget.guideview.BuildException
import com.ralnevex.widget.guideview.Configuration
import com.ralnevex.widget.guideview.HighlightArea

/**
 * A builder to create a guide page to show how to use that function on the screen.
 */
class GuideBuilder {

    /**
     * Shared settings object that the setters change in place and build() passes to the overlay.
     */
    @JvmField
    var options = Configuration()
    @JvmField
    var components: MutableList<BaseComponent> = ArrayList()
    /**
     * Highlight areas given to the overlay in build(); the reference is fixed but the list
     * contents can still be changed.
     */
    @JvmField
    val targets: MutableList<HighlightArea> = ArrayList()
    @JvmField
    var listener: OnGuideListener? = null
    /**
     * Set to true by build(); after that, every setter that calls checkBuildStatus throws.
     */
    @JvmField
    var built = false

    // interface to set up callback
    interface OnGuideListener {
        fun onDismiss()
        fun onShown()
        /**
         * Defaults to null, so implementers do not have to override it.
         */
        val guideView: GuideOverlay?
            get() = null
    }

    interface GuideCallback

    /**
     * Negative values are clamped to 0 before being stored; for example -5 stores 0 and 12 stores
     * 12.
     */
    fun setAlpha(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.paddingLeft = 0
        } else {
            options.paddingLeft = i
        }
        return this
    }

    fun setCancelable(z: Boolean): GuideBuilder {
        checkBuildStatus("Already created, rebuild a new one.")
        options.cancelable = z
        return this
    }


    /**
     * Only positive values are applied; 0 or a negative value leaves the previous padding
     * unchanged, unlike the clamping setters.
     */
    fun setPadding(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i > 0) {
            options.padding = i
        }
        return this
    }

    fun setMarginTop(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.paddingTop = 0
        } else {
            options.paddingTop = i
        }
        return this
    }

    fun setOverlayVisible(overlayVisible: Boolean): GuideBuilder {
        checkBuildStatus()
        options.overlayTarget = overlayVisible
        return this
    }

    /**
     * Passes the highlight areas, the components as an array in the order they were added, and the
     * listener to the overlay, then marks the builder as built.
     */
    fun build(): GuideOverlay {
        val overlay = GuideOverlay(options)
        overlay.setHighlightAreas(targets)
        overlay.setComponents(components.toTypedArray())
        overlay.setListener(listener)
        overlay.setCallback(null)
        // Clears the builder's reference to the listener after the overlay has taken it.
        listener = null

        this.built = true
        return overlay
    }

    fun setTargetId(targetId: Int): GuideBuilder {
        checkBuildStatus()
        if (targetId < 0) {
            options.paddingRight = 0
        } else {
            options.paddingRight = targetId
        }
        return this
    }

    fun setDismissOnTouch(dismiss: Boolean): GuideBuilder {
        checkBuildStatus("Already created, rebuild a new one.")
        options.dismissOnTouch = dismiss
        return this
    }

    fun setOffsetY(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.paddingTop = 0
        } else {
            options.paddingTop = i
        }
        return this
    }

    /**
     * Values outside 0..255 fall back to 0; for example 300 or -1 store 0, and 128 stores 128.
     */
    fun setColor(color: Int): GuideBuilder {
        checkBuildStatus()
        var color = color
        if (color < 0 || color > 0xff) {
            color = 0
        }
        options.fullingAlpha = color
        return this
    }

    // Throws once build() has been called.
    private fun checkBuildStatus(message: String = "Already created. rebuild a new one.") {
        if (built) {
            throw BuildException(message)
        }
    }

    fun setBackgroundTint(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.corner = 0
        } else {
            options.corner = i
        }
        return this
    }

    fun setMarginBottom(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.paddingBottom = 0
        } else {
            options.paddingBottom = i
        }
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder {
        options.autoDismiss = autoDismiss
        return this
    }

    fun setAnimationStyle(style: Int): GuideBuilder {
        checkBuildStatus()
        options.animationStyle = style
        return this
    }

    /**
     * Components keep insertion order, which build() keeps when it converts them to an array.
     */
    fun addComponent(component: BaseComponent): GuideBuilder {
        checkBuildStatus("Already created, rebuild a new one.")
        this.components.add(component)
        return this
    }

    fun setListener(listener: OnGuideListener?): GuideBuilder {
        checkBuildStatus("Already created, rebuild a new one.")
        this.listener = listener
        return this
    }


    fun setEnableBackground(enableBackground: Boolean): GuideBuilder {
        checkBuildStatus()
        options.enableBackground = enableBackground
        return this
    }


    /**
     * A null anchor is stored as it is, with no check.
     */
    fun setAnchorView(anchorView: View?): GuideBuilder {
        checkBuildStatus()
        options.targetView = anchorView
        return this
    }
}
