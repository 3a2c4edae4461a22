package com.ralnevex.insurance.v2.function.gsask2.mvp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls until the attached view reports ready, then handles the failure on the main thread.
 */
suspend fun GsAskPresenter.awaitLoadedAndShowFailure(code: Int, msg: String) {
    // A null view counts as not loading, so polling every 100 ms continues until one is attached.
    while (getAttachedView()?.isLoading() != true) {
        delay(100)
    }
    withContext(Dispatchers.Main) {
        showFailureOnMain(code, msg)
    }
}
