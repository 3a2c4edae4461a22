package com.ralnevex.expandabletextview.type

/** Whether an ExpandableTextView shows all its text or only the first lines. */
enum class StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
