package com.ralnevex.insurance.customer

/**
 * Posted when the discussion of a practice card changed: the card and its new total of comments.
 */
class CardDiscussCount(val cardId: Long?, val discussCount: Int)
