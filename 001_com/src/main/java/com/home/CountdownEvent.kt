package com.home

/**
 * Tells the home screen to show its popup message again (HomePresenter.onRefreshCountdown).
 */
class CountdownEvent
