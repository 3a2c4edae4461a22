/*
 * Holds a friend remark record whose name and sex may be null.
 */
package com.ralnevex.insurance.customer

class FriendRemarkInfo(
        val recordId: Long,
        val remarkPhones: String,
        val showName: String?,
        val sex: String?
)
