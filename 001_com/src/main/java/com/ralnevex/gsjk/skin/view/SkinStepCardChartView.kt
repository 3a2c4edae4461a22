/*
 * StepCardChartView whose axis and path colours come from the skin resources. They are read when
 * the view is built and read again in applySkin, after which the view is invalidated.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.main.function.aicards.step.widget.StepCardChartView
import skin.support.content.res.SkinCompatResources

class SkinStepCardChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : StepCardChartView(context, attrs, defStyleAttr) {

    /**
     * applySkin reads the same id again, so the two places must change together.
     */
    override var colorAxis =
        SkinCompatResources.getColor(context, 2131101244)

    override var colorPath =
        SkinCompatResources.getColor(context, 2131101245)


    /**
     * Kotlin runs property initializers and init blocks in declaration order. So initPaints runs
     * after both colours are assigned.
     */
    init {
        initPaints()
    }


    override fun applySkin() {

        colorAxis = SkinCompatResources.getColor(context, 2131101244)
        colorPath = SkinCompatResources.getColor(context, 2131101245)

        // Asks the view to draw again once the colours have been updated.
        invalidate()

    }

}
