package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

/**
 * The presenter of a screen or dialog that makes no requests of its own; it only holds the view.
 */
class DialogViewModel(view: Any?) : BasePresenter<Any, Any>(view)
