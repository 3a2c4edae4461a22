/*
 * Extends LoadingView with four callbacks, for a loaded card, a message click, a praise result and
 * a deletion.
 */
package com.ralnevex.insurance.customer

interface CardMsgCallback : LoadingView {
    fun onCardLoaded(cardDetailEntity: MeetingConfigEntity)

    fun onCardMsgClick(mPhotoEntity: PhotoEntity, content: String)

    fun onCardPraise(customerListResultEntity: CustomerListResultEntity?, type: String)

    fun onCardDeleted(resultEntity: AddMeetingResultEntity)
}
