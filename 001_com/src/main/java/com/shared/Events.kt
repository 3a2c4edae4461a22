package com.shared

/*
 * Events posted on the app's event bus (com.ralnevex.insurance.customer.EventBus) and received by
 * the @Subscribe methods of the screens that name them.
 */

/** The "ask" (wen) tool was tapped. */
class WenClickEvent

/** A recognised or typed text to ask: the text MainActivity posts as TextEntity (key_send_nlp_text). */
typealias TextEvent = com.ralnevex.insurance.customer.TextEntity

class VisitRecordListEvent

/** A touch record changed. */
class TouchUpdateEvent(val touchId: Long)

class TouchRefreshEvent

/** The minute ticked. */
class TimeTickEvent

class ShowXzhxxCardEvent

/** A scan's result as JSON, for the screen that asked under [resultKey]. */
class ScanResultEvent(val resultKey: String, val json: String)

class RefreshTaskEvent

class RefreshEvent

class RefreshBannerEvent

class RefreshAgentEvent

class MeetAddedEvent

/** The customer with this id changed. */
class ItemIdEvent(val itemId: Long?)

class FinishPageEvent

class FinishIntentEvent

class DeleteMemberCardEvent

/** A customer was picked for a card. */
class CustomerSelectedEvent(val cardId: Long, val customerId: Long?, val phone: String?)

/** The coin task at this position is done. */
class CoinsDesEmployEvent(val position: Int)

class CloseEvent

/** Closes the screens that receive it. */
class CloseActivityEvent

/** The share count of this card changed. */
class CardShareCountEvent(val cardId: Long?)

/** A call of a tour card ended. */
class CallRecordEvent(val tourId: Long, val customerId: Long?, val phone: String?)

class BannerEvent

/** A policy was changed to another insurer or premium. */
class PolicyChangeEvent(
    val policyId: Long?,
    val fromInsurer: String?,
    val toInsurer: String?,
    val premiumName: String?,
    val premiumNo: String?,
    val isDeleted: Boolean,
    val isChanged: Boolean
)
