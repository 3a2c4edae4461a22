package com.ralnevex.insurance.customer

/**
 * This interface provides reference to a [Class] instance.
 */
interface ClassProvider : Choice {
    /**
     * Target Class instance
     */
    val targetClass: Class<*>
}
