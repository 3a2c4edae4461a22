/*
 * Turns an activity share-info reply into UI. A successful reply with a shareUrl is stored on the
 * activity item, and the item goes to the attached view. Any other reply goes through onError,
 * which shows a toast.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.ActivityShareInfo
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ToastUtil

/**
 * Applies the share-info reply to an activity item. Every path ends with
 * presenter.isSharing set to false.
 */
class GsAskPresenterCallback3(private val activityItem: ActivityItem, private val presenter: GsAskPresenter) :
    ApiCallback<ApiResponse<ActivityShareInfo>>() {

    override fun onSuccess(response: ApiResponse<ActivityShareInfo>?) {
        if (response != null && response.isSuccess()) {
            // A reply marked successful but with no result or no shareUrl still counts as a
            // failure.
            if (response?.result?.shareUrl == null) {
                onError(0, null)
            } else {
                activityItem.apply {
                    activityDetail = response?.result
                }
                presenter.getAttachedView()?.showShareInfo(activityItem)
            }
        } else {
            onError(0, null)
        }
        presenter.isSharing = false
    }

    override fun onError(code: Int, message: String?) {
        // Null and empty messages both match here, so the onError(0, null) calls from onSuccess
        // show the localized fallback text. The code is not used.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_get_act_share_info_fail))
        } else {
            ToastUtil.show(message)
        }
        presenter.isSharing = false
    }
}
