/*
 * Turns a search text into the adapter items the view shows, using two chained requests. reload
 * resets items and location, then, if the network is up, calls fetchLocation, whose success and
 * error callbacks both go on to fetchMeetingInfo; only a successful second response reaches
 * buildItems. That method reads the shared location and meetingInfo, appends items and hands the
 * list to the view. The inherited onStart, onSuccess and onError overrides are empty.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter

class MeetingInfoPresenter(baseView: PendingAwardsView) : BasePresenter<ApiResponse<*>, PendingAwardsView>(baseView) {
    /**
     * buildItems appends here without clearing, so the clear in reload is what keeps a second load
     * from stacking onto the first.
     */
    val items: MutableList<SolartermAdapter.AdapterItem<*>> = ArrayList()
    var location: SuitAvoidFoods? = null
    var meetingInfo: DailyHealthInfo? = null

    init {
        items.clear()
    }

    override fun onStart() {
    }

    override fun onSuccess(entity: ApiResponse<*>?) {
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
    }

    /**
     * Clears earlier results before checking the network, so an offline retry leaves the list
     * empty and shows the network error instead of loading.
     */
    fun reload(searchText: String?) {
        items.clear()
        location = null
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoading(true, null)
            fetchLocation(searchText)
        } else {
            view?.showNetError(true, null)
        }
    }

    fun fetchLocation(searchText: String?) {
        HealthApiClient.queryJieqiFood(searchText, object : ApiCallback<ApiResponse<SuitAvoidFoods>>() {
            override fun onSuccess(response: ApiResponse<SuitAvoidFoods>?) {
                if (response != null && response.isSuccess()) {
                    location = response.result
                } else {
                    view?.showNetError(true, null)
                }
                // The health request runs even if this one failed, so location may be null.
                fetchMeetingInfo(searchText)
            }

            override fun onError(code: Int, message: String?) {
                // The message is toasted only for code 200; every error still shows the network
                // error and moves on to the second request.
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                view?.showNetError(true, null)
                fetchMeetingInfo(searchText)
            }

        })
    }

    fun fetchMeetingInfo(searchText: String?) {
        HealthApiClient.queryJieqiHealth(searchText, object : ApiCallback<ApiResponse<DailyHealthInfo>>() {
            override fun onSuccess(response: ApiResponse<DailyHealthInfo>?) {
                // Only a successful response stores meetingInfo and builds items; a failure leaves
                // the previous meetingInfo as it was.
                if (response != null && response.isSuccess()) {
                    meetingInfo = response.result
                    buildItems()
                } else {
                    view?.showNetError(true, null)
                }
            }


            override fun onError(code: Int, message: String?) {
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                view?.showNetError(true, null)
            }

        })
    }

    fun buildItems() {
        // Catches a successful response whose result is null.
        if (meetingInfo == null) {
            view?.showNetError(true, null)
            return
        }

        // The food item goes in first, at index 0, even when location is null.
        val locationItem = SolartermAdapter.FoodsItem(location)
        items.add(0, locationItem)

        val sports = meetingInfo?.sport
        if (sports != null) {
            if (sports.contents != null) {
                // Builds HTML text. For contents [(A,B),(C,D)] it yields A in #323232 plus <br />,
                // B in #646464 plus two <br />, then C plus <br />, then D with no trailing
                // breaks, because the break pair is skipped after the last entry. An entry with
                // empty content adds no break pair at all.
                val descBuilder = StringBuilder()
                for (i in 0 until sports.contents!!.size) {
                    val it = sports.contents!![i]
                    if (!TextUtils.isEmpty(it.title)) {
                        descBuilder.append("<font color=#323232>")
                        descBuilder.append(it.title)
                        descBuilder.append("</font>")
                        descBuilder.append("<br />")
                    }
                    if (!TextUtils.isEmpty(it.content)) {
                        descBuilder.append("<font color=#646464>")
                        descBuilder.append(it.content)
                        descBuilder.append("</font>")
                        if (i != sports.contents!!.size - 1) {
                            descBuilder.append("<br />")
                            descBuilder.append("<br />")
                        }
                    }
                }
                // Type 1 marks this sports description; the nurse block below uses 2.
                items.add(SolartermAdapter.DescriptionItem(ExpandableItemEntity(1, descBuilder.toString())))
            }

            if (sports.courses != null) {
                for (item in sports.courses) {
                    //预加载其中的图片
                    val courseItem = SolartermAdapter.SportsItem(item)
                    AvatarLoader.preloadImage(courseItem.entity.horizontImage)
                    items.add(courseItem)
                }
            }
        }


        // Same layout as the sports block: one description item built from contents, then one item
        // per doctor with its head image preloaded.
        val gynews = meetingInfo?.nurse
        if (gynews != null) {
            if (gynews.contents != null) {
                val descBuilder = StringBuilder()
                for (i in 0 until gynews.contents!!.size) {
                    val it = gynews.contents!![i]
                    if (!TextUtils.isEmpty(it.title)) {
                        descBuilder.append("<font color=#323232>")
                        descBuilder.append(it.title)
                        descBuilder.append("</font>")
                        descBuilder.append("<br />")
                    }
                    if (!TextUtils.isEmpty(it.content)) {
                        descBuilder.append("<font color=#646464>")
                        descBuilder.append(it.content)
                        descBuilder.append("</font>")
                        if (i != gynews.contents!!.size - 1) {
                            descBuilder.append("<br />")
                            descBuilder.append("<br />")
                        }
                    }
                }
                items.add(SolartermAdapter.DescriptionItem(ExpandableItemEntity(2, descBuilder.toString())))
            }

            if (gynews.doctors != null) {
                for (item in gynews.doctors) {
                    //预加载其中的图片
                    val doctorItem = SolartermAdapter.DoctorItem(item)
                    AvatarLoader.preloadImage(doctorItem.entity.head)
                    items.add(doctorItem)
                }
            }
        }

        // With no attached view nothing more happens, not even the closing span item; otherwise
        // the error is dismissed, and showAwards runs only for a non-empty jieQi.
        view?.let {
            items.add(SolartermAdapter.SpanItem(0))
            view?.dismissNetError()
            val solarTerm = meetingInfo?.jieQi
            if (solarTerm != null && !TextUtils.isEmpty(solarTerm)) {
                view?.showAwards(items, solarTerm)
            }
        }
    }



}
