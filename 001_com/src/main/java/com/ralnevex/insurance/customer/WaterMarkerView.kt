/*
 * View contract for showing activation query results and toggling select-all.
 */
package com.ralnevex.insurance.customer

interface WaterMarkerView :ProgressView {
    fun showWaterMarkers(activationQueryEntity: ActivationQueryEntity)

    fun setSelectAll(selectAll: Boolean)
}
