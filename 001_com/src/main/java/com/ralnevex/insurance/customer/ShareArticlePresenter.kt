/*
 * Presenter that gets an article item's share info, allowing one request at a time. An item that
 * already has clickAction just closes the guide; otherwise the share info is queried, stored on
 * the item, and the guide is closed.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class ShareArticlePresenter(shareArticleView: ReferralGuideCallback) :
    BasePresenter<Any, ReferralGuideCallback>(shareArticleView) {
 var sharing = false
 fun shareArticle(shareListItem: ShareListItem) {
  if (shareListItem.clickAction != null) {
  view?.onGuideClosed()
  }else {
  // While a request is in flight, only a waiting toast is shown.
  if (sharing) {
  ToastUtils.show(
  InsuranceApplication.application.getString(R.string
  .br_m_insurance_getting_share_url))

  } else {
   // An item whose first button has no actData returns here, so sharing stays false.
   val actId = (shareListItem.itemButtonList[0] as ItemButton).actData ?: return
   sharing = true

   InsuranceApi.queryActShare(actId, object : ApiCallback<ApiResponse<ActivityShareInfo>>() {
   override fun onSuccess(response: ApiResponse<ActivityShareInfo>?) {

    if (response != null && response.isSuccess) {
     if (response.result?.shareUrl == null) {
      // A success without shareUrl goes through onError with a null message, which shows the
      // generic failure toast.
      onError(apiCode = 0, message = null)

     } else {
      // Storing the result means a later call takes the first branch without another request.
      shareListItem.clickAction = response.result
      view?.onGuideClosed()
     }
    } else {
     onError(apiCode = 0, message =  null)
    }
    sharing = false

   }

   override fun onError(apiCode: Int, message: String?) {
    if (TextUtils.isEmpty(message)) {
     ToastUtils.show(InsuranceApplication.application.getString(R.string
     .br_m_insurance_get_act_share_info_fail))
    } else {
     ToastUtils.show(message)
    }
    // Clearing the flag here and in onSuccess lets the user try again after any outcome.
    sharing = false
   }

  })

  }
  }
 }

 fun onLoad(params: Any?) {


 }

 fun onRelease() {
 }

 override fun onFail(apiCode: Int, message: String?) {
 }
}
