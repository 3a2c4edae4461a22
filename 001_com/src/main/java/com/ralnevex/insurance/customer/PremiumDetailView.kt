/*
 * Callbacks for a view that shows a referral detail and one positioned talk record.
 */
package com.ralnevex.insurance.customer

interface PremiumDetailView : ProgressView{
    fun showDetail(detail:CustomerReferralInfoEntity?)
    fun showRecord(record:TalkEntity, position:Int)
}
