/*
 * Parcelable watermark data: optional name, type defaulting to 1, and optional ModifyOptions
 * items.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * <pre>
 *    desc: 水印实体类
 * </pre>
 */
@Parcelize
data class WaterMarkerEntity(val name: String? = null, val type:Int = 1, val items: ArrayList<ModifyOptions>? = null): Parcelable {
    companion object
}
