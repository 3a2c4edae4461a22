/*
 * Decides from the check response whether a touch goes ahead: on a successful response whose
 * result code is 0 it passes every stored touch parameter to TouchHelper.dispatchTouch, and in
 * every other case it hides the loading view and shows the touch error dialog. The constructor
 * fields exist only to be forwarded to dispatchTouch unchanged.
 */
package com.ralnevex.insurance.function.touch.helper

import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.TouchAgentAddEntity
import com.ralnevex.insurance.customer.H5PendingEntity
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.router.entity.TouchType

/**
 * 点触前的校验回调
 */
class TouchCheckCallback(
    private val activity: FragmentActivity,
    private val touchType: TouchType,
    private val cid: Long?,
    private val actId: Long?,
    private val awardCount: Int,
    private val location: LocationInfo?,
    private val remark: String?,
    private val loading: ProgressView?,
    private val pending: H5PendingEntity?,
    private val source: Int,
) : ApiCallback<BaseEntity3<TouchAgentAddEntity>>() {

    override fun onSuccess(response: BaseEntity3<TouchAgentAddEntity>?) {
        val result = response?.result
        // For a failed or empty response the error code is chosen in order: the inner result code,
        // then the response code, then 200; for example, a null response gives 200 and no phone.
        if (response?.isSuccess != true || result == null) {
            loading?.dismissLoading()
            TouchHelper.showTouchErrorDialog(
                activity,
                response?.result?.result ?: response?.code ?: 200,
                response?.message,
                response?.result?.phone
            )
            return
        }
        if (result.result == 0) {
            // The loading view is not dismissed on this path; it is handed on to dispatchTouch
            // still showing.
            TouchHelper.dispatchTouch(
                activity,
                touchType,
                cid,
                actId,
                awardCount,
                location,
                remark,
                loading,
                pending,
                source
            )
        } else {
            loading?.dismissLoading()
            TouchHelper.showTouchErrorDialog(
                activity,
                result.result,
                response?.message,
                result.phone
            )
        }
    }

    override fun onError(code: Int, message: String?) {
        loading?.dismissLoading()
        TouchHelper.showTouchErrorDialog(
            activity,
            code,
            message
        )
    }
}
