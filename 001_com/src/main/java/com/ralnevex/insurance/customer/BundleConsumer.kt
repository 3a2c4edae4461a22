/*
 * Declares a loading view that receives a Bundle with a forced flag.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle

public interface BundleConsumer : LoadingView {

    fun onBundleReceived(bundle: Bundle, forced: Boolean)

}
