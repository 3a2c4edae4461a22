package com.app

/** A health card was shared. */
class CardSharedEvent

/** A health card was shared under the user's name. */
class NamedCardSharedEvent

/** Loading the referral page failed. */
class ReferralErrorEvent

/** The customer with this id was called. */
class PhoneCallUpdateEvent(val customerId: Long?)
