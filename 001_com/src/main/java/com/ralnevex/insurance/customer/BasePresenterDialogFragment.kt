package com.ralnevex.insurance.customer

/** The presenter-driven dialog fragment base under the name some dialogs use. */
typealias BasePresenterDialogFragment<T> = BaseDialogFragment<T>
