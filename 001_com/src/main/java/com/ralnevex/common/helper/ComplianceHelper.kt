/*
 * Records privacy-policy consent as a marker file in the external files path, where the file's
 * existence is the only state. Writing and checking the file share one lock, and
 * runWhenPrivacyPolicyAccepted polls that check until consent appears.
 */
package com.ralnevex.common.helper

import android.content.Context
import com.ralnevex.insurance.customer.EmptyCoroutineScope
import com.ralnevex.insurance.customer.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * 隐私合规
 *
 */
object ComplianceHelper {


    private val lock: Any = Any()

    /**
     * If consent already exists, block runs at once on the caller's thread; otherwise it runs
     * later on the Main dispatcher.
     */
    fun runWhenPrivacyPolicyAccepted(context: Context, block: () -> Unit) {
        if (isPrivacyPolicyAccepted(context)) {
            block()
        } else {
            EmptyCoroutineScope.launch(Dispatchers.IO) {
                // The loop is checked once per second on IO and exits only once the marker file
                // exists.
                while (true) {
                    if (isPrivacyPolicyAccepted(context)) {
                        break
                    } else {
                        delay(1000) //wait for privacy policy accepted
                    }
                }
                launch(Dispatchers.Main) {
                    block()
                }
            }
        }
    }

    fun acceptPrivacyPolicy(context: Context) {
        synchronized(lock) {
            try {
                val file =
                    File(FileUtil.getExternalFilesPath(context), "privacy_policy_accepted")
                file.parentFile?.mkdirs()
                // The file holds the acceptance time in milliseconds, but only its existence is
                // ever read.
                file.writeText(System.currentTimeMillis().toString())
            } catch (e: Exception) {
                // A failed write is only printed, so consent stays unrecorded and pending callers
                // keep polling.
                e.printStackTrace()
            }
        }
    }

    fun isPrivacyPolicyAccepted(context: Context): Boolean {
        synchronized(lock) {
            return File(
                FileUtil.getExternalFilesPath(context),
                "privacy_policy_accepted"
            ).exists()
        }
    }

}
