/*
 * load checks the network, shows the loading state and then queries the meeting by id. A
 * successful reply with a result clears the error state and hands the meeting to
 * onChannelSelected. Anything else ends in onError, which toasts only server messages (code 200)
 * and shows the network error; onRetry simply repeats load.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

/**
 * Loads one meeting's details for the meeting details screen (ChannelListener).
 */
class CustomerInterestLabelPresenter(view: ChannelListener, private val meetingId: Long) :
    BasePresenter<Any, ChannelListener>(view) {

    override fun load() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        view?.showLoading()
        InsuranceApi.queryMeetingDetail2(meetingId, object : ApiCallback<BaseEntity3<MeetingEntity>>() {
            override fun onSuccess(response: BaseEntity3<MeetingEntity>?) {
                val result = response?.result
                // A success with a null result counts as a failure.
                if (response?.isSuccess == true && result != null) {
                    view?.dismissNetError()
                    view?.onChannelSelected(result)
                } else {
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                if (code == 200 && !message.isNullOrEmpty()) {
                    ToastUtil.showToast(message)
                }
                view?.showNetError()
            }
        })
    }

    override fun onRetry() = load()
}
