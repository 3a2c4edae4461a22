/*
 * Handles the response of a touch-check request. A successful result with a payload leads to
 * TouchHelper.dispatchTouch, either at once or, when the payload's popFlag is set, only from the
 * callback given to TouchAgentWarningDialog.show. Failed or empty results are routed by their code
 * to a close dialog, the not-activated dialog, a dialog that posts the main-page event on
 * dismissal, or a toast. Loading is dismissed when a response arrives, and every constructor value
 * is passed unchanged to dispatchTouch.
 */
package com.ralnevex.insurance.function.touch.helper

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.H5PendingEntity
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.TouchAgentWarning
import com.ralnevex.insurance.customer.TouchAgentWarningDialog
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VCardInfoEntityStub
import com.ralnevex.router.entity.TouchType

class CheckTouchCallback(private val mvpView: ProgressView?,
                         private val activity: FragmentActivity,
                         private val type: TouchType,
                         private val cusId: Long?,
                         private val custUid: Long?,
                         private val source: Int,
                         private val location: LocationInfo?,
                         private val faceData: String?,
                         private val h5PengingEntity: H5PendingEntity?,
                         private val statisticSource: Int) :
    ApiCallback<BaseEntity3<TouchAgentWarning>>() {
    companion object {
        /**
         * Ignores the dialog it receives and posts a new VCardInfoEntityStub on the default
         * EventBus2 bus.
         */
        fun openMainPage(dialog: DialogInterface?) {
            EventBus2.getDefault().post(VCardInfoEntityStub())
        }
    }

    override fun onSuccess(result: BaseEntity3<TouchAgentWarning>?) {
        mvpView?.dismissLoading()
        val entity = result?.result
        // All three conditions must hold to dispatch. A null result, a non-success flag or a null
        // payload all fall through to the code switch below.
        if (result != null && result.isSuccess && entity != null) {
            if (entity.popFlag) {
                mvpView?.dismissLoading()
                TouchAgentWarningDialog.show(activity, entity) {
                    // Loading was dismissed while the dialog was showing. It is shown again, not
                    // cancellable with back, before the dispatch that follows.
                    mvpView?.showLoading(cancelOnBack = false)

                    TouchHelper.dispatchTouch(
                        activity,
                        type,
                        cusId,
                        custUid,
                        source,
                        location,
                        faceData,
                        mvpView,
                        h5PengingEntity,
                        statisticSource
                    )
                }
            } else {
                TouchHelper.dispatchTouch(
                    activity,
                    type,
                    cusId,
                    custUid,
                    source,
                    location,
                    faceData,
                    mvpView,
                    h5PengingEntity,
                    statisticSource
                )
            }
        } else {
            // A null result gives a null code, which matches no branch, so it ends in onError(200,
            // null) and a toast with a null message.
            when (result?.code) {
                90200, 90118 -> {
                    DialogUtils.showCertainDialog(
                        activity,
                        message = result?.message.orEmpty(),
                        certainStr = activity.getString(R.string.br_close)
                    )
                }

                90201 -> TouchHelper.showNoActivateDialog(activity, result?.message)

                // Closing these dialogs (their one button) posts the main-page event through openMainPage.
                90202, 90203, 90204, 90205, 90206 -> {
                    DialogUtils.showCertainDialog(
                        activity,
                        message = result?.message.orEmpty(),
                        certainStr = "好的",
                        dismissListener = { dialog -> openMainPage(dialog) }
                    )
                }

                else -> {
                    // Passing 200 makes onError show the server message as a toast instead of the
                    // default error.
                    onError(200, result?.message)
                }
            }

        }
    }

    override fun onError(errorCode: Int, error: String?) {
        mvpView?.dismissLoading()
        // Only code 200 carries a displayable message. Any other code, such as a network failure
        // code, shows the generic error.
        if (errorCode == 200) {
            ToastUtils.showToast(error)
        } else {
            ToastUtils.showDefaultError()
        }
    }
}
