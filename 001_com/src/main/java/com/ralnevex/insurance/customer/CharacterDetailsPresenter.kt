/*
 * Presenter that saves a volume value and a brightness value for the current user through UserApi.
 * The base lifecycle callbacks are left empty; all work happens in loadScanActivities.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.signin.petadoption.activity.CharacterDetailsActivity

class CharacterDetailsPresenter(baseView: CharacterDetailsActivity) : BasePresenter<Void, CharacterDetailsView?>(baseView) {

    override fun onStart() {

    }

    override fun onSuccess(data: Void?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    fun loadScanActivities(softenVolume: Int, screenBrightness: Int) {
        // Without a network, no request is sent and only the network-error toast appears.
        if (NetworkUtils.isNetworkAvailable(context)) {
            UserApi.saveSetting(softenVolume, screenBrightness,
                object : ApiCallback<ApiResponse<Any?>>() {
                    override fun onSuccess(response: ApiResponse<Any?>?) {
                        // A null response is ignored without any message.
                        response ?: return

                        // Either flag counts as success. TTS silence is then set from the current
                        // user's voice type before the view shows its tip; any other response
                        // shows the server message.
                        if (response.isSuccess || response.result == true) {
                            TtsManager.setSilent(AccountSession.getCurrentUser().isVoiceTypeTwo())
                            view?.showTip()
                        } else {
                            ToastUtil.showToast(response.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        ToastUtil.showErrorToast(message)
                    }
                }
            )
        } else {
            // 网络不可用
            ToastUtil.showNetworkError()
        }
    }
}
