/*
 * Shows one ruler whose value picks an answer option. The option picked is the first one in list
 * order that the container can handle and whose rulerSelectValue is at least the current value.
 * Each ruler move updates the label and looks for a matching option. When the match changes,
 * selectOption acts on that option's prompt through the container. getComponentItem stores the
 * value under the question's effect key, when there is one, and returns the current option.
 */
package com.ralnevex.main.function.health.evaluate.component

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.insurance.customer.BaseHealthEvaluateComponent
import com.ralnevex.insurance.customer.ComponentItem
import com.ralnevex.insurance.customer.EvaluateOptionEntity
import com.ralnevex.insurance.customer.EvaluatePromptEntity
import com.ralnevex.insurance.customer.EvaluateQuestionEntity
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.R
import com.jaldevo.rulerview.library.RulerView
import splitties.views.inflate
import java.text.NumberFormat

class RulerOptionComponent(
    question: EvaluateQuestionEntity,
    container: HealthEvaluateOptionsComponentContainer,
    parent: LinearLayoutCompat,
    options: List<EvaluateOptionEntity>?
) : BaseHealthEvaluateComponent(question, container, parent, options) {


    private var selectedOption: EvaluatePromptEntity? = null
    private var currentOption: EvaluateOptionEntity? = null

    private lateinit var resultView: TextView
    private lateinit var rulerView: RulerView

    private val unit: String = question.unit ?: "cm"

    // The constructor question, non-null here (the base class keeps it nullable).
    private val parentQuestion: EvaluateQuestionEntity = question

    private val numberFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * The value saved earlier under the effect key is restored when options is given. Otherwise,
     * and as the lambda's fallback, the range default or 70 is used.
     */
    private var currentValue: Float = if (options != null && question.effect?.isNotEmpty() == true) {
        container.getEffectValue(question.effect) { (question.rulerRange?.def ?: 70).toFloat() }
    } else {
        question.rulerRange?.def ?: 70
    }.toFloat()

    /**
     * Scans in list order, so the first match wins. With thresholds [18.5, 24, 28] and a value of
     * 20, the 24 option is returned. A value above every threshold gives null.
     */
    private fun findMatchingOption(): EvaluateOptionEntity? {
        parentQuestion.options?.forEach { opt ->
            if (container!!.canHandle(opt) && currentValue <= opt.rulerSelectValue) {
                return opt
            }
        }
        return null
    }

    override fun getComponentItem(): ComponentItem {
            if (parentQuestion.effect?.isNotEmpty() == true) {
                container!!.saveFloat(parentQuestion.effect, currentValue)
            }
            // This throws if no option has matched yet; isInteractive reports that case as false.
            return ComponentItem(parentQuestion, listOf(currentOption!!))
        }

    private val options2: MutableList<EvaluateOptionEntity> = mutableListOf()

    override val isInteractive: Boolean
        get() = currentOption != null



    /**
     * Returns false when the prompt equals the one already applied. A null prompt clears the
     * selection and stops speech. Otherwise the prompt is kept only if the container's shouldApply
     * accepts it.
     */
    fun selectOption(option: EvaluateOptionEntity): Boolean {
        val prompt = option.prompt
        if (prompt == selectedOption) {
            return false
        }
        if (prompt == null) {
            selectedOption = null
            TtsManager.stop()
            container!!.setOptionListener(parentQuestion)
            return false
        }
        options2 += option
        val shouldApply = container!!.shouldApply(prompt, false)
        if (shouldApply) {
            selectedOption = prompt
        }
        return shouldApply
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun refresh() {
        layout!!.inflate<LinearLayout>(R.layout.view_health_evaluate_ruler).apply {
            resultView = findViewById(R.id.result)
            rulerView = findViewById(R.id.ruler)
            // The ruler defaults to 60–100 in 0.1 steps.
            val maxValue = parentQuestion.rulerRange?.max ?: 100
            val minValue = parentQuestion.rulerRange?.min ?: 60
            rulerView.setValue(currentValue, minValue, maxValue, 0.1F)
            // Run once at the start so the label and the first matching option are set before any
            // drag.
            onValueChanged(currentValue)
            rulerView.setChooseValueChangeListener {
                onValueChanged(it)
            }
        }.also {
            layout!!.addView(it)
        }
    }


    private fun onValueChanged(value: Float) {
        val unit = numberFormat.format(value) + unit
        resultView.text = unit
        currentValue = value
        // When nothing matches, currentOption keeps its earlier value. selectOption runs only when
        // the matched option changes, so moving within one band does not trigger it again.
        findMatchingOption()?.let { matchOpt ->
            if (currentOption != matchOpt) {
                currentOption = matchOpt
                selectOption(matchOpt)
            }
        }
    }

}
