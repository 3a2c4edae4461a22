package com.ralnevex.insurance.customer

/**
 * Reply of queryCardTips (card.tips.query): the card tips.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class CardTipsEntity
