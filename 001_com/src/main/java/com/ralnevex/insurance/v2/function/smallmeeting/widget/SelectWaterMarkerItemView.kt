/*
 * A list item for choosing a watermark: an avatar image over a background frame, inflated from a
 * layout. Scale changes are redirected from the item itself to its two children. The vertical
 * scale also controls the background. At full scale the background fades out, and at any other
 * scale it is shown fully opaque.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.customer.clamp
import kotterknife.bindView

class SelectWaterMarkerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    private val mBackground: FrameLayout by bindView(R.id.background)
    private val mAvatar: ImageView by bindView(R.id.avatar)
    /**
     * Half of this duration is used for the background fade.
     */
    private val shortAnimDuration by lazy { resources.getInteger(android.R.integer.config_shortAnimTime).toLong() }
    var scaleFraction = 0f
    init {
        minimumHeight = resources.getDimensionPixelOffset(DimensR.dimen.x139)
        // The layout is attached to this view, so the bound background and avatar views are found
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_select_water_marker, this,true)
    }

    /**
     * Super is not called, so the item itself never scales and only its children do.
     */
    override fun setScaleX(scaleX: Float) {
        mBackground.scaleX = scaleX
        mAvatar.scaleX = scaleX
    }

    override fun setScaleY(scaleY: Float) {
        mBackground.scaleY = scaleY
        mAvatar.scaleY = scaleY
        // Maps a scaleY between 0.92 and 1 onto 0 to 1. For example, 0.96 gives 0.04 / 0.08 = 0.5.
        // Only a scaleY of exactly 1 gives 1, which triggers the fade.
        scaleFraction = (scaleY - 0.92f).clamp(0f, 1f).div(1f - 0.92f)
        if(scaleFraction == 1f){
            mBackground.animate().alpha(0f).setDuration(shortAnimDuration / 2L).start()
        }else{
            // Cancelling first stops an earlier fade from overriding the restored full opacity.
            mBackground.animate().cancel()
            mBackground.alpha = 1f
        }
    }
    fun setAvatar(avatar:Int){
        mAvatar.setImageResource(avatar)
    }

    companion object
}
