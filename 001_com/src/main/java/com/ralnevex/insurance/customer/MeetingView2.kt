/*
 * Declares the callbacks a meeting screen implements to receive its detail, banners, summary,
 * status and progress.
 */
package com.ralnevex.insurance.customer

interface MeetingView2 : LoadingView {
    fun showDetail(entity: AIInsuranceEntranceEntity)
    fun showMoments(entity: List<ToolBanners>)
    fun showRecords(entity: List<OneBanner>)
    fun showSummary(tips: BannerList?)
    fun showStatus(infoEntity: ResultInfo)
    fun showProgress(progress: Int, totalProgress: Int, minProgress: Int, isStable: Boolean)
}
