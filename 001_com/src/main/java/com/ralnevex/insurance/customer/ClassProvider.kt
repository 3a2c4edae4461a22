package com.ralnevex.insurance.customer

import kotlin.reflect.KDeclarationContainer

/**
 * This interface provides reference to a [Class] instance.
 */
interface ClassProvider : KDeclarationContainer {
    /**
     * Target Class instance
     */
    val targetClass: Class<*>
}
