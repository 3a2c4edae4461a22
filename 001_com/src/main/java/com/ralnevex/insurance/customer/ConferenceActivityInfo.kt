/*
 * Holds one conference activity as Gson deserializes it from the JSON keys named in the
 * annotations, with value equality over all seven fields. The setters are private, so Kotlin
 * callers can read the fields but not change them. equals and hashCode walk the same fields, so
 * equal objects hash alike.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ConferenceActivityInfo {

    @SerializedName("title")
    var title: String? = null
        private set
    @SerializedName("bgImg")
    var bgImg: String? = null
        private set
    @SerializedName("dateStartTime")
    var dateStartTime: Long? = null
        private set
    @SerializedName("dateEndTime")
    var dateEndTime: Long? = null
        private set
    @SerializedName("status")
    var status: Int? = null
        private set
    @SerializedName("url")
    var url: String? = null
        private set
    @SerializedName("actId")
    var actId: Long? = null
        private set


    /**
     * Kotlin != on nullable boxed fields calls equals, so two nulls match and Long values compare
     * by value, not by reference.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ConferenceActivityInfo) {
            return false
        }

        if (actId != o.actId) {
            return false
        }
        if (dateStartTime != o.dateStartTime) {
            return false
        }
        if (dateEndTime != o.dateEndTime) {
            return false
        }
        if (title != o.title) {
            return false
        }
        if (bgImg != o.bgImg) {
            return false
        }
        if (status != o.status) {
            return false
        }
        if (url != o.url) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0; for example, with only actId = 5 set, the result is 5 multiplied
        // by 31 six times.
        var result = if (actId != null) actId!!.hashCode() else 0
        result = 31 * result + if (dateStartTime != null) dateStartTime!!.hashCode() else 0
        result = 31 * result + if (dateEndTime != null) dateEndTime!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (bgImg != null) bgImg!!.hashCode() else 0
        result = 31 * result + if (status != null) status!!.hashCode() else 0
        result = 31 * result + if (url != null) url!!.hashCode() else 0
        return result
    }

    /**
     * Lists the fields in hashCode order and prints null for unset ones.
     */
    override fun toString(): String {
        return "ConferenceActivityInfo(actId=$actId, dateStartTime=$dateStartTime, dateEndTime=$dateEndTime, title=$title, bgImg=$bgImg, status=$status, url=$url)"
    }


}
