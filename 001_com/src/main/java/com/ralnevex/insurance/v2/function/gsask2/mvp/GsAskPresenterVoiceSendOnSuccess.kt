/*
 * After a voice question is answered, parses the response against the spoken text and caches it in
 * the caller's context. It then switches to the main thread to clear askId, stop refreshing, show
 * the parsed list and speak the reply.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 语音发送成功后：解析回复并缓存，再切到主线程刷新界面并播报。
 */
internal suspend fun GsAskPresenter.voiceSendOnSuccess(result: GsAskResponseEntity, text: String) {
    // Parsing and caching stay on the caller's dispatcher; only the view updates below are forced
    // onto Main.
    val feedbackList = result.parseResult(text)
    val replyText = result.askInfoText
    feedbackHelper.putCache(feedbackList, text, result)
    withContext(Dispatchers.Main) {
        askId = null
        attachedView?.setRefreshing(false)
        // Redraws the list so the pending-answer row tied to askId goes away.
        attachedView?.hideLoading()
        attachedView?.showArticleList(feedbackList)
        TtsManager.speakOnce(InsuranceApplication.application, replyText)
    }
}
