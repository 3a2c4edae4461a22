/*
 * Parcelable list item holding the questions read from questionInfoList, which may be null; its
 * item type is always ANSWER_CUSTOMER_SERVICE_QUOTE.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only the constructor property goes into the parcel.
 */
@Parcelize
class CustomerServiceQuoteItem(
    @SerializedName("questionInfoList") val questionInfoList: List<AskCustomerServiceQuestionEntity>?
) : BaseListItem(), Parcelable {

    override fun getItemType(): GsAskListItemType {
        return GsAskListItemType.ANSWER_CUSTOMER_SERVICE_QUOTE
    }

}
