/*
 * Wiki answer entry for the ask list. Gson fills its title, source, subtitle and content, which
 * only the class itself can reassign, and it always reports the ANSWER_WIKI item type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class WikiAnswerItem: BaseListItem() {

    /**
     * Wiki卡片的标题
     */
    @SerializedName("title")
    var title: String? = null
        private set

    /**
     * Wiki卡片的来源名称
     */
    @SerializedName("source")
    var source: String? = null
        private set

    /**
     * Wiki卡片的子标题
     */
    @SerializedName("subTitle")
    var subTitle: String? = null
        private set

    /**
     * Wiki卡片的详细内容
     */
    @SerializedName("content")
    var content: String? = null
        private set

    override fun getItemType(): GsAskListItemType {
        return GsAskListItemType.ANSWER_WIKI
    }
}
