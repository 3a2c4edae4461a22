package com.ralnevex.insurance.customer

/**
 * Every field defaults to null, so a no-argument instance is valid. Equality compares all six
 * fields.
 */
data class SuitPanel(
    @JsonKey("innerPanel")
    var innerPanel: List<PanelElement>? = null,
    @JsonKey("outPanel")
    var outPanel: List<PanelElement>? = null,
    @JsonKey("frontImg")
    var frontImg: String? = null,
    @JsonKey("backImg")
    var backImg: String? = null,
    @JsonKey("showClose")
    var showClose: Boolean? = null,
    @JsonKey("effect")
    var effect: Int? = null,
) {

    companion object {
    }
}
