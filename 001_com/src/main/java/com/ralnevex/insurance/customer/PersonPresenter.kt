/*
 * Requests a person's detail by id through InsuranceApi and passes it to the attached PersonView
 * when the call succeeds.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BaseWebPresenter

class PersonPresenter(view: PersonView) : BaseWebPresenter<PersonView>(view) {

    override fun onDetachView() {
    }

    override fun onResult(code: Int, message: String?) {
    }

    override fun onModelBound(response: ApiResponse<*>?) {
        super.onModelBound(response)
    }

    fun loadPerson(id: Long?) {
        InsuranceApi.countInterestedArticle(id, object : ApiCallback<ApiResponse<PersonDetail>>(){
            override fun onSuccess(response: ApiResponse<PersonDetail>?) {
                val data = response?.result
                // Both checks must pass before the view is told; a failed flag or null result
                // leaves it untouched.
                if (response?.isSuccess == true && data != null) {
                    getView()?.onResult(data)
                }
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }
}
