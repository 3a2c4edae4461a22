/*
 * Listener on a LoadingView that is told which index was selected.
 */
package com.ralnevex.insurance.customer

/**
 * 选中监听
 */
interface IndexSelectListener : LoadingView {
    fun onIndexSelected(index: Int)
}
