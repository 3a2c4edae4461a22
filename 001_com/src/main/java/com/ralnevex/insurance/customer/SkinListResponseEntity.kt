/*
 * Holds the skinList array parsed from a response; it may be null.
 */
package com.ralnevex.insurance.customer

data class SkinListResponseEntity(
    @SerializedName("skinList")
    var skinList: List<SkinEntity>?
)
