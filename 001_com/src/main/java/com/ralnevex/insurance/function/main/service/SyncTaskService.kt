/*
 * Runs a list of string actions passed in the intent extras, handling them one at a time in array
 * order on the IntentService worker thread. A retry action raises three public static flags. The
 * contact check action only works when the shared-preferences upload-begin flag is true. It then
 * requests the contact import report and, on success, clears the flag. After that it stores a
 * Contact that carries the formatted result text and posts a SignTheBillPlaceholder event.
 * startCheckContactUpload sends a one-element array holding the check action.
 */
package com.ralnevex.insurance.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.Contact
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.SignTheBillPlaceholder
import com.ralnevex.insurance.customer.SpUtils
import com.tencent.bugly.crashreport.CrashReport

/**
 * desc: 同步服务
 */
class SyncTaskService : IntentService("SyncTaskService") {

    override fun onHandleIntent(intent: Intent?) {
        // Without extras there is no action array to read.
        if (intent == null || intent.extras == null) {
            return
        }
        // A missing array key produces null, so no actions run.
        intent.extras?.getStringArray(EXTRA_ACTION_ARRAY)?.forEach {
            handleAction(it)
        }
    }

    fun handleAction(action: String) {
        // Any action string not listed here is ignored without an error.
        when (action) {
            ACTION_RETRY -> {
                // This class only sets these flags and never resets them.
                shouldRetryContacts = true
                shouldRetryAll = true
                shouldRetryUpload = true
            }
            ACTION_CHECK_CONTACT_UPLOAD_MSG -> {
                val isContactUploadBeganFlag =
                    SpUtils.getDefault().getBoolean(SP_CONTACT_UPLOAD_BEGIN_FLAG, false)
                if (isContactUploadBeganFlag) {
                    uploadContactListMessage()
                }
            }
        }
    }

    fun uploadContactListMessage() {
        val apiResponse = ApiClient.importContactsReport()
        // Success needs an HTTP success plus a body whose isSuccess is true; otherwise the flag
        // stays set and a later check tries again.
        if (apiResponse != null && apiResponse.isSuccessful && apiResponse.body() != null
            && apiResponse.body()?.isSuccess == true
        ) {
            // The flag is cleared before inserting, so one upload produces one result message.
            SpUtils.getDefault().putBoolean(SP_CONTACT_UPLOAD_BEGIN_FLAG, false)

            // 上传成功，插入一条 联系人列表上传成功的 消息
            val uploadMsg = apiResponse.body()!!.result

            val contact = Contact().apply {
                // The format string receives importNum and concatNum as its two arguments, for
                // example 12 and 3.
                lastName = getString(
                    R.string.br_m_insurance_contact_list_upload_msg,
                    uploadMsg!!.importNum,
                    uploadMsg.concatNum
                )
                groupId = System.currentTimeMillis()  // 使用groupId作为一个标记，标志着该contact是插入的contactUploadMsg
            }
            LocalStore.getInstance().insert(contact)

            // The event is posted only after the insert, so its receivers can already find the new
            // contact in LocalStore.
            EventBus.post(SignTheBillPlaceholder())
        }
    }

    companion object {
        /** 是否需要重新上传联系人  */
        @JvmField
        var shouldRetryContacts = false

        /** 是否需要重新上传数据  */
        @JvmField
        var shouldRetryAll = false

        /** 是否需要重新上传铺单图片  */
        @JvmField
        var shouldRetryUpload = false

        /** 请求重试  */
        private const val ACTION_RETRY = "action_retry"

        /** 上传联系人成功后，显示结果消息的 action  */
        private const val ACTION_CHECK_CONTACT_UPLOAD_MSG = "com.safety.act.function.main.service.action.check_contact_upload_msg"

        /** Intent 中携带的 action 数组的 key  */
        private const val EXTRA_ACTION_ARRAY = "arg_actions"

        /** 联系人开始上传的标志  */
        const val SP_CONTACT_UPLOAD_BEGIN_FLAG = "sp_contact_upload_begin_flag"

        fun startCheckContactUpload(context: Context) {
            val intent = Intent(context, SyncTaskService::class.java)
            val extras = Bundle()
            extras.putStringArray(
                EXTRA_ACTION_ARRAY,
                arrayOf(ACTION_CHECK_CONTACT_UPLOAD_MSG)
            )
            intent.putExtras(extras)
            try {
                context.startService(intent)
            } catch (e: Exception) {
                // A failed start is reported to Bugly as a caught exception instead of being
                // thrown to the caller.
                CrashReport.postCatchedException(e)
            }
        }

    }

}
