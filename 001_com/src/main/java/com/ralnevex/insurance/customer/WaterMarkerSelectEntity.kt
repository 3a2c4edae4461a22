/*
 * Selectable icon row that pairs a watermark with mutable selected and disabled flags.
 */
package com.ralnevex.insurance.customer

data class WaterMarkerSelectEntity(
    val iconRes: Int,
    val waterMarker: WaterMarkerEntity? = null,
    var isSelected: Boolean = false,
    var isDisable: Boolean = false,
)
