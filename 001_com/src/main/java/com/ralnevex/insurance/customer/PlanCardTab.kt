/*
 * One plan tab. It holds the request parameters used to load its cards, the cards loaded so far,
 * whether the tab is selected and whether more pages remain.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity

data class PlanCardTab(
        val practiceRequestParam: PracticeRequestParam? = null,
        val planRequestParam: PlanRequestParam? = null,
        val bubbleRequestParam: BubbleRequestParam? = null,
        val tabName: String? = null,
        var cardEntities: ArrayList<PlanCardEntity>? = null,
        var isSelect: Boolean = false,
        var haveNextPage: Boolean? = true,
)
