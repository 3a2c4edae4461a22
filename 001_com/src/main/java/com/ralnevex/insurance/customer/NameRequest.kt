package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as SerializedField

class NameRequest {

    /**
     * Serialized under the key "name", whatever the property is called.
     */
    @SerializedField("name")
    var name: String? = null
}
