package com.ralnevex.insurance.customer

/**
 * View of the tour card page (FeedDetailPresenter, which calls nothing on it).
 */
interface FeedDetailView : LoadingView
