package com.ralnevex.insurance.customer

/**
 * Posted when the cached VIP services changed (RelationEditPresenter after opening the phone
 * doctor service). Nothing in the tree subscribes to it yet.
 */
class VipServiceUpdateEvent
