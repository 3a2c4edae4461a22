package com.ralnevex.insurance.customer

/**
 * cardId may be null, while discussCount is always present.
 */
class ProductDiscussCount(
    val cardId: Long?,
    val discussCount: Int
)
