package com.ralnevex.lottie.skin.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable

/**
 * Skinnable LottieAnimationView: its background follows the active skin.
 */
class SkinLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), SkinCompatSupportable {

    // The helper is still null while the superclass constructor runs, so the override guards its use.
    private val backgroundHelper: SkinCompatBackgroundHelper? = SkinCompatBackgroundHelper(this)

    init {
        backgroundHelper?.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        backgroundHelper?.applySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.onSetBackgroundResource(resId)
    }
}
