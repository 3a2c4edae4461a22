/*
 * A list entry holding section text and flags, always reporting item type 1002.
 */
package com.ralnevex.insurance.customer

class CustomerSectionItem (
    val content: String?,
    val category: Int?,
    val title: String?,
    val isMore: Boolean,
) : ConferenceBase() {
    override fun getItemType(): Int = 1002
}
