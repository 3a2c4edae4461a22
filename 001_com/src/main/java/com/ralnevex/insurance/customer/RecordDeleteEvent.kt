/*
 * Event carrying the id of one deleted visit record.
 */
package com.ralnevex.insurance.customer

/**
 * 删除"客户来访记录"条目事件
 */
data class RecordDeleteEvent(val recordId: Long) {
    override fun toString(): String = "CustomerVisitRecordsDeleteEvent(recordId=$recordId)"
}
