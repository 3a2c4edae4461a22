/*
 * Pairs a tag id and a tag name with a mutable selected flag that starts as false.
 */
package com.ralnevex.insurance.customer

class SelectableTag(
    @SerializedName("tagId")
    val tagId: Long,
    @SerializedName("tagName")
    val tagName: String?
) {

    @SerializedName("isSelected")
    var selected = false
}
