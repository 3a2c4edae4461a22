/*
 * Holds a question list entry: a fixed time, plus content and a recognition flag that can be
 * changed after creation.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType

/**
 * The type is always QUESTION.
 */
class QuestionItem(
    val time: Long,
    var content: String,
    var isRecognise: Boolean
) : BaseListItem() {
    override fun getItemType(): GsAskListItemType {
        return GsAskListItemType.QUESTION
    }

}
