/*
 * Handles the sex-selection step of sign-in. Each selection plays an asset sound, updates the view
 * and records a state. A successful CharacterChangedEvent triggers a follow-up one second later
 * that depends on that state. onStart sets the player and registers for events, so selections made
 * before it play no sound; onDestroy unregisters.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.signin.SigninApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SigninSexPresenter(baseView: ShareBannerView2) : BasePresenter<Void, ShareBannerView2>(baseView) {
    // 1: male selected, 2: female selected
    private var state = 0
    private var isMale = false
    private var playerHelper: MPlayerHelper? = null

    fun selectMale(isMale: Boolean) {
        playerHelper?.playAssets(this.context, "br_m_signin_sex_male.mp3")
        view?.showError()
        this.isMale = isMale
        this.state = 1
    }

    fun selectFemale() {
        playerHelper?.playAssets(this.context, "br_m_signin_sex_female.mp3")
        view?.showLoading()
        this.state = 2
    }

    companion object {
        /**
         * In state 1 with isMale true, this switches to female, which sets state 2, and then hides
         * loading. State 1 with isMale false and state 0 do nothing. State 2 shows the empty view.
         */
        fun onDelayedSelection(presenter: SigninSexPresenter) {
            if (presenter.state == 1) {
                if (presenter.isMale) {
                    presenter.selectFemale()
                    presenter.view?.hideLoading()
                }
            } else if (presenter.state == 2) {
                presenter.view?.showEmpty()
            }
        }
    }

    override fun onStart() {
        playerHelper = MPlayerHelper.instance
        if (!EventBusHolder.eventBus.isRegistered(this)) {
            EventBusHolder.eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSigninEvent(event: CharacterChangedEvent) {
        if (event.success) {
            // Runs on the main thread because of the subscription, and posts onDelayedSelection
            // after 1000 ms.
            SigninApplication.handler.postDelayed({ SigninSexPresenter.onDelayedSelection(this) }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusHolder.eventBus.isRegistered(this)) {
            EventBusHolder.eventBus.unregister(this)
        }
    }

    override fun onSuccess(result: Void?) {}

    override fun onError(code: Int, message: String?) {}
}
