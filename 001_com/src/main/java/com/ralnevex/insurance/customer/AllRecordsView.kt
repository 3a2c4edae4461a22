/*
 * View contract that receives record section entities and extends ProgressView.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.aicards.bodyfatscale.adapter.AllRecordsAdapter

interface AllRecordsView : ProgressView {
    fun showAllRecords(list: List<AllRecordsAdapter.AllRecordSectionEntity>)
}
