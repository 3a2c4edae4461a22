package com.ralnevex.insurance.customer

/**
 * What one health-evaluate component answers: its question and the options picked for it.
 */
data class ComponentItem(
    val question: EvaluateQuestionEntity?,
    val options: List<EvaluateOptionEntity>
)
