/*
 * Loads supervise cards for the banner item in data and writes them back onto that same item, so
 * data must be assigned before loadData or onRefresh runs.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class CardDetailPresenter(view: WenwenListView) : BasePresenter<Any, WenwenListView>(view) {

    lateinit var data:ShareBannerItem

    override fun loadData(){
        // A null or zero card type skips the request and goes straight to the empty state, which
        // also keeps the !! below from throwing.
        if (data.cardType != null &&  data.cardType!=0){
            view?.let {
                it.showLoading()
            }
            ApiClient.querySuperviseCards(data.cardType!!,data.planId,object : ApiCallback<BaseEntity3<SuperviseCardResponse>>() {
                override fun onSuccess(response: BaseEntity3<SuperviseCardResponse>?) {
                    data.cardList = response?.result?.cardInfoList
                    view?.dismissNetError()
                    view?.showEmpty()
                }

                override fun onError(code: Int, message: String?) {
                    view?.let {
                        it.showNetError()
                    }
                }

            })
        }else{
            view?.dismissNetError()
            view?.showEmpty()
        }

    }

    override fun onResult(o: Any?) {

    }

    override fun onRefresh() {
        loadData()
    }

    override fun onFail(code: Int, message: String?) {

    }

}
