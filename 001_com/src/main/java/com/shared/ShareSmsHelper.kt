package com.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralnevex.insurance.customer.ToastUtil

/**
 * Opens the SMS composer with a share text and its short link, addressed to [phone] when given.
 */
object ShareSmsHelper {

    /**
     * The body is the text followed by the link. The warning tip, or else the bottom tip, when the
     * share carries one, is shown before the composer opens; [onSent] runs once it has started.
     */
    fun sendSms(
        context: Context,
        text: String,
        shortUrl: String?,
        phone: String?,
        warnTip: String?,
        bottomTip: String?,
        onSent: (() -> Unit)?
    ) {
        val tip = warnTip?.takeIf { it.isNotEmpty() } ?: bottomTip
        if (!tip.isNullOrEmpty()) {
            ToastUtil.show(context, tip)
        }
        val body = listOf(text, shortUrl.orEmpty()).filter { it.isNotEmpty() }.joinToString(" ")
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.orEmpty()))
            .putExtra("sms_body", body)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            onSent?.invoke()
        } catch (e: Exception) {
            ToastUtil.show(context, e.message)
        }
    }
}
