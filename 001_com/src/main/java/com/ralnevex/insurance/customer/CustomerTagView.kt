package com.ralnevex.insurance.customer

/**
 * View of the customer tag editor (CustomerTagPresenter).
 */
interface CustomerTagView : LoadingView {
    /** The chosen tags were saved. */
    fun onTagsAdded()

    fun onTagCreated(tagId: Long, tagName: String)

    fun onTagRemoved(position: Int)
}
