package com.ralnevex.common.web.client

import android.content.Context
import com.ralnevex.common.R

/** The text of a page's alert, confirm or prompt, with the texts of its two buttons. */
class ConfirmInfo private constructor(
    private val message: String,
    private val okText: String,
    private val cancelText: String
) {
    fun message(): String = message

    fun okText(): String = okText

    fun cancelText(): String = cancelText

    companion object {
        /** The page's text is the message; the buttons take the app's sure and cancel texts. */
        fun parse(message: String, context: Context): ConfirmInfo =
            ConfirmInfo(message, context.getString(R.string.br_sure), context.getString(R.string.br_cancel))
    }
}
