/*
 * Callback interface that adds an on or off toggle notification to ProgressView.
 */
package com.ralnevex.insurance.customer

interface ToggleListener : ProgressView {
    fun onToggle(on: Boolean)
}
