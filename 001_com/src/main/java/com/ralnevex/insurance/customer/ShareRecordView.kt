/*
 * View contract that adds a callback for a course's ready share URL to the loading states.
 */
package com.ralnevex.insurance.customer

interface ShareRecordView : LoadingView {
    fun onShareUrlReady(course: CourseExer, url: String)

}
