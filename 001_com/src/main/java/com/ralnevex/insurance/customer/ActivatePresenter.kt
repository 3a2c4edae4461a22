package com.ralnevex.insurance.customer

/**
 * The activation screens' presenter is BindPhonePresenter (bindPhone on an ActivateView).
 */
typealias ActivatePresenter = BindPhonePresenter
