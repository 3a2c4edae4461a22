/*
 * Gson model holding the bubbleDataList array from JSON. Equality and hash code depend only on
 * that list, so two instances with equal lists, or both null, are equal, and a null list hashes to
 * 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class BubbleDataListEntity {

    @SerializedName("bubbleDataList")
    var bubbleDataList: ArrayList<BubbleDataEntity>? = null

    override fun hashCode(): Int {
        return bubbleDataList?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BubbleDataListEntity) {
            return false
        } else if (bubbleDataList != other.bubbleDataList) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "BubbleDataListEntity(bubbleDataList=$bubbleDataList)"
    }
}
