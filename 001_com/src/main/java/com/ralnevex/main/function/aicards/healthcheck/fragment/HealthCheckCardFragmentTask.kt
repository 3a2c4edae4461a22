/*
 * Timer task whose each run sends empty message 3 to the fragment's handler, if there is one.
 */
package com.ralnevex.main.function.aicards.healthcheck.fragment

import java.util.TimerTask

class HealthCheckCardFragmentTask(private val fragment: HealthCheckCardFragment) : TimerTask() {
    override fun run() {
        HealthCheckCardFragment.handlerOf(fragment)?.sendEmptyMessage(3)
    }

}
