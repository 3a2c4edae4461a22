/*
 * Keeps a queue of marquee text lines for goods, refilled by a throttled network request and
 * drained by callers one line at a time. requestIfDue fetches only when enabled, balance is
 * positive, no request is pending and the interval since the stored last request has passed.
 * getMarqueeData serves the queue head with the last response's image and link.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.common.helper.ConfigHelper

object GoodsMarqueeManager {

    var enabled = false
    private var lastRequestTime = -1L
    private var requesting = false
    private var response: MarqueeEntity? = null
    val marqueeList = mutableListOf<String>()
    /**
     * Drops the head only when the caller passes the line it just showed, then returns the new
     * head; the result is null until a successful response exists.
     */
    fun getMarqueeData(content: String?): GoodsMarqueeData? {
        if (content != null && content == marqueeList.firstOrNull()) {
            marqueeList.removeAt(0)
        }
        return response?.let { GoodsMarqueeData(it.img, it.url, marqueeList.firstOrNull()) }
    }

    fun requestIfDue() {
        if (!enabled) {
            return
        }
        val duration = ConfigHelper.getMarqueeRequestDuration() ?: return
        // Duration is taken as minutes, less five seconds: a value of 10 gives 595000 ms.
        val durationMillis = duration * 60 * 1000 - 5000
        val currentTime = System.currentTimeMillis()
        if (ActivationChecker.hasPositiveBalance() && !requesting && (currentTime - getLastRequestTime() >= durationMillis)) {
            requesting = true
            FeedbackApi.instance
                .queryCoinMessages(object : ApiCallback<ApiResponse<MarqueeEntity>>() {
                    override fun onSuccess(response: ApiResponse<MarqueeEntity>?) {
                        if (response != null && response.isSuccess()) {
                            // Saves the time captured before the call, and appends rather than
                            // replaces, so unread lines from earlier responses stay queued.
                            saveLastRequest(currentTime)
                            this@GoodsMarqueeManager.response = response.result
                            this@GoodsMarqueeManager.response?.contentList?.let(marqueeList::addAll)

                            if (marqueeList.isNotEmpty()) {
                                EventDispatcher.getInstance().post(NotificationStub())
                            }
                        }
                        // A non-success response clears the flag without saving the time, so the
                        // next call may retry at once.
                        requesting = false
                    }

                    override fun onError(code: Int, message: String?) {
                        requesting = false
                    }
                })
        }
    }

    private fun saveLastRequest(time: Long) {
        lastRequestTime = time
        KeyValueStore.getDefault().putLong("goods_marquee_last_request", time)
    }

    private fun getLastRequestTime(): Long {
        // -1 means not yet loaded; a missing stored value reads as 0, so the first check is due at
        // once.
        if (lastRequestTime == -1L) {
            lastRequestTime =
                KeyValueStore.getDefault().getLong("goods_marquee_last_request", 0L)
        }
        return lastRequestTime
    }

    data class GoodsMarqueeData(
        val img: String?,
        val url: String?,
        val content: String?
    )
}
