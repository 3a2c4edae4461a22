/*
 * Gson-mapped list item holding an introduction and statistic entries. Its setters are private, so
 * only deserialization fills them, and it reports the ANSWER_STATISTICS type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class AnswerStatisticsItem : BaseListItem() {

    @SerializedName("introduction")
    var introduction: String? = null
        private set

    @SerializedName("itemEntityList")
    var itemEntityList: List<AskAnswerStatisticItem>? = null
        private set

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_STATISTICS
}
