/*
 * View contract for a banner detail screen, loaded with MeetingRecordEntity lists.
 */
package com.ralnevex.insurance.customer

interface InsuranceBannerDetailView : BaseView<List<MeetingRecordEntity>> {
    fun showBannerDetail(publicCircleItem: Sidebar)

    fun showBannerItem(entity: PopPanel)

    fun showBannerEntry(entity: MeetingRecordEntity)
}
