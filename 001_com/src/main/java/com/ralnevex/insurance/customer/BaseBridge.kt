package com.ralnevex.insurance.customer

/**
 * Adds no members; subclasses get only what CancelHandlerNode provides.
 */
internal abstract class BaseBridge: CancelHandlerNode() {
}
