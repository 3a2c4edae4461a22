/*
 * Gson-mapped tooltip data, a list of entries and a default icon string, compared by value on both
 * fields; private setters leave filling to Gson's field reflection.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class UserToolTipEntity {
    @SerializedName("dataList")
    var dataList: List<UserToolTipData>? = null
        private set

    @SerializedName("defaultIconNew")
    var defaultIconNew: String? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o)
            return true
        if (o !is UserToolTipEntity)
            return false
        if (if (defaultIconNew != null) defaultIconNew != o.defaultIconNew else o.defaultIconNew != null)
            return false
        if (if (dataList != null) dataList != o.dataList else o.dataList != null)
            return false
        return true
    }

    /**
     * The icon hash comes first, so a null icon with an empty list gives 31 * 0 + 1 = 1.
     */
    override fun hashCode(): Int {
        var result = if (defaultIconNew != null) defaultIconNew!!.hashCode() else 0
        result = 31 * result + if (dataList != null) dataList!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "UserToolTipEntity(defaultIconNew=$defaultIconNew, dataList=$dataList)"
    }

}
