/*
 * List entry for an answer shown with a button; Gson fills the four nullable fields from JSON, and
 * getItemType tags the entry as ANSWER_BUTTON.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class GsAskAnswerButtonItem : BaseListItem() {
    @SerializedName("introduction")
    val introduction: String? = null

    @SerializedName("buttonHrefUrl")
    val buttonHrefUrl: String? = null

    @SerializedName("buttonContent")
    val buttonContent: String? = null

    /**
     * Left null when the JSON omits the key, so readers must handle a missing type.
     */
    @SerializedName("buttonHrefType")
    val buttonHrefType: Int? = null

    override fun getItemType(): GsAskListItemType {
            return GsAskListItemType.ANSWER_BUTTON
    }
}
