/*
 * Opens the course exercise card fragment for an unzipped course, posted 300 ms after
 * CourseDetailFragment's unzip succeeds, and then restores the exercise button in place of the
 * progress bar.
 */
package com.ralnevex.main.function.aicards.course.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.ralnevex.main.function.main.fragment.CardContainerCallback
import com.ralnevex.insurance.customer.ClickGuard

class ExerciseCardRunnable(
    val fragmentRef: CourseDetailFragment,
    val parent: Fragment?
) : Runnable {
    override fun run() {
        // Nothing happens if the detail fragment is no longer added by the time the post runs.
        if (fragmentRef.isAdded) {
            if (parent is CardContainerCallback) {
                if (parent.isBackAllowed()) {
                    ClickGuard.allowClick()
                }
            }
            // An auto-requested download opens the card with startFragment's default second
            // argument, and a user-triggered one passes false. A null localPath returns from run
            // before the progress bar is hidden.
            if (fragmentRef.startDownloadRequested){
                fragmentRef.startFragment(
                    CourseExerciseCardFragment.newInstance(
                        fragmentRef.mCourse.title ?: "",
                        fragmentRef.mCourse.localPath ?: return,
                        fragmentRef.mCourse.courseId
                    )
                )
            } else{
                fragmentRef.startFragment(
                    CourseExerciseCardFragment.newInstance(
                        fragmentRef.mCourse.title ?: "",
                        fragmentRef.mCourse.localPath ?: return,
                        fragmentRef.mCourse.courseId
                    ),
                    false
                )
            }


            fragmentRef.mFlProgress.visibility = View.GONE
            fragmentRef.mDoExercise.visibility = View.VISIBLE
        }
    }
}
