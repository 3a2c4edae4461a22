/*
 * Carries an OCR result filled by Gson: the recognised words and a request id, with private
 * setters so only deserialization sets them. Equality compares both fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class OcrResultEntity {

    @SerializedName("words")
    var words: List<String>? = null
        private set
    @SerializedName("requestId")
    var requestId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OcrResultEntity) return false

        if (words != other.words) return false
        if (requestId != other.requestId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = words?.hashCode() ?: 0
        // Nulls hash as 0, so an empty result hashes to 0.
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OcrResultEntity(words=$words, requestId=$requestId)"
    }
}
