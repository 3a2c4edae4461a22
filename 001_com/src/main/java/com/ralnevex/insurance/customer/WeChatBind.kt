/*
 * Holds a WeChat binding's nullable name and head parsed from JSON.
 */
package com.ralnevex.insurance.customer

data class WeChatBind(
    @SerializedName("name")val name: String?,
    @SerializedName("head")val head: String?
) {
    override fun toString(): String {
        return "WeChatBinds(name=$name, head=$head)"
    }
}
