package com.ralnevex.insurance.customer

class NameRequest {

    /**
     * Serialized under the key "name", whatever the property is called.
     */
    @SerializedField("name")
    var name: String? = null
}
