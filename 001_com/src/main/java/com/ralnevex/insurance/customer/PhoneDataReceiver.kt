/*
 * A LoadingView that accepts an optional list of MeetingCreateParams plus a loading flag.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

interface PhoneDataReceiver : LoadingView {
    fun setData(data: ArrayList<MeetingCreateParams>? = null, isLoading: Boolean = false)
}
