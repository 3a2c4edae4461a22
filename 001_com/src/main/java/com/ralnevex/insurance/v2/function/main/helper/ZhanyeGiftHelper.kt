/*
 * Watches every activity the app creates and, on the first resume of certain screens, asks
 * ZhanyeGiftDialogTask whether a gift dialog is due. The listener registered in init attaches a
 * one-shot resume observer to each FragmentActivity, and that observer calls checkShowGiftDialog.
 * The check runs on the IO dispatcher, and the dialog is shown on the main thread only if the
 * screen is still resumed and not finishing. Only activities created after init are observed.
 */
package com.ralnevex.insurance.v2.function.main.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.UserAwardDataResultEntity
import com.shared.launchWithLifecycle
import kotlinx.coroutines.Dispatchers
import com.ralnevex.insurance.function.aiinterview.activity.AICloudInterviewActivity
import com.ralnevex.insurance.function.attendance.activity.SignInActivitiesListActivity
import com.ralnevex.insurance.function.certification.activity.BusinessCardActivity
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.AddMeetActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.learn.activity.InsuranceLearnActivity
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.tasks.ZhanyeGiftDialogTask
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ZhanyeGiftHelper {
    var giftTask: UserAwardDataResultEntity? = null

    // Activities on whose first resume the gift dialog check runs
    val activityClasses = listOf<Class<out Activity>>(
        AiInsuranceRotateActivity::class.java,
        AIInsuranceActivity::class.java,
        SignInActivitiesListActivity::class.java,
        CustomerReferralActivity::class.java,
        CustomerReferralEmptyActivity::class.java,
        InsuranceLearnActivity::class.java,
        GSMessageActivity::class.java,
        CustomerManageActivity::class.java,
        InsuranceVisitActivity::class.java,
        AICloudInterviewActivity::class.java,
        CloudActivationActivity::class.java,
        HotTopicActivity::class.java,
        AiMeetingActivity::class.java,
        AddMeetActivity::class.java,
        StarListActivity::class.java,
        CustomerManageActivity::class.java,
        BusinessCardActivity::class.java,
        ClueResultActivity::class.java
    )

    /**
     * Registers the application-wide callbacks, so call it once before the screens to be checked
     * are created; a second call would add a second listener and check each screen twice.
     */
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            // Activities that are not FragmentActivity are ignored, since the observer needs their
            // Lifecycle and the checker needs a FragmentActivity.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    // Registration is posted through lifecycleScope rather than done inline; a
                    // DefaultLifecycleObserver added after resume still gets onResume when it
                    // catches up to the current state.
                    activity.lifecycleScope.launch {
                        // Check once on the first resume, then stop observing
                        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onResume(owner: LifecycleOwner) {
                                checkShowGiftDialog(activity)
                                // After this, later resumes of the same instance, such as
                                // returning from another screen, do not check again. A recreated
                                // activity is a new instance and is checked anew.
                                owner.lifecycle.removeObserver(this)
                            }
                        })
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    private fun checkShowGiftDialog(activity: FragmentActivity) {
        // contains compares exact Class objects, so a subclass of a listed activity does not
        // match. The main screen is matched by its fully qualified name string instead of a class
        // reference.
        if (activityClasses.contains(activity::class.java) || activity::class.java.name == "com.ralnevex.main.function.main.activity.MainActivity") {
            ToastUtils2.show("check zhanye gift")
            val task = ZhanyeGiftDialogTask()
            activity.launchWithLifecycle {
                val result =
                    withContext(Dispatchers.IO) {
                        // checkGift runs off the main thread, and its result alone decides whether
                        // the dialog may appear.
                        task.checkGift(activity)
                    }
                // Any result other than SHOW ends the check without showing anything.
                if (result == ViewTaskCheckResult.SHOW) {
                    // The check may finish after the user has left the screen, so the state is
                    // read again on the main thread before any UI work.
                    withContext(Dispatchers.Main) {
                        // Only show while the activity is still in the foreground
                        if (!activity.isFinishing && activity.lifecycle.currentState.isAtLeast(
                                Lifecycle.State.RESUMED
                            )
                        ) {
                            task.showGiftDialog(activity)
                        }
                    }
                }
            }
        }
    }

}
