/*
 * Clears CourseDetailFragment's downloading flag, posted one second after a successful unzip.
 */
package com.ralnevex.main.function.aicards.course.fragment

class ResetDownloadRunnable(
    val fragmentRef: CourseDetailFragment
) : Runnable {
    override fun run() {
        fragmentRef.downloading = false
    }
}
