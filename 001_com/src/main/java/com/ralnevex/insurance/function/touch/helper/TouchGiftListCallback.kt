/*
 * Handles the gift-list response that comes before the touch-type dialog: a successful body is
 * reduced to a count of gifts with a positive award record id, an analytics event carrying the
 * source is sent, and TouchHelper.showTouchTypeDialog opens with that count and the entity flags.
 * Every failure ends in onError.
 */
package com.ralnevex.insurance.function.touch.helper

import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.GiftListEntity
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.pairOf

class TouchGiftListCallback(
    private val loading: ProgressView?,
    private val source: Int,
    private val activity: FragmentActivity,
    private val customer: CommonCustomerEntity,
    private val location: LocationInfo?,
) : ApiCallback<BaseEntity3<GiftListEntity>>() {

    override fun onSuccess(response: BaseEntity3<GiftListEntity>?) {
        val entity = response?.result
        if (response?.isSuccess != true || entity == null) {
            // Passing 200 makes a failed body show the server message as an API error instead of
            // the generic network error.
            onError(200, response?.message)
            return
        }
        loading?.dismissLoading()
        // A null award record id counts as 0 and is dropped; for example, ids 5, null and 0 give a
        // count of 1, and a null list gives 0.
        val gifts = entity.giftList?.filter {
            (it.awardRecordId ?: 0L) > 0L
        } ?: emptyList()
        DataUploadManager.trackEventMap(
            100252,
            JsonUtil.toJson(
                pairOf(
                    "source", source
                )
            )
        )
        // Null exchange and increase flags default to false.
        TouchHelper.showTouchTypeDialog(
            activity,
            customer,
            gifts.size,
            entity.exchangeGift ?: false,
            entity.increaseTouchFlag ?: false,
            source,
            location,
            loading
        )
    }

    override fun onError(code: Int, message: String?) {
        loading?.dismissLoading()
        if (code == 200) {
            ToastUtils2.showApiError(activity, message)
        } else {
            ToastUtils.showNetworkError()
        }
    }
}
