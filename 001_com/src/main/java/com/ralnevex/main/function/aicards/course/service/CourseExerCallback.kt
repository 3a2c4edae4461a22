/*
 * Handles the course exercise upload reply: a successful response with a non-null result deletes
 * the stored "courseexerlist" entry, and errors leave it stored.
 */
package com.ralnevex.main.function.aicards.course.service

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.CourseShare
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.insurance.customer.ApiResponse as ResponseEntity

class CourseExerCallback : ApiCallback<ResponseEntity<CourseShare>>() {

    override fun onSuccess(response: ResponseEntity<CourseShare>?) {
        try {
            // The !! throws on a null response, and the catch below absorbs that.
            if (response!!.isSuccess() && response.result != null) {
                PreferenceStore.getDefault().remove("courseexerlist")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onError(code: Int, message: String?) {
    }
}
