/*
 * Holds one bubble mapped by Gson from the keys bubbleType, bubbleName, pattern and text, and
 * compares, hashes and prints it by all four values.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class BubbleEntity(
    @SerializedName("bubbleType")
    val bubbleType: Int,
    @SerializedName("bubbleName")
    val bubbleName: String,
    @SerializedName("pattern")
    var pattern: Int,
    @SerializedName("text")
    var text: String?
) {
    override fun equals(other: Any?): Boolean {
        // Null or any other type falls to the identity check of Any, which is false here because
        // an object of another type cannot be this one.
        return if (other is BubbleEntity) {
            this.bubbleType == other.bubbleType
                    && this.bubbleName == other.bubbleName
                    && this.pattern == other.pattern
                    && this.text == other.text
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Folds the fields in order with the 31 multiplier, and a null text adds 0. Because
        // pattern and text are var, changing them changes the hash.
        var result = bubbleType
        result = 31 * result + bubbleName.hashCode()
        result = 31 * result + pattern
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BubbleEntity(bubbleType=$bubbleType, bubbleName=$bubbleName, pattern=$pattern, text=$text)"
    }


}
