package com.ralnevex.insurance.customer

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class StarMsgUrlEntity (@ApiField("cardUrl") var cardUrl: String?= null)
