/*
 * Callbacks for gift selection on meeting records; only onGiftConfirmed needs a non-null record.
 */
package com.ralnevex.insurance.customer

interface GiftSelectListener {
    fun onGiftSelected(record: MeetingRecordEntity?)

    fun onGiftChanged(topic: MeetingTopicEntity, gift: MeetingRecordEntity?)

    fun onGiftCancelled(record: MeetingRecordEntity?)

    fun onGiftConfirmed(record: MeetingRecordEntity)
}
