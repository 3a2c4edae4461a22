/*
 * Specializes ActivityLauncher for an Activity and BundleSpec extras, adding no members.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import splitties.bundle.BundleSpec

interface AiMeetingActivityLauncher<T : Activity, ExtrasSpec : BundleSpec> : ActivityLauncher<T, ExtrasSpec>
