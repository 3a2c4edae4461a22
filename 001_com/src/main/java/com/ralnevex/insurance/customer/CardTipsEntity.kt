package com.ralnevex.insurance.customer

/**
 * Reply of queryCardTips (card.tips.query): the card tips, as tipList (AiPracticeNoticePresenter).
 */
typealias CardTipsEntity = com.customer.CardNoticeResult
