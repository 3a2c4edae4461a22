/*
 * Loads appeal records for a RecordListView through ApiClient.getResourceBackList and pushes the
 * result to the view. Type 1 is the first load: it shows and hides the loading state and turns a
 * failed response into an empty view. Any other type only asks the view to refresh when it fails.
 * The presenter's own onSuccess and onError are empty, so results arrive only through the
 * anonymous callback in loadData.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class HealthPresenter(view: RecordListView) :
    BasePresenter<Any, RecordListView>(view) {


    override fun onSuccess(data: Any?) {

    }

    override fun onError(code: Int, msg: String?) {

    }
    override fun onStart() {
        // With no network the request is skipped and only the loading indicator is hidden.
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            loadData()
        } else {
            view?.apply {
                hideLoading()
            }
        }
    }

    fun loadData(type:Int = 1) {
       if (type == 1){
           view?.apply {
               showLoading()
           }
       }
        ApiClient.getResourceBackList(type, object : ApiCallback<ApiResponse<AppealInfo>>(){
            override fun onSuccess(response: ApiResponse<AppealInfo>?) {
                // A null response, a response whose isSuccess is false and a null result are all
                // treated as failures.
                if (response == null || !response.isSuccess || response.result == null){
                    if (type == 1){
                        view?.apply {
                            showEmptyView(
                                CommonR.mipmap.br_pager_search_error,
                                InsuranceApplication.application.getString(R.string.br_m_insurance_not_customer)
                            )
                        }
                    }else{
                        view?.refresh()
                    }
                    return
                }else{
                    // Clears any network-error state before the result is shown, so a later
                    // success replaces an earlier failure.
                    view?.dismissNetError()
                }
                response.result?.apply {
                    view?.showAppealInfo(this)
                }

            }
            // On a first-load error the loading state ends but no empty view is shown.
            override fun onError(code: Int, msg: String?) {
                if (type == 1){
                    view?.apply {
                        hideLoading()
                    }
                }else{
                    view?.refresh()
                }

            }
        })
    }


}
