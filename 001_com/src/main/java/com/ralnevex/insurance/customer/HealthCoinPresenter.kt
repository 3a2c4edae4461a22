/*
 * Presenter for a records view. deleteRecord passes the id to InsuranceApi.lookCustomer without a
 * callback, and every request callback here is empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class HealthCoinPresenter(view: CustomerRecordsView):BasePresenter<CustomerReferralResponseEntity,CustomerRecordsView>(view){

    fun deleteRecord(id:Long){
        InsuranceApi.lookCustomer(id)
    }
    override fun onRequestSuccess(entity: CustomerReferralResponseEntity?) {
    }

    override fun onRequestComplete() {
    }

    override fun onRequestError(code: Int, des: String?) {
    }


}
