/*
 * Immutable record of a content kind, a timestamp, an optional company id and a status.
 */
package com.ralnevex.insurance.customer

class UgcRecord(val kind: ContentInfo?, val timestamp: Long, val companyId: Long?, val status: Int)
