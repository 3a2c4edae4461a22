/*
 * Holds account data read from JSON keys named by @SerializedName. Only be, money and rightList
 * have getters, while equals, hashCode and toString cover all seven fields.
 */
package com.ralnevex.insurance.customer

class AccountInfoEntity {
    @SerializedName("accHistId")
    private var accHistId: Long? = null

    @SerializedName("be")
    private var be = 0L

    @SerializedName("haveWithdraw")
    private var haveWithdraw: Boolean? = null

    @SerializedName("head")
    private var head: String? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("money")
    private var money = 0L

    @SerializedName("rightList")
    private var rightList: ArrayList<String>? = null

    fun getBe(): Long {
        return be
    }

    fun getMoney(): Long {
        return money
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this entity; null when
     * no list was set.
     */
    fun getRightList(): ArrayList<String>? {
        return rightList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountInfoEntity) return false

        if (accHistId != other.accHistId) return false
        if (be != other.be) return false
        if (haveWithdraw != other.haveWithdraw) return false
        if (head != other.head) return false
        if (name != other.name) return false
        if (money != other.money) return false
        // ArrayList equality compares elements in order, so the same strings in a different order
        // make the entities unequal.
        return rightList == other.rightList
    }

    override fun hashCode(): Int {
        // Hashes the same seven fields that equals compares, with each null field counting as 0,
        // so equal entities always hash alike.
        var result = accHistId?.hashCode() ?: 0
        result = 31 * result + be.hashCode()
        result = 31 * result + (haveWithdraw?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + money.hashCode()
        result = 31 * result + (rightList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountInfoEntity(accHistId=$accHistId, be=$be, haveWithdraw=$haveWithdraw, head=$head, name=$name, money=$money, rightList=$rightList)"
    }
}
