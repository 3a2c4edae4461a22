package com.ralnevex.insurance.customer

/**
 * Base of the rows of the discussion list (DiscussAdapter, a MultiTypeAdapter): each row reports
 * its item type (1001 comment, 1002 reply, 1003 more replies, 1004 first replies).
 */
abstract class BaseEntity(id: Long?) : ItemTyped
