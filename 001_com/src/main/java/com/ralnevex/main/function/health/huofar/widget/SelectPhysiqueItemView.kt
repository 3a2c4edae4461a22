/*
 * Shows one selectable physique entry: an avatar on a background with a shadow and a name,
 * inflated into this frame. Scale calls on the view are passed to the background, avatar and
 * shadow, and the frame itself is not scaled. The vertical scale also sets a fraction that hides
 * or fades in the background and fades the shadow and name. Callers set name and avatar, then
 * drive the look through scaleX and scaleY.
 */
package com.ralnevex.main.function.health.huofar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NumberUtils
import kotterknife.bindView

class SelectPhysiqueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mShadow: View by bindView(R.id.shadow)
    private val mBackground: FrameLayout by bindView(R.id.background)
    private val mAvatar: ImageView by bindView(R.id.avatar)
    private val mPhysiqueName: TextView by bindView(R.id.physiqueName)
    /**
     * Progress toward the full-size state, recomputed on every setScaleY call.
     */
    private var scaleFraction: Float = 0F

    /*动画平时时长*/
    private val shortAnimDuration: Long by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    init {
        // Set before inflation so the item keeps this height even when its children are smaller.
        minimumHeight = context.resources.getDimensionPixelOffset(dimen.x190)
        NetworkUtils.getLayoutInflater(context).inflate(R.layout.view_select_physique_item, this, true)
    }

    var name: String
        set(value) {
            mPhysiqueName.text = value
        }
        get() = mPhysiqueName.text.toString()

    fun setAvatar(@DrawableRes res: Int) {
        mAvatar.setImageResource(res)
    }

    /**
     * Does not call super, so the frame itself never scales and only the three children do.
     */
    override fun setScaleX(scaleX: Float) {
        mBackground.scaleX = scaleX
        mAvatar.scaleX = scaleX
        mShadow.scaleX = scaleX
    }

    override fun setScaleY(scaleY: Float) {
        mBackground.scaleY = scaleY
        mAvatar.scaleY = scaleY
        mShadow.scaleY = scaleY

        // Maps scaleY from 0.92 to 1 onto 0 to 1. For example, 0.96 gives 0.04 / 0.08 = 0.5, and
        // anything at or below 0.92 gives 0.
        scaleFraction = NumberUtils.clamp(scaleY - 0.92f, 0f, 1f).div(1f - 0.92f)
        // The background fades in only at an exact fraction of 1. Any other value cancels a
        // running fade and hides it at once.
        when (scaleFraction) {
            1f -> {
                mBackground.animate().alpha(1f).setDuration(shortAnimDuration / 2).start()
            }
            else -> {
                mBackground.animate().cancel()
                mBackground.alpha = 0f
            }
        }
        // At fraction 0.5 the shadow and name are half transparent. At 1 they are invisible.
        mShadow.alpha = 1f - scaleFraction
        mPhysiqueName.alpha = 1f - scaleFraction
    }

    companion object
}
