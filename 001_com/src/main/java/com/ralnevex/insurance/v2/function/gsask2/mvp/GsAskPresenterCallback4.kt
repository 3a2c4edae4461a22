/*
 * Turns a common share-info reply into UI. When the reply succeeds and carries a shareUrl, the
 * result becomes the card's askShareInfo and the card goes to the attached view. Every other
 * outcome shows a toast through onError.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskShareInfo
import com.ralnevex.insurance.customer.ShareCardEntity
import com.ralnevex.insurance.customer.ToastUtil

/**
 * Applies the share-info reply to a share card. Every path ends with presenter.isSharing
 * set to false.
 */
class GsAskPresenterCallback4(private val shareCard: ShareCardEntity, private val presenter: GsAskPresenter) :
    ApiCallback<ApiResponse<AskShareInfo>>() {

    override fun onSuccess(response: ApiResponse<AskShareInfo>?) {
        if (response != null && response.isSuccess()) {
            if (response?.result?.shareUrl == null) {
                onError(0, null)
            } else {
                shareCard.apply {
                    // The card is updated in place before the view sees it. With no attached view
                    // the update still happens, but nothing is shown.
                    askShareInfo = response?.result
                }
                presenter.getAttachedView()?.showShareInfo(shareCard)
            }
        } else {
            onError(0, null)
        }
        presenter.isSharing = false
    }

    override fun onError(code: Int, message: String?) {
        // A null or empty message, as onSuccess sends, falls back to the localized string.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_get_common_share_info_fail))
        } else {
            ToastUtil.show(message)
        }
        presenter.isSharing = false
    }
}
