/*
 * Handles the touch order response: a usable result opens TouchAgentActivity with its touch id,
 * interval and seconds plus the pending data, then posts a Markers event on the event bus;
 * anything else goes to onError, which picks a toast by code.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Activity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.Markers
import com.ralnevex.insurance.customer.PendingData
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.TouchOrderEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.function.touch.activity.TouchAgentActivity

class TouchOrderCallback(
    private val activity: Activity,
    private val pending: PendingData?,
    private val loading: ProgressView?,
) : ApiCallback<BaseEntity3<TouchOrderEntity>>() {

    override fun onSuccess(response: BaseEntity3<TouchOrderEntity>?) {
        val result = response?.result
        if (response?.isSuccess != true || result == null) {
            onError(200, response?.message)
        } else {
            // A null touch id becomes 0L and a null interval becomes 0, while seconds is passed as
            // received.
            TouchAgentActivity.start(
                activity,
                result.touchId ?: 0L,
                result.interval?.toInt() ?: 0,
                result.seconds,
                pending = pending
            )
            EventBusUtils.post(Markers())
        }
        // This runs on both branches, so the loading view is hidden after either outcome.
        loading?.dismissLoading()
    }

    override fun onError(code: Int, message: String?) {
        if (code == 200) {
            ToastUtils.show(message)
        } else {
            ToastUtils.showNetworkError()
        }
        loading?.dismissLoading()
    }
}
