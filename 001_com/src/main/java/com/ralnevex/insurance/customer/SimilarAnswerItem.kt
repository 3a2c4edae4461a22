/*
 * A list item of type ANSWER_SIMILAR whose title and questionList are filled from JSON. Their
 * setters are private, so other code can only read them.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class SimilarAnswerItem : BaseListItem() {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("questionList")
    var questionList: MutableList<String>? = null
        private set

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_SIMILAR
}
