/*
 * Gson model pairing a numeric type with an element left as raw JSON, so the element can be read
 * later as the class the type names. Equality and hashing cover both fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

class AskAnswerGroupElement {

    @SerializedName("type")
    val type: Int? = null

    /** The element's raw JSON; GsAskListItem.parseChildren reads it as the class [type] names. */
    @SerializedName("element")
    val element: JsonElement? = null


    override fun toString(): String {
        return "GsAskAnswerGroupElementInfoEntity(type=$type, element=$element)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AskAnswerGroupElement) return false

        if (type != other.type) return false
        if (element != other.element) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so two instances with both fields null are equal and share
        // hash 0.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (element?.hashCode() ?: 0)
        return result
    }

}
