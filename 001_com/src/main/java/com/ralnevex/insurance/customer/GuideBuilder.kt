package com.ralnevex.insurance.customer

import android.view.View
import com.ralnevex.widget.guideview.BaseComponent
import com.ralnevex.widget.guideview.BuildException
import com.ralnevex.widget.guideview.ua459u4e6ua026
import com.ralnevex.widget.guideview.ua66bua0b3ua132

/**
 * A builder to create a guide page to show how to use that function on the screen.
 */
class GuideBuilder {

    @JvmField
    var options = ua459u4e6ua026()
    @JvmField
    var components: MutableList<BaseComponent> = ArrayList()
    @JvmField
    val targets: MutableList<ua66bua0b3ua132> = ArrayList()
    @JvmField
    var listener: OnGuideListener? = null
    @JvmField
    var built = false

    // interface to set up callback
    interface OnGuideListener {
        fun onDismiss()
        fun onShown()
        /**
         * Implementations that do not override this return null.
         */
        val guideView: GuideOverlay?
            get() = null
    }

    interface GuideCallback

    /**
     * Negative values become 0, and there is no upper limit.
     */
    fun setAlpha(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.ˑˆˊ = 0
        } else {
            options.ˑˆˊ = i
        }
        return this
    }

    fun setCancelable(z: Boolean): GuideBuilder {
        checkBuildStatus("Already created, rebuild a new one.")
        options.ˈٴⁱ = z
        return this
    }


    /**
     * Zero or negative padding is ignored, so any earlier value stays.
     */
    fun setPadding(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i > 0) {
            options.ˑᵔٴ(i)
        }
        return this
    }

    fun setMarginTop(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.ᵔˈʾ = 0
        } else {
            options.ᵔˈʾ = i
        }
        return this
    }

    fun setOverlayVisible(overlayVisible: Boolean): GuideBuilder {
        checkBuildStatus()
        options.ʻᵔˏי(overlayVisible)
        return this
    }

    /**
     * Single-use builder: after this, every setter that calls checkBuildStatus throws, so make a
     * new GuideBuilder for each overlay.
     */
    fun build(): GuideOverlay {
        val overlay = GuideOverlay(options)
        overlay.highlightAreas = targets
        // Components are copied into an array here, so later changes to the components list do not
        // reach this overlay.
        overlay.components = components.toTypedArray()
        overlay.listener = listener
        overlay.callback = null
        // The overlay now holds the listener, and the builder drops its own reference to it.
        listener = null

        this.built = true
        return overlay
    }

    fun setTargetId(targetId: Int): GuideBuilder {
        checkBuildStatus()
        if (targetId < 0) {
            options.ٴʿـ = 0
        } else {
            options.ٴʿـ = targetId
        }
        return this
    }

    fun setDismissOnTouch(dismiss: Boolean): GuideBuilder {
        checkBuildStatus("Already created, rebuild a new one.")
        options.ⁱٴˊˈ = dismiss
        return this
    }

    fun setOffsetY(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.יᵢʾᵢ = 0
        } else {
            options.יᵢʾᵢ = i
        }
        return this
    }

    fun setColor(color: Int): GuideBuilder {
        checkBuildStatus()
        var color = color
        // Values outside 0..0xff become 0 rather than being capped; for example, 0x1ff ends up as
        // 0, not 0xff.
        if (color < 0 || color > 0xff) {
            color = 0
        }
        options.ʻיᴵ = color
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
            options.ˑʾˊʽ = 0
        } else {
            options.ˑʾˊʽ = i
        }
        return this
    }

    fun setMarginBottom(i: Int): GuideBuilder {
        checkBuildStatus()
        if (i < 0) {
            options.ˆـʻי = 0
        } else {
            options.ˆـʻי = i
        }
        return this
    }

    fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder {
        options.ˏⁱـ = autoDismiss
        return this
    }

    fun setAnimationStyle(style: Int): GuideBuilder {
        checkBuildStatus()
        options.ˈˋـ = style
        return this
    }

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
        options.ᴵⁱᴵﹳ = enableBackground
        return this
    }


    /**
     * A null anchor view is accepted and stored as given.
     */
    fun setAnchorView(anchorView: View?): GuideBuilder {
        checkBuildStatus()
        options.ʻᵔˏי = anchorView
        return this
    }
}
