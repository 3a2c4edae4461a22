/*
 * A LoadingView extended with one callback that receives a WenwenContent item.
 */
package com.ralnevex.insurance.customer

interface ActionCallback : LoadingView {
    fun onAction(content: WenwenContent)
}
