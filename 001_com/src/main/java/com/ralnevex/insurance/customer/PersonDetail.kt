package com.ralnevex.insurance.customer

/**
 * The article-interest detail that PersonPresenter loads is ArticleInterestedInfoEntity
 * (interested, interestedCount, customerUrl).
 */
typealias PersonDetail = ArticleInterestedInfoEntity
