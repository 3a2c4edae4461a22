/*
 * Lets a lifecycle owner host guides; canShow returns true unless an implementer overrides it.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.LifecycleOwner

interface GuideHost: LifecycleOwner {
    fun canShow(): Boolean {
        return true
    }
}
