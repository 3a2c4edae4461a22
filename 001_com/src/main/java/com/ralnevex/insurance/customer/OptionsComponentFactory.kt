/*
 * Picks the option component for an evaluation question from its widget string. Each component
 * gets the same question, container, parent layout and option list.
 */
package com.ralnevex.insurance.customer

import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.main.function.health.evaluate.component.BmiOptionComponent
import com.ralnevex.main.function.health.evaluate.component.HealthEvaluateOptionsComponentContainer
import com.ralnevex.main.function.health.evaluate.component.ProfileOptionsComponent
import com.ralnevex.main.function.health.evaluate.component.RulerOptionComponent

object OptionsComponentFactory {
    fun create(
        question: EvaluateQuestionEntity,
        container: HealthEvaluateOptionsComponentContainer,
        parent: LinearLayoutCompat,
        optionGroupList: List<EvaluateOptionEntity>?
    ): BaseHealthEvaluateComponent? {
        // A null widget returns null at once, and so does any value not listed here, since the
        // match is exact and case-sensitive. "radio" and "check" both build a QuestionOptionsView.
        // For example, "bmi" yields a BmiOptionComponent and "Radio" yields null.
        return when (question.widget ?: return null) {
            "profile" -> ProfileOptionsComponent(
                question,
                container,
                parent,
                optionGroupList
            )
            "radio" -> QuestionOptionsView(question, container, parent, optionGroupList)
            "check" -> QuestionOptionsView(question, container, parent, optionGroupList)
            "bmi" -> BmiOptionComponent(question, container, parent, optionGroupList)
            "ruler" -> RulerOptionComponent(question, container, parent, optionGroupList)
            else -> null
        }
    }
}
