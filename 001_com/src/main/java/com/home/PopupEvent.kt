package com.home

/**
 * Sticky request to the home screen to start the keyword activity [actId]
 * (HomePresenter.onPopupEvent).
 */
class PopupEvent(val actId: Long)
