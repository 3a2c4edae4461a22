package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.signin.SigninApplication
import com.ralnevex.insurance.customer.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CharacterSelectionPresenter(baseView: GiftView) : BasePresenter<Void, GiftView>(baseView) {

    private var step: Int = 0
    private var isMale: Boolean = false
    private var player: MPlayerHelper? = null
    private var isReplay: Boolean = false

    /**
     * Runs one second after the event, and step is read then, not when posted. In replay mode each
     * step starts the next stage, so the stages chain through to 4. Otherwise only the view
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCharacterEvent(event: CharacterChangedEvent) {
        if (event.success) {
            SigninApplication.handler.postDelayed(Runnable {
                when (step) {
                    1 -> {
                        if (isReplay) {
                            playStage2(isReplay)
                        }
                        view?.showGifts()
                    }
                    2 -> {
                        if (isReplay) {
                            playStage3(isReplay)
                        }
                        view?.showError()
                    }
                    3 -> {
                        if (isReplay) {
                            playStage4()
                        }
                        view?.showExchangeResult()
                    }
                    4 -> {
                        // Step 4 ends the sequence; step 0 does nothing.
                        view?.dismissDialog()
                    }
                }
            }, 1000)
        }
    }

    fun playStage3(replay: Boolean) {
        if (isMale) {
            player?.playAssets(context, "br_m_signin_character_male_3.mp3")
        } else {
            player?.playAssets(context, "br_m_signin_character_female_3.mp3")
        }
        view?.showEmptyState()
        step = 3
        isReplay = replay
    }

    /**
     * Leaves isReplay as it was, so a later step-4 event only dismisses the dialog.
     */
    fun playStage4() {
        if (isMale) {
            player?.playAssets(context, "br_m_signin_character_male_4.mp3")
        } else {
            player?.playAssets(context, "br_m_signin_character_female_4.mp3")
        }
        view?.hideLoading()
        step = 4
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The screen's start (it calls loadData before the first stage). Guarded so a second call
     * does not register again; onDestroy unregisters the same way.
     */
    override fun loadData() {
        player = MPlayerHelper.instance
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun playStage2(replay: Boolean) {
        if (isMale) {
            player?.playAssets(context, "br_m_signin_character_male_2.mp3")
        } else {
            player?.playAssets(context, "br_m_signin_character_female_2.mp3")
        }
        view?.onRefresh()
        step = 2
        isReplay = replay
    }

    /**
     * isMale is set here and reused by every later stage, so stage 1 must run first.
     */
    fun playStage1(replay: Boolean, male: Boolean) {
        isMale = male
        if (isMale) {
            player?.playAssets(context, "br_m_signin_character_male_1.mp3")
        } else {
            player?.playAssets(context, "br_m_signin_character_female_1.mp3")
        }
        view?.showLoading()
        step = 1
        isReplay = replay
    }

    override fun onSuccess(data: Void?) {
    }

    override fun onError(code: Int, message: String?) {
    }
}
