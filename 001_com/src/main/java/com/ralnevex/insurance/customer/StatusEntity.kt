/*
 * Holds one integer status that Gson reads from the key status, defaulting to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class StatusEntity {
    @SerializedName("status")
    var status: Int = 0
}
