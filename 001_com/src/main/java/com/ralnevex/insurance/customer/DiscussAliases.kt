package com.ralnevex.insurance.customer

// Names of the discussion rows that stand in the tree under another name.

/** A reply row (type 1002). */
typealias DiscussReplyEntity = DiscussReplyDataEntity

/** A comment row (type 1001), as DiscussAdapter names it. */
typealias DiscussEntity = DiscussDataEntity

/** A highlighted mention in a comment (nameStart, nameLength). */
typealias HighlightEntity = HighLightEntity
