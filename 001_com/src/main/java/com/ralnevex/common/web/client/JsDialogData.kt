/*
 * Turns a message from JavaScript into dialog text with "no" and "yes" button labels. parse reads
 * a JSON object with those fields. When the JSON is invalid or the content is empty, parse falls
 * back to the raw message as content with the system Cancel and OK labels.
 */
package com.ralnevex.common.web.client

import android.app.Activity
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

data class JsDialogData(
    var content: String?,
    var no: String? = null,
    var yes: String? = null
) {
    companion object {
        /**
         * Shared across all instances and read by fillDefaults, so parse stores the activity
         * first. The weak reference lets the activity be collected.
         */
        private var activityRef: WeakReference<Activity>? = null
        fun setActivity(cxtRef: WeakReference<Activity>) {
            activityRef = cxtRef
        }

        fun parse(message: String, context: Activity): JsDialogData {
            setActivity(WeakReference(context))
            try {
                val json = JSONObject(message)
                // optString returns an empty string for a missing key, which fillDefaults then
                // replaces with Cancel or OK.
                val data = JsDialogData(
                    json.getString("content"),
                    json.optString("no"),
                    json.optString("yes")
                )
                if (data.hasContent()) {
                    data.fillDefaults()
                    return data
                }
            } catch (e: JSONException) {
            } catch (e: NullPointerException) {
            }
            return JsDialogData(message, context.getString(android.R.string.cancel), context.getString(android.R.string.ok))
        }
    }

    fun hasContent(): Boolean {
        return !this.content.isNullOrEmpty()
    }

    fun fillDefaults() {
        if (this.no.isNullOrEmpty()) {
            this.no = activityRef?.get()?.getString(android.R.string.cancel)
        }
        if (this.yes.isNullOrEmpty()) {
            this.yes = activityRef?.get()?.getString(android.R.string.ok)
        }
    }

}
