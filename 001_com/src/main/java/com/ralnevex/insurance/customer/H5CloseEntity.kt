/*
 * A Gson-mapped payload with actid, aiCloudInterviewStatus and a nested SignOrderComplete. Every
 * field defaults to null, so a missing JSON key leaves that field null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class H5CloseEntity(
    @SerializedName("actid")
    var actid: Long? = null,
    @SerializedName("aiCloudInterviewStatus")
    var aiCloudInterviewStatus: Int? = null,
    @SerializedName("sign_order_complete")
    var sign_order_complete: SignOrderComplete? = null
)
