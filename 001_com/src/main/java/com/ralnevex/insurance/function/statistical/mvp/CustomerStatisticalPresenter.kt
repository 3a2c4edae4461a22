/*
 * Drives a customer statistics screen and a photo upload for a UriPickerView. loadStatistics
 * fetches the customer's history and passes it to the view, or switches the view to an empty or
 * network-error state. sendPhoto uploads a picked image to object storage and then records its
 * storage path through updateAgentInfo. commitPhoto runs only after the storage upload reports
 * success. loadStatistics stores customerId so that reload can repeat the last query.
 */
package com.ralnevex.insurance.function.statistical.mvp

import android.net.Uri
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActiveCustomerHistory
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.SignListResult
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UriPickerView
import com.ralnevex.insurance.customer.isAppActive

class CustomerStatisticalPresenter(view: UriPickerView) : BasePresenter<Any, UriPickerView>(view){
    /**
     * Holds the last id passed to loadStatistics, which reload reuses; it stays 0 until the first
     * load.
     */
    var customerId: Long = 0

    fun loadStatistics(customerId: Long){
        this.customerId = customerId
        // With no connection, only a network-error toast is shown and the view's loading state is
        // not touched.
        if (NetworkUtils2.isConnected(InsuranceApplication.application)){
            getView()?.let {
                it.showLoading()
            }
            InsuranceApi.queryCustomerHistory(customerId, object : ApiCallback<BaseEntity3<ActiveCustomerHistory>>(){
                override fun onSuccess(response: BaseEntity3<ActiveCustomerHistory>?) {
                    if (response != null && response.isSuccess() && response.result != null){
                        getView()?.hideLoading()
                        // result was already checked for null above, so the elvis return only
                        // satisfies the nullable type.
                        getView()?.onResultReady(response.result ?: return)
                    }else{
                        getView()?.showEmpty()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // The server message is toasted only when the error code is 200, but every
                    // error switches the view to its network-error state.
                    if(code == 200){
                        ToastUtils.showToast(msg)
                    }
                    getView()?.showNetError()
                }

            })
        }else{
            ToastUtils.showNetworkError()
        }
    }

    fun sendPhoto(customerId: Long, photoPath: String, uri: Uri){
        // The upload starts only when isAppActive() and a connection both hold; otherwise only a
        // network-error toast is shown.
        if (BrBaseModuleApplication.appContext.isAppActive() && NetworkUtils2.isConnected(InsuranceApplication.application)) {
            getView()?.showProgressDialog(getContext().resources.getString(R.string.br_m_insurance_commit_hint))
            // photoPath must contain a '/'. The suffix from the last '/' is kept: "a/b/c.jpg"
            // with customerId 42 gives "sampleapp/insurance/personal/android/42/c.jpg".
            var postfix = photoPath.substring(photoPath.lastIndexOf("/"))
            val ossPath = "sampleapp/insurance/personal/android/$customerId$postfix"
            //开始上传
            BrOssHelper.uploadFromUri(ossPath, uri) { result, errorInfo ->
                if (result) {
                    // The same ossPath is passed on so the saved record points at the uploaded
                    // file, and the view gets the uri only after the record is saved.
                    commitPhoto(customerId, ossPath, uri)
                }else{
                    getView()?.dismissLoading()
                    // Falls back to the generic commit-error text when the helper gives no error
                    // message.
                    ToastUtils.showToast(errorInfo?: getContext().getString(R.string.br_m_insurance_healthdata_commiterror_hint))
                }
            }
        }else{
            ToastUtils.showNetworkError()
        }
    }

    private fun commitPhoto(customerId: Long, ossPath: String, uri: Uri){
        // Of all the arguments, only ossPath is filled; every other field is passed as null.
        InsuranceApi.updateAgentInfo(customerId, null, null, null, null,
                null, null, null, ossPath, null, null, object : ApiCallback<SignListResult>(){
            override fun onSuccess(response: SignListResult?) {
                getView()?.dismissLoading()
                // Both callbacks dismiss the dialog opened in sendPhoto, and success hands back
                // the picked uri whatever the response body holds.
                getView()?.onUriPicked(uri)
            }

            override fun onError(code: Int, msg: String?) {
                getView()?.dismissLoading()
                ToastUtils.showToastRes(R.string.br_m_insurance_healthdata_commiterror_hint)
            }
        })
    }

    /**
     * Left empty because results reach the view straight from the API callbacks.
     */
    override fun onModelChanged(model: Any?) {

    }

    override fun onError(code: Int, msg: String?) {

    }

    /**
     * Repeats the last query, including its network check and loading indicator.
     */
    override fun reload() {
        loadStatistics(customerId)
    }
}
