/*
 * View contract for photo picking: image list, scrolling, checked state, loading.
 */
package com.ralnevex.insurance.customer

interface PhotoPickView : LoadingView {

    fun showImages(mediaList: List<String>)

    fun scrollToPosition(position: Int)

    fun isChecked(): Boolean
}
