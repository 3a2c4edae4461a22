package com.ralnevex.insurance.v2.function.gsask2.mvp

import com.ralnevex.insurance.customer.CategoryListResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls until the attached view reports ready, then shows the suggestions on the main thread.
 */
suspend fun GsAskPresenter.awaitLoadedAndShowSuggestions(data: CategoryListResult) {
    // A missing view counts as not loading, so polling repeats every 100 ms.
    while (getAttachedView()?.isLoading() != true) {
        delay(100)
    }
    // showSuggestions calls into the view, so it runs on Main.
    withContext(Dispatchers.Main) {
        showSuggestions(data)
    }
}
