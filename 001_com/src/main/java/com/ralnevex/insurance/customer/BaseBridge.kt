package com.ralnevex.insurance.customer

/**
 * Adds no members; subclasses get only what ActiveJob provides.
 */
abstract class BaseBridge: ActiveJob() {
}
