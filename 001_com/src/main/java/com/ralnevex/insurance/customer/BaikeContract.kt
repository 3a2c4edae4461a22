package com.ralnevex.insurance.customer

/**
 * View of the personal information detail list (DetailPresenter2): one page of collect records;
 * refresh() ends the pull states after a failed later page.
 */
interface BaikeContract : LoadingView {
    fun showList(data: CollectRecordResponseEntity)

    fun refresh()
}
