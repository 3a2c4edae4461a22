/*
 * Uploads the stored course exercise list in the background. requestCourseSync runs only when a
 * network is available. It parses the JSON under "courseexerlist" into the shared companion field
 * courseList and starts the service only if that list is non-empty. The worker then sends that
 * field to FeedbackApi.uploadDataList with a CourseExerCallback, which clears the stored entry on
 * success.
 */
package com.ralnevex.main.function.aicards.course.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.ralnevex.insurance.customer.CourseUpdate
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.NetworkHelper
import com.ralnevex.insurance.customer.PreferenceStore
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

class ExerCourseService : IntentService("ExerCourseService") {

    override fun onHandleIntent(intent: Intent?) {
        syncCourses()
    }

    companion object {
        private var courseList: ArrayList<CourseUpdate>? = null

        @Synchronized
        fun requestCourseSync(context: Context) {
            if (NetworkHelper.isNetworkAvailable(context)) {
                val gson = Gson()
                val jsonStr = PreferenceStore.getDefault().getString(
                    "courseexerlist",
                    ""
                )
                // Gson yields null for the empty default string, so a missing entry leaves
                // courseList null and no service is started.
                courseList =
                    gson.fromJson(jsonStr, object : TypeToken<ArrayList<CourseUpdate>?>() {}.type)

                if (!courseList.isNullOrEmpty()) {

                    val intent = Intent(context, ExerCourseService::class.java)
                    try {
                        context.startService(intent)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    private fun syncCourses() {
        // Returns without uploading when no sync request has set the list.
        val list = courseList ?: return
        val callback = CourseExerCallback()
        FeedbackApi.uploadDataList(list, callback)
    }
}
