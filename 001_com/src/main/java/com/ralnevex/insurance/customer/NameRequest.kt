/*
 * Holds one optional name, serialized by Gson under the key "name".
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class NameRequest {

    @SerializedName("name")
    var name: String? = null
}
