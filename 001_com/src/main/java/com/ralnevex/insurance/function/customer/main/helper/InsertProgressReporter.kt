/*
 * Forwards an insert progress value to the view, doing nothing when the view is null.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.VisitListView
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.reportInsertProgress(view: VisitListView?, tempProgress: Int) =
    view?.onProgress(tempProgress)
