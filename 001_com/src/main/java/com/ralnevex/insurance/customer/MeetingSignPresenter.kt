/*
 * Submits a health evaluation answer and reports the returned answer id to its view. A single
 * submitting flag blocks overlapping submissions. The flag is set before the request and cleared
 * on every success and error path of the callback. The lifecycle hooks are empty, so all of the
 * work runs inside submitSign.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.common.base.presenter.BasePresenter
import java.util.Date

class MeetingSignPresenter(view: LongCallback) : BasePresenter<Any, LongCallback>(view) {

    override fun onStart() {}

    /**
     * True from the start of a submission until its callback ends; while it is true, further
     * submitSign calls return at once.
     */
    var submitting = false

    override fun onError(code: Int, message: String?) {}

    override fun onDataLoaded(data: Any?) {}

    fun submitSign(entity: HealthEvaluateAnswerRequestEntity) {
        if (submitting) {
            return
        }
        submitting = true
        view?.showLoading()
        HealthApiClient.instance.submitEvaluateAnswer(entity, object : ApiCallback<BaseEntity3<HealthEvaluateAnswerResponse>>() {
            override fun onSuccess(response: BaseEntity3<HealthEvaluateAnswerResponse>?) {
                view?.dismissLoading()
                val answerId = response?.result?.answerId
                if (response?.isSuccess == true && answerId != null) {
                    // For identity 1, the current user's birthday, sex and name are copied from
                    // the submitted info, and an add-record event is posted. A date-format
                    // exception only skips the birthday.
                    if (entity.userIdentity == 1) {
                        val user = UserManager.instance.currentUser
                        try {
                            user.birthday = DateUtils2.formatDate(Date(entity.userInfo.time), DateUtils2.date.get())
                        } catch (e: Exception) {
                        }

                        user.sex = entity.userInfo.sex
                        user.name = entity.userInfo.name
                        EventBus2.getInstance().post(HealthEvaluateAddRecordEvent(entity.type, answerId))
                    }
                    view?.onValue(answerId)
                } else {
                    // A failed or id-less reply goes through the callback's own onError with code
                    // 200, so the server message is toasted and the flag is cleared.
                    this.onError(200, response?.message)
                }
                submitting = false
            }

            override fun onError(code: Int, message: String?) {
                if (code == 200) {
                    ToastUtils.show(message)
                } else {
                    ToastUtils.showNetworkError()
                }
                view?.dismissLoading()
                submitting = false
            }
        })
    }
}
