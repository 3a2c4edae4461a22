/*
 * Extends ProgressView with a callback that receives a touch detail result, possibly null.
 */
package com.ralnevex.insurance.customer

interface OverlayListener : ProgressView {

    /***
     * 处理事件
     */
    fun onEvent(entity: TouchDetailResultEntity?)
}
