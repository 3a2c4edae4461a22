package com.customer

import com.ralnevex.common.base.presenter.BasePresenter

/** The presenter of a dialog that loads nothing (ActivationExceptionDialogFragment). */
class EmptyPresenter(view: Any?) : BasePresenter<Any, Any>(view)
