/*
 * Holds a type code, title and subtitle, all nullable and with no defaults.
 */
package com.ralnevex.insurance.customer

data class EditScanCodeSignIn(
    @SerializedName("type") var type: Int?,
    @SerializedName("title") var title: String?,
    @SerializedName("subTitle") var subTitle: String?
) {
    /**
     * An empty companion, so extensions can be declared on the type itself.
     */
    companion object
}
