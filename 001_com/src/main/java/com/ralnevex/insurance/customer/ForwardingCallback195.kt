/*
 * Relays meeting results to a wrapped callback, turning showError into its onError call.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback195(private val callback: ApiCallback<BaseEntity3<MeetingResult>>?) :
    ApiCallback<BaseEntity3<MeetingResult>>() {
    override fun showError(code: Int, message: String) {
        // A null callback drops both errors and results silently.
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<MeetingResult>) {
        callback?.onSuccess(response)
    }
}
