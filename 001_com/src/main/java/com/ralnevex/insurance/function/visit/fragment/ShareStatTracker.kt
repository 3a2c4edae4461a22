/*
 * Share-start callback that sends event 100259 with source 0. The one shared instance serves every
 * share.
 */
package com.ralnevex.insurance.function.visit.fragment

import com.evtelin.EventTracker

internal class ShareStatTracker : () -> Unit {
    override fun invoke() =
        EventTracker.trackEventMap(100259, mapOf("source" to 0))

    companion object {
        val instance = ShareStatTracker()
    }
}
