/*
 * Stores the data and clears the loaded flag before refreshSuggestionList runs.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import com.ralnevex.insurance.customer.CategoryListResult

fun GsAskPresenter.showSuggestions(data: CategoryListResult) {
    suggestionData = data
    isSuggestionLoaded = false

    refreshSuggestionList()
}
