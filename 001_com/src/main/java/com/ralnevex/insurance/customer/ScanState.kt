/*
 * Holds mutable scan state: two optional requests, a string status, an expanded flag and text.
 */
package com.ralnevex.insurance.customer

class ScanState {
    var primaryRequest: RequestTask? = null
    var secondaryRequest: RequestTask? = null

    /** 当前状态，初始为 IDLE */
    var state: String = "IDLE"
    var expanded: Boolean = false
    var text: String? = null

    companion object
}
