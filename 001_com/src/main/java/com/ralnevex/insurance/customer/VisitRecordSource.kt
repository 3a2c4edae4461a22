/*
 * Pages of visit records, each possibly null, with a next-page check.
 */
package com.ralnevex.insurance.customer

interface VisitRecordSource {
    /**
     * Get [page] data
     */
    fun getPage(page : Int) : ShareBannerItem?

    fun hasNextPage() : Boolean
}
