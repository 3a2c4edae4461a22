/*
 * Shows one health-evaluation record as a bar whose height and background come from the record's
 * risk level, with the record's grade score as text. The layout is inflated into this FrameLayout
 * once in init, and setData can then be called again to rebind.
 */
package com.ralnevex.main.function.health.evaluate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity

/**
 * 健康评测-记录-风险评分
 */
class HealthEvaluateRecordsScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val barMaxHeight = context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x290)

    private val backgroundView: View
    private val scoreView: TextView

    init {
        // The view takes its pressed or selected state from its parent, so state-based drawables
        // follow the item that holds it.
        isDuplicateParentStateEnabled = true

        LayoutInflater.from(context).inflate(R.layout.view_health_evaluate_records_score, this, true)

        backgroundView = findViewById(R.id.background)
        scoreView = findViewById(R.id.score)
    }

    fun setData(entity: HealthEvaluateRecordEntity) {
        scoreView.text = entity.gradeScore() // 档位分

        val risk = entity.risk()

        // Bar height scales with the risk level
        backgroundView.layoutParams = backgroundView.layoutParams.let {
            it as FrameLayout.LayoutParams
            // The height is the maximum times the ratio, truncated. For example, 290 px at a ratio
            // of 0.5 gives 145 px. Setting the cast params back on the view makes it lay out
            // again.
            it.height = (barMaxHeight * risk.heightRatio()).toInt()
            it
        }

        backgroundView.setBackgroundResource(risk.backgroundRes())
    }
}
