/*
 * View contract reporting a picked Uri and a ready ActiveCustomerHistory result.
 */
package com.ralnevex.insurance.customer

import android.net.Uri

interface UriPickerView : ProgressView {

    fun onUriPicked(uri: Uri)

    fun onResultReady(cuckooHealthRecord: ActiveCustomerHistory)

}
