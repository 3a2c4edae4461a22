/*
 * Adds an optional pre-load hook, empty by default, to presenter-backed fragments.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

abstract class BasePresenterFragment<T : BasePresenter<*, *>> : BaseFragment<T>() {

  open fun onPreLoad() {}
}
