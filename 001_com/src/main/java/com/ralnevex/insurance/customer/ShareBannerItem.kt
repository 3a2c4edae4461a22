package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity

/**
 * One supervise banner page (querySuperviseDetails list): its type (0..8, 99 a web page), the
 * plan and card type it shows, its cards, and the agents and messages it lists.
 */
class ShareBannerItem(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("cardType") var cardType: Int? = null,
    @SerializedName("planId") var planId: Long? = null,
    @SerializedName("cards") var cards: List<PlanCardEntity?>? = null,
    @SerializedName("cardItems") var cardItems: ArrayList<PlanCardEntity>? = null,
    @SerializedName("agents") var agents: List<AgentEntity>? = null,
    @SerializedName("messageIds") var messageIds: List<Long>? = null
) {
    /** The cards loaded for the page (CardDetailPresenter). */
    var cardList: ArrayList<PlanCardEntity>? = null
}
