/*
 * Holds a Gson-mapped list of OpenAlbumItem, a callbackName and a maximum. All three are nullable
 * and default to null, so a JSON key that is missing simply leaves its field null. equals compares
 * the three fields by value, and hashCode treats a null field as 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class OpenAlbumH5Entity {
    @SerializedName("list")
    var list:List<OpenAlbumItem>?=null
    @SerializedName("callbackName")
    var callbackName:String?=null
    @SerializedName("maximum")
    var maximum:Int?=null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenAlbumH5Entity) return false

        if (list != other.list) return false
        if (callbackName != other.callbackName) return false
        if (maximum != other.maximum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = list?.hashCode() ?: 0
        result = 31 * result + (callbackName?.hashCode() ?: 0)
        result = 31 * result + (maximum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OpenAlbumH5Entity(list=$list, callbackName=$callbackName, maximum=$maximum)"
    }


}
