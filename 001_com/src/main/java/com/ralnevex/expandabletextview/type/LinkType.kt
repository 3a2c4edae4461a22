package com.ralnevex.expandabletextview.type

/**
 * The kinds of marked text in an ExpandableTextView: a "#tag#" in the content, or a range the
 * caller marks itself.
 */
enum class LinkType {
    TAG,
    SPECIFIC_SELF
}
