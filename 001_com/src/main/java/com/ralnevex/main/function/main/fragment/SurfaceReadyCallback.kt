/*
 * Adapts the fragment's startPreview to a no-argument callback, so invoking it or calling
 * notifySurfaceReady starts the preview.
 */
package com.ralnevex.main.function.main.fragment

import com.ralnevex.insurance.customer.ViewDismissCallback

internal class SurfaceReadyCallback(
    private val fragment: AiRecognitionFragment,
) : ViewDismissCallback<Unit> {
    override operator fun invoke() = notifySurfaceReady()

    fun notifySurfaceReady() {
        fragment.startPreview()
    }
}
