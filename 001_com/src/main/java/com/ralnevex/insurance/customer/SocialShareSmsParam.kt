/*
 * Holds SMS share parameters, namely phone numbers, message text and two callback names, with
 * value equality that compares the phones array by content rather than by reference.
 */
package com.ralnevex.insurance.customer

class SocialShareSmsParam(
        @SerializedName("phones")
        val phones: Array<String>,
        @SerializedName("message")
        val message: String,
        @SerializedName("returnCallbackName")
        val returnCallbackName: String,
        @SerializedName("channelCallbackName")
        val channelCallbackName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SocialShareSmsParam) {
            return false
        }

        // Arrays use identity in plain equals, so contentEquals is needed for instances built from
        // separate but identical phone arrays to match.
        if (!phones.contentEquals(other.phones)) {
            return false
        }

        if (message != other.message) {
            return false
        }

        if (returnCallbackName != other.returnCallbackName) {
            return false
        }

        if (channelCallbackName != other.channelCallbackName) {
            return false
        }

        return true
    }

    /**
     * contentHashCode keeps the hash in step with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = phones.contentHashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + returnCallbackName.hashCode()
        result = 31 * result + channelCallbackName.hashCode()
        return result
    }

    /**
     * contentToString prints the numbers themselves instead of an array reference.
     */
    override fun toString(): String = "SocialShareSMSParamEntity(phones=${phones.contentToString()}, " +
            "message=$message, " +
            "returnCallbackName=$returnCallbackName, " +
            "channelCallbackName=$channelCallbackName)"
}
