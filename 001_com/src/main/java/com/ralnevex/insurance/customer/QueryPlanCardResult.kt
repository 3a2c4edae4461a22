/*
 * Carries one page of a plan-card query: the cards, whether another page exists, the page index, a
 * batch number and a list of tabs. Every field defaults to null.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity

data class QueryPlanCardResult(

    @SerializedName("cardEntities")
    val cardInfoList: ArrayList<PlanCardEntity>? = null,
    @SerializedName("haveNextPage")
    val haveNextPage: Boolean? = null,
    @SerializedName("pageIndex")
    val pageIndex: Int? = null,
    @SerializedName("batchNum")
    val batchNum: String? = null,
    @SerializedName("bubbleTabList")
    val bubbleTabList: List<SuperviseTab>? = null

)
