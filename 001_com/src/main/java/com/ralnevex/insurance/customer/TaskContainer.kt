package com.ralnevex.insurance.customer

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * A screen that view tasks (dialogs, guides) are shown on; GlobalTaskController watches its
 * lifecycle and shows the queued tasks while it is resumed.
 */
interface TaskContainer : LifecycleOwner {

    /** The activity the tasks attach their views and dialogs to, or null when there is none. */
    fun findActivity(): Activity?

    fun findFragmentManager(): FragmentManager? =
        (findActivity() as? FragmentActivity)?.supportFragmentManager
}
