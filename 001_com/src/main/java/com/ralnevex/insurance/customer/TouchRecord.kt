/*
 * Holds one record whose JSON field names come from @SerializedName, and passes null for all eight
 * PoiAddress constructor arguments. Most properties have private setters, so callers can read them
 * but not change them. isExpand is the only one callers can set, and costCoin and giftName cannot
 * be read from outside the class. equals, hashCode and toString all cover the same fifteen
 * declared properties and never consult superclass state.
 */
package com.ralnevex.insurance.customer

/**
 * The protected constructor of this final class means instances are not created through a public
 * constructor.
 */
class TouchRecord protected constructor(): PoiAddress(null, null, null, null, null, null, null, null) {

    @SerializedName("touchTime")
    var touchTime: Long? = null
    private set

    @SerializedName("costCoin")
    private var costCoin: Int? = null

    @SerializedName("headUrl")
    var headUrl: String? = null
    private set

    @SerializedName("id")
    var id: Long = 0
    private set

    @SerializedName("type")
    var type: Int? = null
    private set

    @SerializedName("remarkName")
    var remarkName: String? = null
    private set

    @SerializedName("giftName")
    private var giftName: String? = null

    @SerializedName("competeUser")
    var competeUser = false
    private set

    @SerializedName("showAddDetail")
    var showAddDetail = false
    private set

    @SerializedName("custId")
    var custId: Long? = null
    private set

    @SerializedName("remark")
    var remark: String? = null
    private set

    @SerializedName("name")
    var name: String? = null
    private set

    @SerializedName("showRemark")
    var showRemark = false
    private set

    @SerializedName("showDetail")
    var showDetail = false
    private set

    /**
     * Included in equals and hashCode, so flipping it changes the record's hash, and a record
     * changed while in a hash-based set or map can no longer be found there.
     */
    @SerializedName("isExpand")
    var isExpand = false

    /**
     * Two records with equal fields here count as equal even if their inherited PoiAddress data
     * differs, because super.equals is never called.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TouchRecord) return false

        if (headUrl != other.headUrl) return false
        if (custId != other.custId) return false
        if (name != other.name) return false
        if (remarkName != other.remarkName) return false
        if (type != other.type) return false
        if (giftName != other.giftName) return false
        if (touchTime != other.touchTime) return false
        if (id != other.id) return false
        if (costCoin != other.costCoin) return false
        if (competeUser != other.competeUser) return false
        if (showRemark != other.showRemark) return false
        if (remark != other.remark) return false
        if (isExpand != other.isExpand) return false
        if (showAddDetail != other.showAddDetail) return false
        if (showDetail != other.showDetail) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, and each step multiplies the running total by 31 before adding
        // the next field, matching the fields equals compares.
        var result = headUrl?.hashCode() ?: 0
        result = 31 * result + (custId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (giftName?.hashCode() ?: 0)
        result = 31 * result + (touchTime?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (costCoin?.hashCode() ?: 0)
        result = 31 * result + competeUser.hashCode()
        result = 31 * result + showRemark.hashCode()
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + isExpand.hashCode()
        result = 31 * result + showAddDetail.hashCode()
        result = 31 * result + showDetail.hashCode()
        return result
    }

    override fun toString(): String {
        // Also prints costCoin and giftName, which have no public getter.
        return "TouchRecord(headUrl=$headUrl, custId=$custId, name=$name, remarkName=$remarkName, type=$type, giftName=$giftName, touchTime=$touchTime, id=$id, costCoin=$costCoin, competeUser=$competeUser, showRemark=$showRemark, remark=$remark, isExpand=$isExpand, showAddDetail=$showAddDetail, showDetail=$showDetail)"
    }

}
