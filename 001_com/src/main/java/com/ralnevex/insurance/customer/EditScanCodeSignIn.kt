package com.ralnevex.insurance.customer

data class EditScanCodeSignIn(
    @JsonName("type") var type: Int?,
    @JsonName("title") var title: String?,
    @JsonName("subTitle") var subTitle: String?
) {
    /**
     * This companion is empty; extensions declared on it can be called through the class name.
     */
    companion object
}
