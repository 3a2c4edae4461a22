package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** 调用系统文档选择器 **/
class DocumentPickContract : ActivityResultContract<kotlin.Unit, Uri?>() {
    companion object {
        /** 限定文件类型 **/
        val MIME_TYPES = arrayOf(
            "application/pdf",  // PDF
            "application/vnd.ms-powerpoint",  // PowerPoint
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" // PPTX
        )
    }

    /**
     * The wildcard type lets the picker apply EXTRA_MIME_TYPES as the filter. Multiple selection
     * is off, so at most one Uri comes back in intent.data.
     */
    override fun createIntent(context: Context, input: kotlin.Unit): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)
    }

    /**
     * Returns null when the picker was cancelled or no intent came back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
    }
}
