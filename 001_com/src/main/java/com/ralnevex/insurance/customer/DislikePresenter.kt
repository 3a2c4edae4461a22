/*
 * Sends a personalized-recommendation on/off status to the server, saves the returned status on
 * the current user, and reports failures through toasts and the view's toggle callback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.CardInfo2 as PersonalizedRecEntity

class DislikePresenter(view: ToggleListener) : BasePresenter<Any, ToggleListener>(view) {

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onComplete() {
    }

    fun submitDislike(status: Int) {
        // 1:开启 0:关闭
        view?.showProgressDialog()
        HealthApiClient.instance.updateArchivePersonalized(status, object : ApiCallback<BaseEntity3<PersonalizedRecEntity>>() {

            override fun onSuccess(data: BaseEntity3<PersonalizedRecEntity>?) {
                // Success needs both the success flag and a non-null result; anything else goes to
                // the failure path with code 200, so the server's own message is toasted.
                if (data?.isSuccess == true && data.result != null) {
                    view?.dismissLoading()
                    UserManager.run {
                        currentUser.mode = data.result?.personalizedRecStatus
                        saveUser()
                    }

                } else {
                    onError(200, data?.message)
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                if (errCode == 200) {
                    ToastUtils.showToast(errMsg)
                } else {
                    ToastUtils.showErrorToast()
                }
                view?.dismissLoading()
                // Runs on every failure and passes true when the requested status was 1.
                view?.onToggle( status == 1 )
            }
        })
    }
}
