package com.ralnevex.insurance.customer

/**
 * Supplies the record list and a summary for display.
 */
interface TouchDataSource {
    fun getRecords(): List<RecordItem>
    fun getSummary(): Displayable
}
