/*
 * Adds background-only skinning to MainBottomView. The helper loads the background attribute at
 * construction, setBackgroundResource hands it new ids after the platform call, and applySkin
 * re-resolves them.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.main.function.main.widget.MainBottomView
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable

class SkinMainBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
    ) : MainBottomView(context, attrs, defStyleAttr), SkinCompatSupportable {

    // Still null while the superclass constructor runs.
    var backgroundHelper: SkinCompatBackgroundHelper? = null

    init {
        backgroundHelper = SkinCompatBackgroundHelper(this).apply {
            loadFromAttributes(attrs, defStyleAttr)
        }
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        backgroundHelper?.onSetBackgroundResource(resid)
    }

    override fun applySkin() {
        backgroundHelper?.applySkin()
    }
}
