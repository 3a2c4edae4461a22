/*
 * Holds a Gson-read result with four nullable values: actInfos, locationList, shortInfoList and
 * provinceName. The setters are private, so other code can only read them. Equality, hashing and
 * the text form all cover the same four values.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class UgcLinkResultEntity {

@SerializedName("actInfos")
var actInfos: ArrayList<ActInfo>? = null
    /**
     * Gson writes the backing field directly, so the private setter does not block
     * deserialisation.
     */
    private set

@SerializedName("locationList")
var locationList: ArrayList<String>? = null
    private set

@SerializedName("shortInfoList")
var shortInfoList: ArrayList<ShortInfoListEntity>? = null
    private set

@SerializedName("provinceName")
var provinceName: String? = null
    private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UgcLinkResultEntity) return false

        // List equality compares elements in order, so it depends on the element classes' equals.
        if (actInfos != other.actInfos) return false
        if (locationList != other.locationList) return false
        if (shortInfoList != other.shortInfoList) return false
        if (provinceName != other.provinceName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = actInfos?.hashCode() ?: 0
        result = 31 * result + (locationList?.hashCode() ?: 0)
        result = 31 * result + (shortInfoList?.hashCode() ?: 0)
        result = 31 * result + (provinceName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text uses the labels UGCLinkResultEntity and location, not the class and property
        // names.
        return "UGCLinkResultEntity(actInfos=$actInfos, location=$locationList, shortInfoList=$shortInfoList, provinceName=$provinceName)"
    }

}
