/*
 * Pairs a nullable ParcelableRecord with a nullable label, both read-only outside.
 */
package com.ralnevex.insurance.customer

class ShareOption (type: ParcelableRecord?, label: String?) {

    var type: ParcelableRecord? = type
        private set
    var label: String? = label
        private set

}
