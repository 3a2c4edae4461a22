/*
 * A presenter for a CustomerListMarker view that carries no data type and whose load, success and
 * error hooks all do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class CateringPresenter2(view : CustomerListMarker) : BasePresenter<Unit,CustomerListMarker>(view){

    override fun loadData() {
    }

    override fun onSuccess(response: Unit?) {
    }

    override fun onError(code: Int, message: String?) {
    }
}
