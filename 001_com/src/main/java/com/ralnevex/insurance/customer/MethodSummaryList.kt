/*
 * Wraps the Gson-parsed methodSummaryList array, which stays null when the key is absent. Equality
 * defers to the list's own element-by-element comparison.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MethodSummaryList {
    @SerializedName("methodSummaryList")
    var methodSummaryList: ArrayList<MethodSummaryEntity>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodSummaryList) return false

        if (methodSummaryList != other.methodSummaryList) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode extension returns 0 for a null list, so this never throws.
        return methodSummaryList.hashCode()
    }

    override fun toString(): String {
        return "MethodSummaryList(methodSummaryList=$methodSummaryList)"
    }

}
