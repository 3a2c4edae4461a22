package com.ralnevex.insurance.customer

class SelectableTag(
    @JsonField("tagId")
    val tagId: Long,
    @JsonField("tagName")
    val tagName: String?
) {

    /**
     * Declared in the body rather than the constructor, so it always starts false and is changed
     * in place.
     */
    @JsonField("isSelected")
    var selected = false
}
