package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity

/**
 * One supervise banner page (querySuperviseDetails list): its type (0..8, 99 a web page), the
 * plan and card type it shows, its cards, and the agents and messages it lists.
 */
class ShareBannerItem(
    @JsonKey("type") var type: Int? = null,
    @JsonKey("cardType") var cardType: Int? = null,
    @JsonKey("planId") var planId: Long? = null,
    @JsonKey("cards") var cards: List<PlanCardEntity?>? = null,
    @JsonKey("cardItems") var cardItems: ArrayList<PlanCardEntity>? = null,
    @JsonKey("agents") var agents: List<AgentEntity>? = null,
    @JsonKey("messageIds") var messageIds: List<Long>? = null
) {
    /** The cards loaded for the page (CardDetailPresenter). */
    var cardList: ArrayList<PlanCardEntity>? = null
}
