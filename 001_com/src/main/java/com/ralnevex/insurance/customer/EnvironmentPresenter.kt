/*
 * Builds a text report of the client environment and hands it to the view. When the network is
 * available, it first fetches the server environment through FeedbackApi and appends that as a
 * second section. loadEnvironment chooses between the offline report and the request.
 * reportEnvironment shows loading and passes this presenter to the query, so answers come back
 * through onResult or onError. Each of these checks the view for null before using it.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.main.R
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager

class EnvironmentPresenter(baseView: EnvironmentView) :
        BasePresenter<ApiResponse<String>, EnvironmentView>(baseView) {

    /**
     * 显示App的环境并判断是否需要从网络加载服务端环境
     */
    fun loadEnvironment() {
        // Offline, only the client section is shown and no loading indicator is raised.
        if (NetworkUtils.isNetworkAvailable(context)) {
            reportEnvironment()
        } else {
            view?.setEnvironmentInfo(buildEnvironmentInfo())
        }
    }

    /**
     * 从网络加载服务端环境
     */
    fun reportEnvironment() {
        view?.let {
            it.showLoading(true, null)
        }
        FeedbackApi.queryGitState(this)
    }

    override fun onResult(response: ApiResponse<String>?) {
        if (view != null) {
            view?.dismissNetError()
            // A null response or null result is replaced by a fixed message, so the server section
            // always has some text.
            val result = response?.result ?: "服务端异常NULL"
            val builder = StringBuilder()
            try {
                builder.append(buildEnvironmentInfo())
                builder.append("\r\n\n")
                builder.append("# 服务端环境 #\r\n")
                builder.append(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If building throws partway, the text appended so far is still shown.
            view?.setEnvironmentInfo(builder.toString())
        }
    }

    override fun onError(code: Int, message: String?) {
        if (view != null) {
            // A toast appears only for code 200 with a non-empty message. Other codes only hide
            // the loading indicator.
            if (code == 200 && !TextUtils.isEmpty(message)) {
                ToastUtil.show(message)
            }
            view?.let {
                it.hideLoading()
            }
        }
    }

    /**
     * 构建环境信息
     */
    fun buildEnvironmentInfo(): String {
        val builder = StringBuilder()
        try {
            builder.append("# 客户端环境 #\r\n")
            builder.append("${BrAppInitHelper.getAppInfo()}\nCommitId:${BrAppInitHelper.getBrGitCommitId()}")
            // Step counting reads as closed only when the step service is not running and
            // useHuaweiHealth() is false. Either condition alone reads as open.
            builder.append(context.getString(R.string.step_state)).append(if (!StepCounterHelper.isStepServiceRunning() && !StepCounterHelper.useHuaweiHealth()) context.getString(com.ralnevex.widget.R.string.br_lib_widget_close) else context.getString(R.string.open))
            builder.append(context.getString(R.string.tts_name)).append(TtsManager.getEngineName())
            builder.append(context.getString(R.string.recognize_name)).append(RecognizeManager.getInstance().engineName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder.toString()
    }
}
