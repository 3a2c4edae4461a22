/*
 * Turns a recognized voice result into a reminder request, and then either shows a parsed reminder
 * or speaks a fallback tip. handleVoiceResult accepts only results whose id matches reminderId and
 * passes them to sendVoiceMessage. That method runs the network call in the view's lifecycle
 * scope. processResponse parses the reply on the IO dispatcher and switches to Main for view
 * callbacks. speakTts covers every failure path after a response arrives. voiceSendTime,
 * reminderId and the view's loading flag are the state these methods share.
 */
package com.ralnevex.insurance.function.customer.managerecord.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsask.net.WenwenNetClient
import com.ralnevex.insurance.function.main.entity.WenwenDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ReminderInfo
import com.shared.ReminderView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsCallback
import com.ralnevex.insurance.customer.TtsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response

class CustomerReminderPresenter(view: ReminderView) : BasePresenter<Any, ReminderView>(view) {

    /**
     * Set when a request starts; cleared by resetVoiceState or by a network exception.
     */
    var voiceSendTime: Long? = null
    /**
     * Results are handled only while this equals their id, so a caller must set it before results
     * arrive; while it is null every result is ignored.
     */
    var reminderId: Long? = null

    private val gson = Gson()
    private val netClient = WenwenNetClient()

    /**
     * Example: with reminderId 5, a result (5, "call at 3", true) is shown, clears reminderId, and
     * sends the text with 5 as its send time. A later duplicate for 5 is then dropped. A failed
     * result keeps reminderId, so a retry with the same id is still accepted.
     */
    fun handleVoiceResult(id: Long, content: String = "", success: Boolean, showResult: Boolean = true) {
        if (reminderId != id) return
        if (showResult) {
            view?.onVoiceResult(id, content, success)
        }
        if (success && content.isNotEmpty()) {
            reminderId = null
            sendVoiceMessage(id, content)
        } else if (success) {
            reminderId = null
        }
    }

    fun resetVoiceState() {
        voiceSendTime = null
        view?.setLoading(false)
    }

    fun sendVoiceMessage(sendTime: Long, content: String) {
        // If the view or its lifecycleScope is null, nothing is launched and loading is not shown.
        view?.lifecycleScope?.launch {
            voiceSendTime = sendTime
            view?.setLoading(true)

            // Stops any speech still playing before the new request starts.
            TtsManager.stop()

            val response = try {
                // On an exception the user gets a toast and loading is cleared; no response is
                // processed.
                netClient.ask(content, "reminder")
            } catch (e: Exception) {
                ToastUtil.show(InsuranceApplication.application.getString(R.string.br_voice_search_network_exception))
                voiceSendTime = null
                view?.setLoading(false)
                return@launch
            }

            processResponse(response)
        }
    }

    override fun onAttach(attached: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onDetach() {
    }

    private suspend fun processResponse(response: Response) {
        withContext(Dispatchers.IO) {
            // A non-2xx reply is closed unread and only the spoken tip is given.
            if (!response.isSuccessful) {
                response.close()
                speakTts(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_reminder_tip))
                return@withContext
            }
            try {
            val responseJson = String(response.body?.bytes() ?: byteArrayOf(), Charsets.UTF_8)

            val responseEntity = gson.fromJson<ApiResponse<WenwenDataEntity>>(
                responseJson,
                object : TypeToken<ApiResponse<WenwenDataEntity>>() {}.type
            )
                val dataEntity = responseEntity.result

                // A failed result, missing data or a domain other than "reminder" all fall back to
                // the spoken tip.
                if (!responseEntity.isSuccess || dataEntity == null || dataEntity.domain != "reminder") {
                    speakTts(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_reminder_tip))
                    return@withContext
                }

                withContext(Dispatchers.Main) {
                    resetVoiceState()
                    // An empty formats list throws here; the catch below turns that into the
                    // spoken tip.
                    val formatEntity = dataEntity.formats?.get(0)

                    // Only a parsed reminder card is handled; anything else falls back to the spoken tip.
                    if (formatEntity?.category ==  "reminder" && formatEntity.cards?.get(0)?.type == "parse") {
                        val remindInfo = Gson().fromJson<ReminderInfo>(formatEntity.cards?.get(0)?.data, object : TypeToken<ReminderInfo>() {}.type)
                        val time = remindInfo?.time
                        val title = remindInfo?.title
                        view?.onResponseReceived()
                        // onResponseReceived has already fired, so a card missing its time or
                        // title gets no parsed callback.
                        if (time != null && title != null) {
                            view?.onReminderParsed(time.toLong(), title)
                        }
                    } else {
                        speakTts(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_reminder_tip))
                    }
                }

            } catch (e: Exception) {
                // Any parse or lookup failure in the block above ends in the spoken tip.
                e.printStackTrace()
                speakTts(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_reminder_tip))
            }
        }
    }

    private suspend fun speakTts(tts: String) {
        withContext(Dispatchers.Main) {
            // Clears loading before speaking. onSpeakEnd is called only from the onSuccess
            // callback.
            resetVoiceState()
            view?.onSpeakStart()
            TtsManager.speakDefault(InsuranceApplication.application, tts, object : TtsCallback {
                override fun onStart() {
                }

                override fun onStop() {
                }

                override fun onSuccess() {
                    view?.onSpeakEnd()
                }

                override fun onError() {
                }

            })
        }
    }

    companion object {
    }
}
