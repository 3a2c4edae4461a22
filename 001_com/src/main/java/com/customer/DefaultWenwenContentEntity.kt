package com.customer

/**
 * Concrete subclass that adds nothing to BaseWenwenContentEntity.
 */
class DefaultWenwenContentEntity : BaseWenwenContentEntity() {
}
