/*
 * Submits a card share as a step of a guided flow. Selections from LocationSelectHelper are split
 * into user ids and target locations and sent through InsuranceApi.saveCardShare. On success the
 * view advances to the next step; on any failure it goes back a step. Without network, it toasts
 * and steps back without calling the API. Loading is shown before the request and dismissed on
 * every callback path.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper

class PracticeCardPresenter(view: GuideStepListener) : BasePresenter<Any?, GuideStepListener>(view) {

    fun submitPracticeCard(cardId: Long, remark: String?) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading(cancelOnBack = false)
            val userIds = arrayListOf<Long>()
            val locations = arrayListOf<TargetLocation>()
            // Each selection lands in exactly one branch. A valid uid adds a user id. Otherwise,
            // originalStatus 1 adds every region whose location contains all of the selection's
            // codes, which may be none or several. Any other selection becomes a new
            // TargetLocation built from its own codes, names and flag.
            for (selection in LocationSelectHelper.selections) {
                if (selection.hasValidUid()) {
                    selection.uid?.let {
                        userIds.add(it)
                    }
                } else if (selection.originalStatus == 1) {
                    for (region in LocationSelectHelper.regions) {
                        // A region with a null location never matches, because the comparison with
                        // true fails.
                        if (region.location?.containsAll(selection.codeList) == true) {
                            locations.add(region)
                        }
                    }
                } else {
                    locations.add(
                        TargetLocation(
                            selection.codeList,
                            selection.name,
                            selection.parentName,
                            selection.neiQinFlag
                        )
                    )
                }
            }
            InsuranceApi.saveCardShare(
                cardId,
                userIds,
                locations,
                remark,
                0,
                null,
                object : ApiCallback<BaseEntity3<Any>>() {
                    override fun onSuccess(response: BaseEntity3<Any>?) {
                        if (response?.isSuccess() == true) {
                            this@PracticeCardPresenter.view?.dismissLoading()
                            this@PracticeCardPresenter.view?.onNextStep()
                        } else {
                            // This calls the callback's own onError, not the presenter's empty
                            // one. So an unsuccessful response also dismisses loading, steps back
                            // and toasts its message.
                            this.onError(0, response?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        this@PracticeCardPresenter.view?.dismissLoading()
                        this@PracticeCardPresenter.view?.onPrevStep()
                        ToastUtils.toast(message)
                    }
                })
        } else {
            ToastUtils.showNoNetwork()
            view?.onPrevStep()
        }
    }

    /**
     * Left empty: this presenter handles results inside the saveCardShare callback instead.
     */
    override fun onLoaded(data: Any?) {

    }

    override fun onDetached() {

    }

    override fun onError(code: Int, message: String?) {

    }
}
