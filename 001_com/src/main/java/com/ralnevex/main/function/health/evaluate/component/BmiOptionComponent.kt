/*
 * Shows two rulers for height in cm and weight in kg and turns their values into a whole-number
 * BMI for a health evaluation step. When options is non-null, the starting values are read back
 * from the container under the same keys that getComponentItem writes; otherwise they come from
 * the question's range defaults. refresh must run before anything else because it creates the
 * views and rulers that the setters write to. getComponentItem saves height, weight and BMI to the
 * container and returns an item with no chosen options.
 */
package com.ralnevex.main.function.health.evaluate.component

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.insurance.customer.BaseHealthEvaluateComponent
import com.ralnevex.insurance.customer.ComponentItem
import com.ralnevex.insurance.customer.EvaluateNumRangeEntity
import com.ralnevex.insurance.customer.EvaluateOptionEntity
import com.ralnevex.insurance.customer.EvaluateQuestionEntity
import com.ralnevex.main.R
import com.jaldevo.rulerview.library.RulerView
import splitties.views.inflate
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

class BmiOptionComponent(
    question: EvaluateQuestionEntity,
    container: HealthEvaluateOptionsComponentContainer,
    parent: LinearLayoutCompat,
    options: List<EvaluateOptionEntity>?
) : BaseHealthEvaluateComponent(question, container, parent, options) {

    companion object {
        const val KEY_HEIGHT = "app_local_height"
        const val KEY_WEIGHT = "app_local_weight"
    }

    /**
     * Construction throws if the question has no height range; the same holds for weight below.
     */
    private val heightConfig: EvaluateNumRangeEntity = question.height!!

    private val weightConfig: EvaluateNumRangeEntity = question.weight!!

    private val numberFormat: NumberFormat = NumberFormat.getInstance()

    private lateinit var tvHeight: TextView
    private lateinit var tvWeight: TextView

    private lateinit var rulerHeight: RulerView
    private lateinit var rulerWeight: RulerView

    // The constructor question, non-null here (the base class keeps it nullable).
    private val parentQuestion: EvaluateQuestionEntity = question

    private var height: Float
    private var weight: Float

    init {


        // A non-null options list makes the component restore the values saved earlier under
        // KEY_HEIGHT and KEY_WEIGHT.
        height = if (options != null) {
            container.getEffectValue(KEY_HEIGHT)
        } else {
            (heightConfig.def ?: 165).toFloat()
        }
        weight = if (options != null) {
            container.getEffectValue(KEY_WEIGHT)
        } else {
            (weightConfig.def ?: 50).toFloat()
        }

    }


    /**
     * Saves the latest ruler values, then computes weight / (height/100)² and floors it. For 50 kg
     * and 165 cm: 165.00/100 = 1.65, squared = 2.7225, and 50.0000000000/2.7225 = 18.365… (scale
     * 10), which floors to 18.
     */
    override fun getComponentItem(): ComponentItem {
            container!!.saveFloat(KEY_HEIGHT, height)
            container!!.saveFloat(KEY_WEIGHT, weight)
            val bmi = BigDecimal(weight.toString())
                .setScale(10)
                .divide(
                    BigDecimal(height.toString())
                        .setScale(2)
                        .divide(BigDecimal(100), RoundingMode.HALF_EVEN)
                        .pow(2),
                    RoundingMode.HALF_EVEN
                ).setScale(0, RoundingMode.FLOOR)
                .toFloat()
            container!!.saveFloat("bmi",bmi)
            return ComponentItem(
                parentQuestion,
                emptyList()
            )
        }

    override val isInteractive: Boolean
        get() = true


    override fun refresh() {
        layout!!.inflate<LinearLayout>(R.layout.view_health_evaluate_bmi_option).apply {
            tvHeight = findViewById(R.id.height)
            tvWeight = findViewById(R.id.weight)
            rulerHeight = findViewById(R.id.ruler_height)
            rulerWeight = findViewById(R.id.ruler_weight)
        }.also {
            layout!!.addView(it)
        }

        // The height ruler moves in 1 cm steps, from 100 to 300 cm unless the config sets the
        // range.
        heightConfig.let { height ->
            val min = height.min ?: 100
            val max = height.max ?: 300
            rulerHeight.setValue(this.height, min, max, 1F)

        }
        // Called after the ruler gets its value so the label shows the starting height before any
        // drag.
        setHeightValue(height)
        rulerHeight.setChooseValueChangeListener { value ->
            setHeightValue(value)
        }

        // The weight ruler moves in 0.1 kg steps and defaults to a 10–300 kg range.
        weightConfig.let { weight ->
            val min = weight.min ?: 10
            val max = weight.max ?: 300
            setWeightValue(this.weight)
            rulerWeight.setValue(this.weight, min, max, 0.1F)
            rulerWeight.setChooseValueChangeListener { value ->
                setWeightValue(value)
            }
        }


    }

    /**
     * Updates both the label and the field, so the next getComponentItem uses the value the ruler
     * shows.
     */
    private fun setWeightValue(value: Float) {
        val unit = numberFormat.format(value) + "kg"
        tvWeight.text = unit
        weight = value
    }


    private fun setHeightValue(value: Float) {
        val unit = numberFormat.format(value) + "cm"
        tvHeight.text = unit
        height = value
    }

}
