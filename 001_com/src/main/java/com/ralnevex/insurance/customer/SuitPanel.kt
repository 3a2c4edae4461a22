/*
 * Describes a panel with inner and outer element lists, front and back images, a close-button flag
 * and an effect code. All are nullable.
 */
package com.ralnevex.insurance.customer

data class SuitPanel(
    @SerializedName("innerPanel")
    var innerPanel: List<PanelElement>? = null,
    @SerializedName("outPanel")
    var outPanel: List<PanelElement>? = null,
    @SerializedName("frontImg")
    var frontImg: String? = null,
    @SerializedName("backImg")
    var backImg: String? = null,
    @SerializedName("showClose")
    var showClose: Boolean? = null,
    @SerializedName("effect")
    var effect: Int? = null,
) {

    companion object {
    }
}
