/*
 * Gson response pairing panel info with a touch-panel entity, and either one may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PanelInfoResult(
        @SerializedName("panelInfo")
        val panelInfo: PanelInfo? = null,

        @SerializedName("touchPanelEntity")
        val touchPanelEntity: CsTouchPanelEntity? = null
)
