package com.ralnevex.insurance.customer

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

/**
 * Stores [parcelable] under [key] in the "pfpi" bundle extra of this intent,
 * creating that bundle if it does not exist yet.
 *
 * @return Returns this intent.
 */
fun Intent.putParcelableExtra(key: String, parcelable: Parcelable): Intent =
    putExtra(
        "pfpi",
        (getBundleExtra("pfpi") ?: bundleOf()).also {
            // An existing "pfpi" bundle is reused, so earlier keys stay and the same key is
            // replaced. The bundle is then put back on the intent.
            it.putParcelable(key, parcelable)
        }
    )

/**
 * Returns the parcelable stored under [key] in the "pfpi" bundle extra of this intent,
 * or null if there is none.
 *
 * @param key The desired key.
 */
fun <T : Parcelable> Intent.getParcelableExtra(key: String): T? =
    (getBundleExtra("pfpi") ?: bundleOf()).getParcelable(key)
