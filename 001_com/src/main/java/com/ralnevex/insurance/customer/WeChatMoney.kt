/*
 * Gson-mapped model whose fields default to empty or zero when the JSON omits them; equals,
 * hashCode and toString all cover the same six fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class WeChatMoney {
    @SerializedName(value = "name")
    internal var name: String=""

    @SerializedName(value = "haveWithdraw")
    internal var haveWithdraw: Boolean = false

    @SerializedName(value = "money")
    internal var money: Int = 0

    @SerializedName(value = "head")
    internal var head: String = ""

    @SerializedName(value = "notWithdrawMoney")
    internal var notWithdrawMoney: Int = 0

    @SerializedName(value = "be")
    internal var be: Int = 0

    /**
     * The fields are mutable, so changing one after the object is stored in a hash-based set or
     * map changes its hash, and the entry can then no longer be found.
     */
    override fun hashCode(): Int {
        // With all defaults the result is 38347: the seed and the next three steps stay 0, the
        // false flag adds 1237, then 31 * 1237 = 38347.
        var result = be
        result = 31 * result + money
        result = 31 * result + head.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + haveWithdraw.hashCode()
        result = 31 * result + notWithdrawMoney
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WeChatMoney) return false

        if (be != other.be) return false
        if (money != other.money) return false
        if (head != other.head) return false
        if (name != other.name) return false
        if (haveWithdraw != other.haveWithdraw) return false
        if (notWithdrawMoney != other.notWithdrawMoney) return false

        return true
    }

    override fun toString(): String {
        return "WeChatMoney(be=$be, money=$money, head=$head, name=$name, haveWithdraw=$haveWithdraw, notWithdrawMoney=$notWithdrawMoney)"
    }
}
