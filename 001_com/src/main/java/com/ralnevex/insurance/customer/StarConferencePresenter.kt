/*
 * Runs a two-step network lookup for a cid and hands the result to the view. fetchConference first
 * calls queryAppActivate to check agentFlag, and only when it is true does it call
 * fetchConferenceById. fetchConferenceById calls queryAgentQrcode and shows the returned
 * RecommendPerson through showProfile. No network, a missing agent flag or any failure clears the
 * profile. Inside the callbacks, code 200 marks a failure reported by the server, so its message
 * is toasted, while any other code shows the generic network error. The BasePresenter data hooks
 * are left empty, and results go straight to the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class StarConferencePresenter(baseView: PersonalInfoListView) :
    BasePresenter<Any, PersonalInfoListView>(baseView) {
    override fun loadData() {

    }

    override fun onDataSuccess(t: Any?) {

    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {

    }

    fun fetchConference(cid: String, time: Long) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            baseView?.showProgressDialog("", cancelable = false)
            HealthApiClient.instance.queryAppActivate(cid, null, null, null, object : ApiCallback<BaseEntity3<StoreQrInfo>>() {
                override fun onSuccess(p0: BaseEntity3<StoreQrInfo>?) {
                    if (p0?.isSuccess == true && p0.result != null) {
                        val storeQrInfo = p0.result
                        // When the server answers with agentFlag false or null, loading is
                        // dismissed and the profile cleared, with no toast.
                        if (storeQrInfo?.agentFlag == true) {
                            fetchConferenceById(cid, time)
                        } else {
                            (baseView as? ProgressView)?.dismissLoading()
                            baseView?.clearProfile()
                        }
                    } else {
                        // Routing a server-side failure through onError with code 200 makes it
                        // toast the server's message rather than the network error.
                        onError(200, p0?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Once the presenter is detached, the callback returns before touching the
                    // view or showing a toast.
                    if (isDetached) {
                        return
                    }
                    (baseView as? ProgressView)?.dismissLoading()
                    baseView?.clearProfile()
                    if (code == 200) {
                        ToastUtils.show(message)
                    } else {
                        ToastUtils.showNetworkError()
                    }
                }

            })
        } else {
            baseView?.clearProfile()
            ToastUtils.showNetworkError()
        }
    }

    fun fetchConferenceById(relation: String, time: Long) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            baseView?.showProgressDialog("", cancelable = false)
            // relation must parse as a Long, or toLong throws before any request is sent;
            // fetchConference passes its cid here unchanged.
            HealthApiClient.instance.queryAgentQrcode(relation.toLong(), time, object : ApiCallback<BaseEntity3<RecommendPerson>>() {
                override fun onSuccess(p0: BaseEntity3<RecommendPerson>?) {
                    if (p0 != null) {
                        if (p0.isSuccess && p0.result != null) {
                            // The caller's time is stamped onto the result before it is shown, so
                            // the profile carries the scan time.
                            p0.result?.scanCloudActiveTimestamp = time
                            (baseView as? ProgressView)?.dismissLoading()
                            baseView?.showProfile(p0.result!!)
                        } else {
                            onError(200, p0.message)
                        }
                    } else {
                        onError(200, null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (isDetached) {
                        return
                    }
                    (baseView as? ProgressView)?.dismissLoading()
                    baseView?.clearProfile()
                    if (code == 200) {
                        ToastUtils.show(message)
                    } else {
                        ToastUtils.showNetworkError()
                    }
                }

            })
        } else {
            baseView?.clearProfile()
            ToastUtils.showNetworkError()
        }
    }

}
