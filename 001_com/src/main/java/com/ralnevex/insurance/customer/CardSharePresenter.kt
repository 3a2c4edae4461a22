/*
 * Presenter for card sharing: shareCard builds a share bundle from the card fields and passes it
 * to the view's restoreState, sending a null cardType as 0. The lifecycle and error overrides are
 * empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication

// 卡片分享
class CardSharePresenter constructor(view: BundleRestorableView) :
    BasePresenter<MainApplication, BundleRestorableView>(view) {
    override fun onError(code: Int, message: String?) {
    }

    override fun onDestroy() {
    }

    override fun onAttach(app: MainApplication?) {
    }

    fun shareCard(cardId:String,cardShareName:String,cardGreetings:String,cardType:Int?=0){
        val bundle=CardBundleFactory.createShareCardBundle(cardId,cardShareName,cardGreetings,cardType ?: 0)
        view?.restoreState(bundle)
    }



}
