/*
 * A progress view that can also show a ShareArticle2 result.
 */
package com.ralnevex.insurance.customer

interface MomentsListView : ProgressView {
    fun showResult(shareArticle: ShareArticle2)
}
