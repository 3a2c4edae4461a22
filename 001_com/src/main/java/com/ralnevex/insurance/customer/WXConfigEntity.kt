/*
 * Holds one nullable tip string, mapped from the JSON field named tip.
 */
package com.ralnevex.insurance.customer

data class WXConfigEntity(
    @SerializedName("tip")
    var tip: String?, )
