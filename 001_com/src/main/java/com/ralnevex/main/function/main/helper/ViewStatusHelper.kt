package com.ralnevex.main.function.main.helper

/**
 * Which view the main screen shows now: its main view, its outer view, or a card.
 */
object ViewStatusHelper {

    enum class ViewStatus {
        MAIN_VIEW,
        MAIN_OUTER_VIEW,
        CARD_VIEW
    }

    @Volatile
    private var status: ViewStatus? = null

    @JvmStatic
    fun setStatus(status: ViewStatus) {
        this.status = status
    }

    @JvmStatic
    fun currentStatus(): ViewStatus? = status
}
