package com.ralnevex.insurance.customer

/**
 * Event of a saved sign-in activity: type 0 tells the sign-in activity list to reload and show
 * the title as a notice.
 */
class DataHolder(val data: Notice?) {
    class Notice(val type: Int, val title: String?)
}
