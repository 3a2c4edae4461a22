/*
 * Turns a finished voice transcript into a network question and shows the answer. onVoiceProgress
 * accepts updates only for the time held in pendingVoiceTime, so a caller must set that field
 * before progress arrives. When the transcript finishes, sendVoiceMessage runs on the main thread.
 * processResponse reads and parses the reply on the IO dispatcher, and onVoiceSuccess returns to
 * the main thread to pick a view action from the result's runtime type. All coroutines are
 * children of one job, which onDestroy cancels.
 */
package com.ralnevex.insurance.function.gsask.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsask.net.WenwenNetClient
import com.ralnevex.insurance.function.main.entity.WenwenDataEntity
import com.ralnevex.insurance.customer.AskAboutArgs
import com.ralnevex.insurance.customer.DiscussView
import com.ralnevex.insurance.customer.EmptyCardMsgResult
import com.ralnevex.insurance.customer.HealthEvaluateRecordsCard
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.WenwenEntity as WenwenResultItem
import com.customer.DefaultWenwenContentEntity as ShareCard
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.WenwenShowData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response

class AskAboutContainerPresenter(view: DiscussView) : BasePresenter<Any, DiscussView>(view),
    CoroutineScope {

    /**
     * Its ask result is passed to processResponse, and any exception from it is reported as a
     * network error toast.
     */
    private val netClient = WenwenNetClient()

    // Time of the voice message whose reply is being requested
    var voiceSendTime: Long? = null

    // Time of the voice input that is still being recognised
    var pendingVoiceTime: Long? = null

    /**
     * Parent of every coroutine launched here, so cancelling it in onDestroy also stops a request
     * that is still running.
     */
    private var job: Job = Job()

    private val gson = Gson()

    /**
     * A bare launch runs on the main thread and belongs to job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Updates for any other time are dropped. For example, with pendingVoiceTime 100 a call with
     * time 99 returns at once. Finishing clears the pending time, so later updates for the same
     * time are ignored. Only non-empty final text is sent. With show false the view is not
     * updated, but a finish is still handled.
     */
    fun onVoiceProgress(time: Long, msgContent: String = "", finish: Boolean, show: Boolean = true) {
        if (pendingVoiceTime == null || pendingVoiceTime != time) {
            return
        }
        if (show) {
            mView?.showReply(time, msgContent, finish)
        }
        if (finish) {
            pendingVoiceTime = null
            if (msgContent.isNotEmpty()) {
                sendVoiceMessage(time, msgContent)
            }
        }
    }

    override fun onModelUpdate(data: Any?) {
    }

    override fun onDestroy() {
        job.cancel()
    }

    override fun onError(code: Int, message: String) {

    }

    /**
     * voiceSendTime is set before the request and cleared on failure here or in resetVoiceState
     * after a reply.
     */
    private fun sendVoiceMessage(time: Long, msgContent: String) {
        launch(Dispatchers.Main) {
            voiceSendTime = time
            mView?.setLoading(true)
            mView?.refresh()
            //开始获取回复
            TtsManager.stop()

            val response: Response

            try {
                response = netClient.ask(msgContent, null)
            } catch (e: Exception) {
                // Cancelled with the screen (onDestroy): no network error is shown.
                if (!isActive) return@launch
                ToastUtil.showErrorToast(InsuranceApplication.application.getString(R.string.br_voice_search_network_exception))
                voiceSendTime = null
                mView?.setLoading(false)
                return@launch
            }

            processResponse(response)
        }
    }

    /**
     * Reading the body and parsing JSON happen on IO, and every outcome is reported through
     * onVoiceSuccess.
     */
    private suspend fun processResponse(response: Response) = withContext(Dispatchers.IO) {
        val errorMsg =
            InsuranceApplication.application.getString(R.string.br_m_insurance_ask_about_voice_error)

        if (!response.isSuccessful) {
            // The body is never read on this path, so the response is closed explicitly.
            response.close()
            onVoiceSuccess(null, errorMsg)
            return@withContext
        }

        var result: ApiResponse<WenwenDataEntity>? = null
        try {
            // A missing body becomes an empty string, which Gson parses to null. That leads to the
            // else branch with errorMsg.
            val bytes = response.body?.bytes() ?: ByteArray(0)
            result = gson.fromJson<ApiResponse<WenwenDataEntity>>(
                String(bytes, Charsets.UTF_8),
                object : TypeToken<ApiResponse<WenwenDataEntity>>() {}.type
            )

            val resultEntity = result?.result
            if (result != null && result.isSuccess && resultEntity != null) {
                // Only the first parsed item is used. An empty list reports just ttsText, which is
                // then spoken and toasted.
                val data = resultEntity.getParseResult()
                if (data.isEmpty()) {
                    onVoiceSuccess(null, resultEntity.ttsText)
                } else {
                    onVoiceSuccess(data[0], resultEntity.ttsText)
                }
            } else {
                // The server's ttsText is preferred even when the call is not a success.
                onVoiceSuccess(null, result?.result?.ttsText ?: errorMsg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // If parsing already succeeded before a later step threw, its ttsText is still used.
            onVoiceSuccess(null, result?.result?.ttsText ?: errorMsg)
        }
    }

    /**
     * The when branches are checked in order, so an object that matches several types takes the
     * first one. A null or unmatched result is spoken and shown as a toast.
     */
    private suspend fun onVoiceSuccess(resultEntity: WenwenResultItem?, tts: String) {
        withContext(Dispatchers.Main) {
            // Loading is cleared before the view handles the new arguments.
            resetVoiceState()

            when (resultEntity) {
                is WenwenShowData -> {
                    mView?.handleArguments(AskAboutArgs.buildAskResultBundle(tts, resultEntity))
                }
                is EmptyCardMsgResult -> {
                    mView?.handleArguments(AskAboutArgs.buildHtmlBundle(tts, resultEntity.content))
                }
                is HealthEvaluateRecordsCard -> {
                    mView?.handleArguments(AskAboutArgs.buildTypeBundle(3))
                }
                is ShareCard -> {
                    mView?.handleArguments(AskAboutArgs.buildShareBundle(tts))
                }
                else -> {
                    TtsManager.speakOnce(InsuranceApplication.application, tts)
                    ToastUtil.showToast(tts)
                }
            }
        }
    }

    private fun resetVoiceState() {
        voiceSendTime = null
        mView?.setLoading(false)
        mView?.refresh()
    }
}
